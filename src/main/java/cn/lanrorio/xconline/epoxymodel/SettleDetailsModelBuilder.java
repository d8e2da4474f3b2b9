package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.Glist;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelBoundListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder interface for generated model that allow chaining setter methods.
 * This allows a more readable syntax when initializing Epoxy models.
 */
public interface SettleDetailsModelBuilder {

    /**
    * 
    * Set the value for the property named "data"
    */
    SettleDetailsModelBuilder data(@NotNull Glist data);

    /**
    * 
    * Set the value for the property named "mShowStatus"
    */
    SettleDetailsModelBuilder mShowStatus(boolean isShow);

    /**
    * Listener callback that fires when the model is bound to the views.
    */
    SettleDetailsModelBuilder onBind(OnModelBoundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SettleDetailsModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SettleDetailsModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * 
    * Set the value for the property named "mStatusListener"
    */
    SettleDetailsModelBuilder mStatusListener(@org.jetbrains.annotations.Nullable View.OnClickListener mStatusListener);

    /**
    * 
    * Set the value for the property named "mStatusListener"
    */
    SettleDetailsModelBuilder mStatusListener(@org.jetbrains.annotations.Nullable OnModelClickListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> mStatusListener);

    /**
    * Listener callback that fires when the model is unbound from a view.
    */
    SettleDetailsModelBuilder onUnbind(OnModelUnboundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * Listener callback that fires when the model view visibility changes.
    */
    SettleDetailsModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * Listener callback that fires when the model view visibility state changes.
    */
    SettleDetailsModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(long id);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(long id1, long id2);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@Nullable CharSequence key);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@Nullable CharSequence key, long id);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@Nullable Number... ids);

    /**
    * Override the size of this model within a list of models attached to a grid layout.
    */
    SettleDetailsModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
    * Set this if you want to use a custom layout file
    */
    SettleDetailsModelBuilder layout(@LayoutRes int layoutRes);
}
