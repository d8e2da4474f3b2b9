/*
 * Declares the chained setter calls for building one auction list row model, each returning the
 * builder so calls can be strung together. AuctionListModel_ implements every method here and
 * narrows the return type to itself. The row's values are the auction data, a message-status flag,
 * an auction-type number and two click listeners. The remaining methods set the Epoxy id, layout,
 * span size and lifecycle callbacks.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyAuctionData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface AuctionListModelBuilder {
    /**
     * The id overloads give the row the stable identity Epoxy uses to match it across list
     * rebuilds; the multi-argument forms combine their parts into that one id.
     */
    AuctionListModelBuilder id(long id);

    AuctionListModelBuilder id(long id1, long id2);

    AuctionListModelBuilder id(@Nullable CharSequence key);

    AuctionListModelBuilder id(@Nullable CharSequence key1, long id2);

    AuctionListModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    AuctionListModelBuilder id(@Nullable Number... ids);

    AuctionListModelBuilder layout(@LayoutRes int layoutRes);

    AuctionListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    AuctionListModelBuilder mMsgStatus(boolean mMsgStatus);

    AuctionListModelBuilder mAuctionType(int mAuctionType);

    /**
     * Each listener comes in two forms, a plain view click listener or a callback that also
     * receives the model and its holder. In AuctionListModel_ both forms write the same slot, so
     * the later call replaces the earlier one.
     */
    AuctionListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    AuctionListModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<AuctionListModel_, AuctionListModel.AuctionListHolder> listener);

    AuctionListModelBuilder msgListener(@org.jetbrains.annotations.Nullable View.OnClickListener msgListener);

    AuctionListModelBuilder msgListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AuctionListModel_, AuctionListModel.AuctionListHolder> msgListener);

    /**
     * Marked not-null, so every row is expected to carry its auction data.
     */
    AuctionListModelBuilder data(@NotNull MyAuctionData data);
    AuctionListModelBuilder onBind(OnModelBoundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelBoundListener);

    AuctionListModelBuilder onUnbind(OnModelUnboundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelUnboundListener);

    AuctionListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityStateChangedListener);

    AuctionListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityChangedListener);
}
