package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.c0;
import androidx.annotation.i0;

import cn.lanrorio.xconline.data.SystemMessageListData;

import com.airbnb.epoxy.b0;
import com.airbnb.epoxy.b1;
import com.airbnb.epoxy.d1;
import com.airbnb.epoxy.e1;
import com.airbnb.epoxy.f1;
import com.airbnb.epoxy.z0;

import j.b.a.d_2;
import j.b.a.e_2;

/**
 * Builder interface for generated model that allow chaining setter methods.
 * This allows a more readable syntax when initializing Epoxy models.
 */
public interface SystemMessageListModelBuilder {

    /**
    * 
    * Set the value for the property named "data"
    */
    SystemMessageListModelBuilder data(@d_2 SystemMessageListData data);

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
    SystemMessageListModelBuilder listener(@e_2 View.OnClickListener listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SystemMessageListModelBuilder listener(@e_2 b1<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model is bound to the views.
    */
    SystemMessageListModelBuilder onBind(z0<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model is unbound from a view.
    */
    SystemMessageListModelBuilder onUnbind(d1<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model view visibility changes.
    */
    SystemMessageListModelBuilder onVisibilityChanged(e1<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

    /**
    * Listener callback that fires when the model view visibility state changes.
    */
    SystemMessageListModelBuilder onVisibilityStateChanged(f1<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener);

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
    SystemMessageListModelBuilder id(@i0 CharSequence key);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@i0 CharSequence key, long id);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@i0 CharSequence key, @i0 CharSequence... otherKeys);

    /**
    * Unique identifier for this model.
    */
    SystemMessageListModelBuilder id(@i0 Number... ids);

    /**
    * Override the size of this model within a list of models attached to a grid layout.
    */
    SystemMessageListModelBuilder spanSizeOverride(@i0 b0.c_2 spanSizeCallback);

    /**
    * Set this if you want to use a custom layout file
    */
    SystemMessageListModelBuilder layout(@c0 int layoutRes);
}
