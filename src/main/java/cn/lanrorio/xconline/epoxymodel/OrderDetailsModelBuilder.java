/*
 * Declares the chainable setters that OrderDetailsModel_ implements, so a controller can configure
 * one order-details row: its identity, layout, span size, click handling, the Order it shows and
 * its bind and visibility callbacks. Each setter returns the builder, so a row can be set up in a
 * single call chain before it is added.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.data.Order;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model interface that is implemented by generated subclasses of OrderDetailsModel.
 */
public interface OrderDetailsModelBuilder {

    OrderDetailsModelBuilder id(long id);

    OrderDetailsModelBuilder id(long id1, long id2);

    OrderDetailsModelBuilder id(@NonNull CharSequence key);

    OrderDetailsModelBuilder id(@NonNull CharSequence key, long id);

    /**
     * Builds one identity from a first key plus any number of further keys, so rows can be told
     * apart by several strings together.
     */
    OrderDetailsModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

    /**
     * Combines any number of numeric values into one identity.
     */
    OrderDetailsModelBuilder id(@NonNull Number... ids);

    OrderDetailsModelBuilder layout(@LayoutRes int layoutRes);

    OrderDetailsModelBuilder spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Takes a plain view click listener; passing null clears the row's click handling.
     */
    OrderDetailsModelBuilder listener(@Nullable View.OnClickListener listener);

    /**
     * Takes a click callback that receives the model and its holder; null clears the click
     * handling.
     */
    OrderDetailsModelBuilder listener(@Nullable OnModelClickListener<OrderDetailsModel_, OrderDetailsModel.EnsureOrderInfoHolder> listener);

    /**
     * Sets the Order the row shows; it is declared not-null and takes part in the model's
     * equality.
     */
    OrderDetailsModelBuilder data(@NotNull Order data);

    /**
     * Registers a callback run after the row is bound to its holder.
     */
    OrderDetailsModelBuilder onBind(OnModelBoundListener<OrderDetailsModel_, OrderDetailsModel.EnsureOrderInfoHolder> onModelBoundListener);

    OrderDetailsModelBuilder onUnbind(OnModelUnboundListener<OrderDetailsModel_, OrderDetailsModel.EnsureOrderInfoHolder> onModelUnboundListener);

    OrderDetailsModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OrderDetailsModel_, OrderDetailsModel.EnsureOrderInfoHolder> onModelVisibilityStateChangedListener);

    OrderDetailsModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OrderDetailsModel_, OrderDetailsModel.EnsureOrderInfoHolder> onModelVisibilityChangedListener);
}
