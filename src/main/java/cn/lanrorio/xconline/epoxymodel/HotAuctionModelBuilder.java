/*
 * Declares the chainable calls a controller uses to set up a hot-auction row model: its data,
 * click listener, id, layout, span size and lifecycle callbacks. Each call returns the builder so
 * calls can be chained.
 */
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

public interface HotAuctionModelBuilder {
    /**
     * Takes the row's data, which is annotated as not-null.
     */
    HotAuctionModelBuilder data(@NotNull HotAuctionData hotAuctionData);

    HotAuctionModelBuilder id(long id);

    HotAuctionModelBuilder id(long id1, long id2);

    HotAuctionModelBuilder id(@Nullable CharSequence key);

    HotAuctionModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * The id overloads let a row be keyed by numbers, by a string, or by a string combined with
     * further strings or a number.
     */
    HotAuctionModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    HotAuctionModelBuilder id(@Nullable Number... ids);

    HotAuctionModelBuilder layout(@LayoutRes int layoutRes);

    HotAuctionModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener onClickListener);

    /**
     * This overload takes a click callback typed to HotAuctionModel_ and its holder instead of a
     * plain view listener.
     */
    HotAuctionModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionModel_, HotAuctionModel.HotAuctionHolder> clickListener);

    /**
     * Lifecycle callbacks receive the concrete model and holder types.
     */
    HotAuctionModelBuilder onBind(OnModelBoundListener<HotAuctionModel_, HotAuctionModel.HotAuctionHolder> boundListener);

    HotAuctionModelBuilder onUnbind(OnModelUnboundListener<HotAuctionModel_, HotAuctionModel.HotAuctionHolder> unboundListener);

    HotAuctionModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HotAuctionModel_, HotAuctionModel.HotAuctionHolder> visibilityChangedListener);

    HotAuctionModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotAuctionModel_, HotAuctionModel.HotAuctionHolder> visibilityStateChangedListener);

    /**
     * A null span callback is allowed here.
     */
    HotAuctionModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
