/*
 * Implements the builder for the account-details row on top of MyAccountDetailsListModel and adds
 * Epoxy's bookkeeping around it. Every setter that changes state calls onMutation before the write
 * and returns this, so Epoxy can refuse changes once the model sits in a controller. addTo records
 * the model for debug checks, and the pre-bind and post-bind hooks compare the model against that
 * record to catch edits made after adding or during binding. equals and hashCode cover data and
 * whether each callback is set, which is what Epoxy's diffing uses to decide whether a row must be
 * rebound.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyAccountDetails;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * 我的账户 配额明细
 */
public class MyAccountDetailsListModel_ extends MyAccountDetailsListModel
		implements GeneratedModel<MyAccountDetailsListModel.AuctionListHolder>, MyAccountDetailsListModelBuilder {
	/**
	 * Optional callbacks for bind, unbind, visibility state and visibility change; null means none
	 * is set. Only whether each is set, not which object it is, takes part in equals and hashCode.
	 */
	private OnModelBoundListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// Runs after the base add and records the model's current state; handlePreBind and
		// handlePostBind later compare against this record.
		addWithDebugValidation(controller);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MyAccountDetailsListModel_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		MyAccountDetailsListModel_ that = (MyAccountDetailsListModel_) o;
		// Listeners are compared by null-ness only. A model whose onBind listener is swapped for a
		// different non-null one stays equal, so Epoxy sees no change and does not rebind for that
		// alone; going from null to non-null does make the models differ.
		if ((onModelBoundListener_epoxyGeneratedModel == null)
				!= (that.onModelBoundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelUnboundListener_epoxyGeneratedModel == null)
				!= (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		// Uses MyAccountDetails.equals, so that class decides whether a changed item triggers a
		// rebind; two null values count as equal.
		if (data != null ? !data.equals(that.data) : that.data != null) {
			return false;
		}
		// The click listener follows the same presence-only rule as the callbacks.
		return (getListener() == null) == (that.getListener() == null);
	}

	@Override
	public int hashCode() {
		// Mirrors equals so that equal models hash alike: each listener adds 1 or 0 and data adds
		// its own hash. For example, with base hash h and only onBind set, the first two steps
		// give 31h+1 and then 961h+31.
		int result = super.hashCode();
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (data != null ? data.hashCode() : 0);
		result = 31 * result + (getListener() == null ? 0 : 1);
		return result;
	}

	@Override
	public String toString() {
		// The base model's text is appended after the closing brace, so it follows this model's
		// own fields.
		return "MyAccountDetailsListModel_{" +
				"data=" + data +
				", listener=" + getListener() +
				"}" + super.toString();
	}

	@Override
	protected AuctionListHolder createNewHolder() {
		return new AuctionListHolder();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		// Used whenever layout(...) has not picked another layout.
		return R.layout.item_my_quota_details_list;
	}

	@Override
	public MyAccountDetailsListModel_ data(@NotNull MyAccountDetails data) {
		// Comes before the write so Epoxy can reject a change made after the model was added to a
		// controller.
		onMutation();
		this.data = data;
		return this;
	}

	@Override
	public void handlePreBind(final EpoxyViewHolder holder,
							  final AuctionListHolder object, final int position) {
		// Fails if the state no longer matches what addTo recorded, which catches edits made
		// between adding and binding.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void handlePostBind(final AuctionListHolder object, int position) {
		// The onBind callback runs before the check, so a callback that changes the model is
		// caught by this validation.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

  @Override
  public MyAccountDetailsListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ onBind(
      OnModelBoundListener<MyAccountDetailsListModel_, AuctionListHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ onUnbind(
      OnModelUnboundListener<MyAccountDetailsListModel_, AuctionListHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ reset() {
    // Clears every field this class adds, and the click listener, before the base reset. data
    // stays null afterwards until data(...) is called again.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyAccountDetailsListModel_, AuctionListHolder> listener) {
    onMutation();
    // A null argument clears the slot. Otherwise the model-aware listener is wrapped into a
    // View.OnClickListener so it shares one field with the plain overload.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(AuctionListHolder holder) {
    // The base unbind runs before the onUnbind callback, so the callback sees the holder after the
    // base model's own unbind work.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @NotNull
  public MyAccountDetails data() {
    return data;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
                                  final float percentVisibleWidth, final int visibleHeight,
                                  final int visibleWidth, final AuctionListHolder object) {
    // The user callback runs before the base handler; the state-change method below follows the
    // same order.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
                                       final AuctionListHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MyAccountDetailsListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ listener(
      @org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MyAccountDetailsListModel_, AuctionListHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyAccountDetailsListModel_, AuctionListHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  /**
   * Returns whatever was stored, so after the model-aware overload this is the wrapper rather than
   * the original OnModelClickListener.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * Each id overload delegates to the base model and returns this so the chain stays typed as this
   * class.
   */
  @Override
  public MyAccountDetailsListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MyAccountDetailsListModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

}
