/*
 * Declares the chainable setters that OrderEntrustListModel_ implements for one entrust row: its
 * identity, layout, span size, the Entrust it shows, three separate click handlers and bind and
 * visibility callbacks. Each click handler has two forms, a plain view listener or a callback that
 * receives the model and its HotAuctionGoodsHolder, and null clears it. Each setter returns the
 * builder, so a row can be set up in one call chain.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.data.Entrust;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model interface that is implemented by generated subclasses of OrderEntrustListModel.
 */
public interface OrderEntrustListModelBuilder {

    OrderEntrustListModelBuilder id(long id);

    OrderEntrustListModelBuilder id(long id1, long id2);

    OrderEntrustListModelBuilder id(@NonNull CharSequence key);

    OrderEntrustListModelBuilder id(@NonNull CharSequence key, long id);

    /**
     * Builds one identity from a first key plus any number of further keys.
     */
    OrderEntrustListModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

    OrderEntrustListModelBuilder id(@NonNull Number... ids);

    OrderEntrustListModelBuilder layout(@LayoutRes int layoutRes);

    OrderEntrustListModelBuilder spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * General click handler for the row; null clears it.
     */
    OrderEntrustListModelBuilder listener(@Nullable View.OnClickListener listener);

    /**
     * Same field as the plain form, given a callback that also receives the model and holder.
     */
    OrderEntrustListModelBuilder listener(@Nullable OnModelClickListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> listener);

    /**
     * Separate handler for the modify action, set independently of the row click.
     */
    OrderEntrustListModelBuilder modifyListener(@Nullable View.OnClickListener modifyListener);

    /**
     * Modify handler as a callback that receives the model and holder; null clears it.
     */
    OrderEntrustListModelBuilder modifyListener(@Nullable OnModelClickListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> modifyListener);

    /**
     * Separate handler for the cancel action, independent of the modify and row handlers.
     */
    OrderEntrustListModelBuilder cancelListener(@Nullable View.OnClickListener cancelListener);

    /**
     * Cancel handler as a callback that receives the model and holder; null clears it.
     */
    OrderEntrustListModelBuilder cancelListener(@Nullable OnModelClickListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> cancelListener);

    /**
     * Sets the Entrust the row shows; it is declared not-null.
     */
    OrderEntrustListModelBuilder data(@NotNull Entrust data);

    /**
     * Registers a callback run after the row is bound to its holder.
     */
    OrderEntrustListModelBuilder onBind(OnModelBoundListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> onModelBoundListener);

    /**
     * Registers a callback run when the row is unbound from its holder.
     */
    OrderEntrustListModelBuilder onUnbind(OnModelUnboundListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> onModelUnboundListener);

    OrderEntrustListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> onModelVisibilityStateChangedListener);

    OrderEntrustListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OrderEntrustListModel_, OrderEntrustListModel.HotAuctionGoodsHolder> onModelVisibilityChangedListener);
}
