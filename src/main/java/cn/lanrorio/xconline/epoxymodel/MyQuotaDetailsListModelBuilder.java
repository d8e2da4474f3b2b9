/*
 * Declares the chained setters used to configure a quota-details list item: data, several ways to
 * form a stable id, layout, span size, lifecycle callbacks and a click listener, each returning
 * the builder so calls can be chained.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyQuotaDetails;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Chained builder for {@link MyQuotaDetailsListModel_}.
 */
public interface MyQuotaDetailsListModelBuilder {

    MyQuotaDetailsListModelBuilder data(@NotNull MyQuotaDetails data);

    MyQuotaDetailsListModelBuilder id(long id);

    MyQuotaDetailsListModelBuilder id(long id1, long id2);

    MyQuotaDetailsListModelBuilder id(@Nullable CharSequence key);

    /**
     * Builds the id from a first key plus any number of further keys.
     */
    MyQuotaDetailsListModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

    MyQuotaDetailsListModelBuilder id(@Nullable CharSequence key1, long id2);

    /**
     * Builds the id from any number of numbers.
     */
    MyQuotaDetailsListModelBuilder id(@Nullable Number... ids);

    MyQuotaDetailsListModelBuilder layout(@LayoutRes int layoutRes);

    MyQuotaDetailsListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Lifecycle callbacks receive the model and its AuctionListHolder, typed to the generated
     * model.
     */
    MyQuotaDetailsListModelBuilder onBind(OnModelBoundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener);

    MyQuotaDetailsListModelBuilder onUnbind(OnModelUnboundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener);

    MyQuotaDetailsListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener);

    MyQuotaDetailsListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener);

    /**
     * Plain click listener, used as given.
     */
    MyQuotaDetailsListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    /**
     * Model-aware click listener, whose callback receives the model and its holder instead of a
     * bare View.
     */
    MyQuotaDetailsListModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener);
}
