package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.HotAuctionData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface for creating {@link MsgCenterGoodsModel}.
 */
public interface MsgCenterGoodsModelBuilder {

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(long id);

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(long id1, long id2);

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(@Nullable CharSequence key);

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(@Nullable CharSequence key1, long key2);

	/**
	 * Set an id for this model
	 */
	MsgCenterGoodsModelBuilder id(@Nullable Number... ids);

	/**
	 * Set a layout that can override the default layout
	 */
	MsgCenterGoodsModelBuilder layout(@LayoutRes int layoutRes);

	/**
	 * @param listener The click listener to attach to the root view
	 */
	MsgCenterGoodsModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

	/**
	 * Replaces the span size callback; the builder returns itself for chaining.
	 */
	MsgCenterGoodsModelBuilder spanSizeOverride(
			@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

	/**
	 * The data shown by this row. Equality compares it by value, so setting unequal data makes the
	 * model differ and be bound again.
	 */
	MsgCenterGoodsModelBuilder data(@NotNull HotAuctionData data);

	/**
	 * The listener is wrapped so it can be handed the model and holder on click. It shares one
	 * field with the View.OnClickListener overload, so the later call wins, and passing null
	 * clears it.
	 */
	MsgCenterGoodsModelBuilder listener(
			@org.jetbrains.annotations.Nullable OnModelClickListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> itemClickListener);

	/**
	 * Set a listener that will be called when this model is bound to a view.
	 */
	MsgCenterGoodsModelBuilder onBind(
			OnModelBoundListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> onModelBoundListener);

	/**
	 * Set a listener that will be called when this model is unbound.
	 */
	MsgCenterGoodsModelBuilder onUnbind(
			OnModelUnboundListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> onModelUnboundListener);

	/**
	 * Set a listener that will be called when the visibility state of the model changes.
	 */
	MsgCenterGoodsModelBuilder onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> onModelVisibilityStateChangedListener);

	/**
	 * Set a listener that will be called when the visible part of the model changes.
	 */
	MsgCenterGoodsModelBuilder onVisibilityChanged(
			OnModelVisibilityChangedListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> onModelVisibilityChangedListener);
}
