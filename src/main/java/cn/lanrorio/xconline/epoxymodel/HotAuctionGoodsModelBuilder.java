/*
 * Declares the chainable setters for configuring an auction goods list item: six ways to set its
 * id, a layout, lifecycle and visibility callbacks typed to HotAuctionGoodsModel_ and its
 * HotAuctionGoodsHolder, two click listeners, a flag and the AuctionGoodsListData it shows. Each
 * method returns the builder, so calls can be chained in any order.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.AuctionGoodsListData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder API for {@link HotAuctionGoodsModel_}.
 */
public interface HotAuctionGoodsModelBuilder {

    /**
     * The id overloads take a single long, a pair of longs, one or more string keys, a key with a
     * number, or a list of numbers, so a caller can pass whatever key it has.
     */
    HotAuctionGoodsModelBuilder id(long id);
    HotAuctionGoodsModelBuilder id(long id1, long id2);
    HotAuctionGoodsModelBuilder id(@Nullable CharSequence key);
    HotAuctionGoodsModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);
    HotAuctionGoodsModelBuilder id(@Nullable CharSequence key, long id);
    HotAuctionGoodsModelBuilder id(@Nullable Number... ids);

    HotAuctionGoodsModelBuilder layout(@LayoutRes int layoutRes);

    HotAuctionGoodsModelBuilder onBind(OnModelBoundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelBoundListener);

    HotAuctionGoodsModelBuilder onUnbind(OnModelUnboundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelUnboundListener);

    HotAuctionGoodsModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelVisibilityStateChangedListener);

    HotAuctionGoodsModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelVisibilityChangedListener);

    /**
     * Each click listener comes in two forms, one typed to the model and holder and a plain
     * View.OnClickListener, and both accept null.
     */
    HotAuctionGoodsModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> listener);

    HotAuctionGoodsModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    /**
     * favListener is a second, separate click handler, with the same two forms as listener.
     */
    HotAuctionGoodsModelBuilder favListener(@org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> favListener);

    HotAuctionGoodsModelBuilder favListener(@org.jetbrains.annotations.Nullable View.OnClickListener favListener);

    HotAuctionGoodsModelBuilder mIsFave(boolean mIsFave);

    HotAuctionGoodsModelBuilder data(@NotNull AuctionGoodsListData data);

    HotAuctionGoodsModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
