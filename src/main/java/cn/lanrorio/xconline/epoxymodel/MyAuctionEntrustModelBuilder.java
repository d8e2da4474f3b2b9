/*
 * Declares the chainable setters for the MyAuctionEntrustModel_ row model; every method returns
 * the builder so calls can be strung together while the model is being set up. Besides ids,
 * layout, span size and data, it offers two click hooks, settleDetailsListener and listener, and
 * the bind, unbind and visibility callbacks. Each of these is typed with MyAuctionEntrustModel_
 * and its MyAuctionEntrustHolder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyAuctionEntrustData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface MyAuctionEntrustModelBuilder {
    /**
     * The id overloads all set the model's single id, which Epoxy uses to match this row across
     * builds.
     */
    MyAuctionEntrustModelBuilder id(long id);

    MyAuctionEntrustModelBuilder id(long id1, long id2);

    MyAuctionEntrustModelBuilder id(@Nullable CharSequence key);

    MyAuctionEntrustModelBuilder id(@Nullable CharSequence key, long id1);

    MyAuctionEntrustModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    MyAuctionEntrustModelBuilder id(@Nullable Number... ids);

    MyAuctionEntrustModelBuilder layout(@LayoutRes int layoutRes);

    MyAuctionEntrustModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Marked not-null, so a real MyAuctionEntrustData must be supplied.
     */
    MyAuctionEntrustModelBuilder data(@NotNull MyAuctionEntrustData data);

    /**
     * Each click hook has two overloads: one takes a plain View.OnClickListener, the other an
     * OnModelClickListener that also receives the model and its MyAuctionEntrustHolder.
     * settleDetailsListener is declared as a hook of its own, apart from listener.
     */
    MyAuctionEntrustModelBuilder settleDetailsListener(@org.jetbrains.annotations.Nullable View.OnClickListener settleDetailsListener);

    MyAuctionEntrustModelBuilder settleDetailsListener(
            @org.jetbrains.annotations.Nullable OnModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> settleDetailsListener);

    MyAuctionEntrustModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    MyAuctionEntrustModelBuilder listener(
            @org.jetbrains.annotations.Nullable OnModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> listener);

    MyAuctionEntrustModelBuilder onBind(OnModelBoundListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> listener);

    MyAuctionEntrustModelBuilder onUnbind(OnModelUnboundListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> listener);

    MyAuctionEntrustModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> listener);

    MyAuctionEntrustModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustModel.MyAuctionEntrustHolder> listener);
}
