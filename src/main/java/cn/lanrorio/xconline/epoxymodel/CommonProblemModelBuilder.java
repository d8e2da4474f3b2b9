/*
 * Declares the chainable setters for one common-problem list item: its CommonProblemData, an item
 * click listener, Epoxy ids, layout, span size, and bind, unbind and visibility callbacks. Every
 * method returns the builder so calls can be chained, and the callbacks are typed to
 * CommonProblemModel_ and its AddressManagerHolder, so they receive the concrete model and holder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.CommonProblemData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface CommonProblemModelBuilder {
    CommonProblemModelBuilder data(@NotNull CommonProblemData data);

    CommonProblemModelBuilder id(long id);

    CommonProblemModelBuilder id(long id1, long id2);

    CommonProblemModelBuilder id(@Nullable CharSequence key);

    CommonProblemModelBuilder id(@Nullable CharSequence key, long id);

    CommonProblemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

    CommonProblemModelBuilder id(@Nullable Number... ids);

    /**
     * Two itemListener forms: a plain View.OnClickListener, or a model-aware listener that is also
     * handed the model and holder.
     */
    CommonProblemModelBuilder itemListener(@org.jetbrains.annotations.Nullable View.OnClickListener itemListener);

    CommonProblemModelBuilder itemListener(@org.jetbrains.annotations.Nullable OnModelClickListener<CommonProblemModel_, CommonProblemModel.AddressManagerHolder> itemListener);

    CommonProblemModelBuilder layout(@LayoutRes int layoutRes);

    CommonProblemModelBuilder onBind(OnModelBoundListener<CommonProblemModel_, CommonProblemModel.AddressManagerHolder> listener);

    CommonProblemModelBuilder onUnbind(OnModelUnboundListener<CommonProblemModel_, CommonProblemModel.AddressManagerHolder> listener);

    CommonProblemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommonProblemModel_, CommonProblemModel.AddressManagerHolder> listener);

    CommonProblemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommonProblemModel_, CommonProblemModel.AddressManagerHolder> listener);

    /**
     * Lets a grid layout give this item a span count other than the default.
     */
    CommonProblemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
