package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.HomeRecommend;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder interface for the recommend model.
 *
 * @see HomeRecommendModel_
 */
public interface HomeRecommendModelBuilder {

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(long id);

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(long id1, long id2);

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(@Nullable CharSequence key);

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
     * Set an ID for this model.
     */
    HomeRecommendModelBuilder id(@Nullable Number... ids);

    /**
     * Set the recommend to the model.
     *
     * @param recommend a cn.lanrorio.xconline.data.HomeRecommend
     */
    HomeRecommendModelBuilder recommend(@NotNull HomeRecommend recommend);

    /**
     * Set a listener that will receive click events from views that use this model.
     *
     * @param listener A receiver of click events
     */
    HomeRecommendModelBuilder listener(@org.jetbrains.annotations.Nullable
            View.OnClickListener listener);

    /**
     * Set a listener that will receive click events from views that use this model.
     * <p>
     * This allows the listener to take in the generated model type for more specific callbacks.
     *
     * @param listener A receiver of click events
     */
    HomeRecommendModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener);


    /** Set the default layout. */
    HomeRecommendModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Add a callback to listen for when this model is bound to a view.
     *
     * @param listener {@link OnModelBoundListener#onModelBound}
     */
    HomeRecommendModelBuilder onBind(OnModelBoundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener);

    /**
     * Add a callback to listen for when this model is unbound from a view.
     *
     * @param listener {@link OnModelUnboundListener#onModelUnbound}
     */
    HomeRecommendModelBuilder onUnbind(OnModelUnboundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener);

    /**
     * Add a callback to listen for when a view using this model has changed its visibility on the screen.
     *
     * @param listener {@link OnModelVisibilityChangedListener#onVisibilityChanged}
     */
    HomeRecommendModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener);

    /**
     * Add a callback to listen for when the visibility state of a view using this model has changed.
     *
     * @param listener {@link OnModelVisibilityStateChangedListener#onVisibilityStateChanged}
     */
    HomeRecommendModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener);

    /** Set a custom span size for this model. */
    HomeRecommendModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
