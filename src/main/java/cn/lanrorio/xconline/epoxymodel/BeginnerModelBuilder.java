/*
 * Declares the chainable setters for a beginner list model: its identity, layout, lifecycle and
 * visibility callbacks, one data value and a single click handler. Callbacks are typed to
 * BeginnerModel_ and its BeginnerHolder, and every method returns the builder so calls can be
 * chained.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.PickLeakData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface BeginnerModelBuilder {
    BeginnerModelBuilder id(long id);

    BeginnerModelBuilder id(long id1, long id2);

    BeginnerModelBuilder id(@Nullable CharSequence key);

    BeginnerModelBuilder id(@Nullable CharSequence key, long id);

    BeginnerModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    BeginnerModelBuilder id(@Nullable Number... ids);

    BeginnerModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * The bound and unbound callbacks receive the concrete model and its holder, so a listener can
     * use the model's values directly.
     */
    BeginnerModelBuilder onBind(OnModelBoundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener);

    BeginnerModelBuilder onUnbind(OnModelUnboundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener);

    BeginnerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener);

    BeginnerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener);

    BeginnerModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The data value is declared non-null.
     */
    BeginnerModelBuilder data(@NotNull PickLeakData data);

    /**
     * The single click handler may be a plain View.OnClickListener or a model-aware
     * OnModelClickListener. Passing null clears it.
     */
    BeginnerModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    BeginnerModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener);
}
