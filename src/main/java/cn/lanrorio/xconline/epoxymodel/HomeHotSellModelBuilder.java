package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.HotAuction;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder interface for the hot-sell model.
 *
 * @see HomeHotSellModel_
 */
public interface HomeHotSellModelBuilder {

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(long id);

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(long id1, long id2);

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(@Nullable CharSequence key);

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
     * Set an ID for this model.
     */
    HomeHotSellModelBuilder id(@Nullable Number... ids);

    /**
     * Set the data to the model.
     *
     * @param data a cn.lanrorio.xconline.data.HotAuction
     */
    HomeHotSellModelBuilder data(@NotNull HotAuction data);

    /**
     * Set a listener that will receive click events from views that use this model.
     *
     * @param listener A receiver of click events
     */
    HomeHotSellModelBuilder listener(@org.jetbrains.annotations.Nullable
            View.OnClickListener listener);

    /**
     * Set a listener that will receive click events from views that use this model.
     * <p>
     * This allows the listener to take in the generated model type for more specific callbacks.
     *
     * @param listener A receiver of click events
     */
    HomeHotSellModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HomeHotSellModel_, HomeHotSellModel.ItemHotSellHomeHolder> listener);


    /** Set the default layout. */
    HomeHotSellModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Add a callback to listen for when this model is bound to a view.
     *
     * @param listener {@link OnModelBoundListener#onModelBound}
     */
    HomeHotSellModelBuilder onBind(OnModelBoundListener<HomeHotSellModel_, HomeHotSellModel.ItemHotSellHomeHolder> listener);

    /**
     * Add a callback to listen for when this model is unbound from a view.
     *
     * @param listener {@link OnModelUnboundListener#onModelUnbound}
     */
    HomeHotSellModelBuilder onUnbind(OnModelUnboundListener<HomeHotSellModel_, HomeHotSellModel.ItemHotSellHomeHolder> listener);

    /**
     * Add a callback to listen for when a view using this model has changed its visibility on the screen.
     *
     * @param listener {@link OnModelVisibilityChangedListener#onVisibilityChanged}
     */
    HomeHotSellModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HomeHotSellModel_, HomeHotSellModel.ItemHotSellHomeHolder> listener);

    /**
     * Add a callback to listen for when the visibility state of a view using this model has changed.
     *
     * @param listener {@link OnModelVisibilityStateChangedListener#onVisibilityStateChanged}
     */
    HomeHotSellModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeHotSellModel_, HomeHotSellModel.ItemHotSellHomeHolder> listener);

    /** Set a custom span size for this model. */
    HomeHotSellModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
