/*
 * Epoxy model for one MyBidingData row, built on MyBidingListModel with chainable setters,
 * lifecycle callbacks and the value equality the controller uses to diff models. Each setter calls
 * onMutation before writing, and addTo registers the model and records it for later change checks.
 * During binding, handlePreBind checks first, then the parent binds, then handlePostBind fires the
 * bound callback and checks again. The four callback fields, data and the parent's click listener
 * make up the state that equals and hashCode compare.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyBidingData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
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
 * Implements the builder interface with return types narrowed to this class, so setter calls can
 * be chained inside a controller.
 */
public class MyBidingListModel_ extends MyBidingListModel
    implements GeneratedModel<MyBidingListModel.FilterListHolder>, MyBidingListModelBuilder {
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters; null means
   * nothing is called, and only whether each is set counts in equals and hashCode.
   */
  private OnModelBoundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds through the parent first, then records the model so the bind hooks can detect a change
   * made after it was added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Equal only when the parent's state matches, data matches by equals, and each callback and the
   * click listener is present on both or absent on both.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MyBidingListModel_)) return false;
    if (!super.equals(o)) return false;
    MyBidingListModel_ that = (MyBidingListModel_) o;
    // Callbacks compare by presence only, so a fresh lambda created on every rebuild does not make
    // an otherwise identical model look changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe: two null data values count as equal; null against non-null does not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds in the same fields as equals, in the same order, each callback adding 1 when set and 0
   * when not. Example: super.hashCode() of 0, only the bound callback set, data null: 1, 31, 961,
   * 29791, 923521, 28629151.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MyBidingListModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * Returns a new FilterListHolder on each call.
   */
  @Override
  protected FilterListHolder createNewHolder() {
    return new FilterListHolder();
  }

  /**
   * Used unless layout(int) sets another resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_hot_auction_goods;
  }

  /**
   * onMutation runs before the write, so changing a model already added to a controller is flagged
   * instead of going unnoticed by the diff.
   */
  @Override
  public MyBidingListModel_ data(@NotNull MyBidingData data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Null clears the click listener; otherwise the typed callback is wrapped to fit the parent's
   * single View.OnClickListener slot, the same slot the plain overload below writes.
   */
  @Override
  public MyBidingListModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public MyBidingListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  /**
   * Replaces any earlier bound callback; null turns it off.
   */
  @Override
  public MyBidingListModel_ onBind(OnModelBoundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyBidingListModel_ onUnbind(OnModelUnboundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyBidingListModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyBidingListModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Clears the four callbacks, data and click listener here, then lets the parent reset its own
   * fields.
   */
  @Override
  public MyBidingListModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  /**
   * Runs before the view is bound and checks that nothing was mutated since addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder eh, final MyBidingListModel.FilterListHolder holder,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the check, so a callback that mutates this model during binding
   * is still detected.
   */
  @Override
  public void handlePostBind(final MyBidingListModel.FilterListHolder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The parent unbinds the holder first; the unbound callback runs after that.
   */
  @Override
  public void unbind(MyBidingListModel.FilterListHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public MyBidingListModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Every id overload hands its arguments to the parent and returns this; the parent decides how
   * several keys combine into one id.
   */
  @Override
  public MyBidingListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MyBidingListModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MyBidingListModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyBidingListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyBidingListModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MyBidingListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MyBidingListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyBidingListModel_ show() {
    super.show();
    return this;
  }

  /**
   * show, show(boolean) and hide only delegate to the parent and return this for chaining.
   */
  @Override
  public MyBidingListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyBidingListModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns the data field itself, not a copy.
   */
  @NotNull
  public MyBidingData data() {
    return data;
  }

  /**
   * Returns the click listener slot, which holds a wrapper when the typed listener overload was
   * used.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * The registered callback sees the new visibility state before the parent handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MyBidingListModel.FilterListHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Passes the visible fractions and pixel sizes unchanged to the callback, then to the parent.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MyBidingListModel.FilterListHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }
}
