package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.SystemMessageListData;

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
public interface SystemMessageListModelBuilder {

    /**
    * 
    * Set the value for the property named "data"
    */
    SystemMessageListModelBuilder data(@NotNull SystemMessageListData data);

    /**
    * 
    * Set the value for the property named "mIsChecked"
    */
    SystemMessageListModelBuilder mIsChecked(boolean isChecked);

    /**
    * 
    * Set the value for the property named "mIsEdit"
    */
    SystemMessageListModelBuilder mIsEdit(boolean isEdit);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SystemMessageListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SystemMessageListModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model is bound to the views.
    */
    SystemMessageListModelBuilder onBind(OnModelBoundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model is unbound from a view.
    */
    SystemMessageListModelBuilder onUnbind(OnModelUnboundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model view visibility changes.
    */
    SystemMessageListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model view visibility state changes.
    */
    SystemMessageListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(long id);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(long id1, long id2);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@Nullable CharSequence key);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@Nullable CharSequence key, long id);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@Nullable Number... ids);

    /**
    * Override the size of this model within a list of models attached to a grid layout.
    */
    SystemMessageListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
    * Set this if you want to use a custom layout file
    */
    SystemMessageListModelBuilder layout(@LayoutRes int layoutRes);
}
