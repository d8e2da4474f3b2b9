/*
 * Builds one list item that shows a HotAuctionData and can carry a click listener, which the Epoxy
 * library binds to an ItemHotSellHomeHolder inflated from item_msg_center_goods. The class
 * implements MsgCenterGoodsModelBuilder, and each setter calls onMutation, assigns its value and
 * returns this, so a chain of calls keeps the MsgCenterGoodsModel_ type. Optional bound, unbound
 * and visibility listeners are held here and called around the base class's own callbacks.
 * Equality and hashing use data by value and listeners only by presence, which decides whether
 * Epoxy's diff rebinds the item. Debug validation records the state in addTo and checks it again
 * at bind time, so all configuration belongs before the model is added.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.HotAuctionData;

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
 * Generated file. Do not modify! */
public class MsgCenterGoodsModel_ extends MsgCenterGoodsModel
		implements GeneratedModel<MsgCenterGoodsModel.ItemHotSellHomeHolder>, MsgCenterGoodsModelBuilder {
	/**
	 * Each of these listener fields stays null until its matching setter runs, and reset returns
	 * it to null; events with no listener set are not forwarded.
	 */
	private OnModelBoundListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

	/**
	 * addWithDebugValidation must follow the base add so that the recorded state is the one the
	 * controller actually received.
	 */
	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	/**
	 * Only the presence of each listener counts, so two models whose listeners are different
	 * objects still compare equal; data decides the rest through HotAuctionData.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MsgCenterGoodsModel_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		MsgCenterGoodsModel_ that = (MsgCenterGoodsModel_) o;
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
		if (data != null ? !data.equals(that.data) : that.data != null) {
			return false;
		}
		return (getListener() == null) == (that.getListener() == null);
	}

	/**
	 * Each listener adds 1 if set or 0 if not, after the running value is multiplied by 31. For
	 * example, if only the bound listener is set and data is null, the result is super.hashCode()
	 * times 31 to the sixth power, plus 31 to the fifth power.
	 */
	@Override
	public int hashCode() {
		int _result = super.hashCode();
		_result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (data != null ? data.hashCode() : 0);
		_result = 31 * _result + (getListener() != null ? 1 : 0);
		return _result;
	}

	@Override
	public String toString() {
		// The model's own fields are printed first, and the base class's description follows the
		// closing brace.
		return "MsgCenterGoodsModel_{" +
			"data=" + data +
			", listener=" + getListener() +
			"}" + super.toString();
	}

	@Override
	protected ItemHotSellHomeHolder createNewHolder() {
		return new ItemHotSellHomeHolder();
	}

	/**
	 * Calling onMutation before storing lets the base class notice a change made once the model is
	 * already in a controller.
	 */
	@Override
	public MsgCenterGoodsModel_ data(@NotNull HotAuctionData data) {
		onMutation();
		this.data = data;
		return this;
	}

	/**
	 * Because the bound listener runs ahead of the validation, any change it makes to this model
	 * fails the "during the bind call" check.
	 */
	@Override
	public void handlePostBind(ItemHotSellHomeHolder object, int position) {
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	/**
	 * Checks for any change made between addTo and this bind.
	 */
	@Override
	public void handlePreBind(EpoxyViewHolder viewHolder, ItemHotSellHomeHolder object, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public MsgCenterGoodsModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ onBind(
			OnModelBoundListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> listener) {
		onMutation();
		onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ onUnbind(
			OnModelUnboundListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> listener) {
		onMutation();
		onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * Nulls the listeners, data and click listener owned here, then calls the base reset, and
	 * returns this so the model can be set up again.
	 */
	@Override
	public MsgCenterGoodsModel_ reset() {
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		data = null;
		super.setListener(null);
		super.reset();
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	/**
	 * Wrapping lets the callback receive this model and its holder along with the click; passing
	 * null clears the shared base listener, whichever overload set it.
	 */
	@Override
	public MsgCenterGoodsModel_ listener(
			@org.jetbrains.annotations.Nullable OnModelClickListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> listener) {
		onMutation();
		if (listener == null) {
			super.setListener(null);
		} else {
			super.setListener(new WrappedEpoxyModelClickListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder>(listener));
		}
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ show() {
		super.show();
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ spanSizeOverride(
			@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	/**
	 * The unbound listener is called only after the base unbind has finished with the holder.
	 */
	@Override
	public void unbind(ItemHotSellHomeHolder holder) {
		super.unbind(holder);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
		}
	}

	@NotNull
	public HotAuctionData data() {
		return data;
	}

	/**
	 * The listener sees the visibility values before the base class processes them.
	 */
	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
			int totalViewHeight, int totalViewWidth, ItemHotSellHomeHolder holder) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
	}

	/**
	 * As with onVisibilityChanged, the listener is called before the base class.
	 */
	@Override
	public void onVisibilityStateChanged(int visibilityState, ItemHotSellHomeHolder holder) {
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, holder);
	}

	@Override
	public MsgCenterGoodsModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	/**
	 * The plain View.OnClickListener is stored as it is and replaces any wrapped listener.
	 */
	@Override
	public MsgCenterGoodsModel_ listener(
			@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
		onMutation();
		super.setListener(listener);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> listener) {
		onMutation();
		onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<MsgCenterGoodsModel_, ItemHotSellHomeHolder> listener) {
		onMutation();
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * Returns the stored listener, which is the wrapper object when it was set through the
	 * OnModelClickListener overload.
	 */
	@org.jetbrains.annotations.Nullable
	public View.OnClickListener listener() {
		return super.getListener();
	}

	/**
	 * The id overloads only pass their keys to the base and return this for chaining.
	 */
	@Override
	public MsgCenterGoodsModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ id(@Nullable Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ id(long key1, long key2) {
		super.id(key1, key2);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ id(@Nullable CharSequence key1,
			@Nullable CharSequence... key2) {
		super.id(key1, key2);
		return this;
	}

	@Override
	public MsgCenterGoodsModel_ id(@Nullable CharSequence key1,
			long key2) {
		super.id(key1, key2);
		return this;
	}

	/**
	 * Default layout, used when layout() has not overridden it.
	 */
	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.item_msg_center_goods;
	}
}
