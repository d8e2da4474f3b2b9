package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.c0;
import androidx.annotation.i0;

import cn.lanrorio.xconline.data.Glist;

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
public interface SettleDetailsModelBuilder {

    /**
    * 
    * Set the value for the property named "data"
    */
    SettleDetailsModelBuilder data(@d_2 Glist data);

    /**
    * 
    * Set the value for the property named "mShowStatus"
    */
    SettleDetailsModelBuilder mShowStatus(boolean isShow);

    /**
    * Listener callback that fires when the model is bound to the views.
    */
    SettleDetailsModelBuilder onBind(z0<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SettleDetailsModelBuilder listener(@e_2 View.OnClickListener listener);

    /**
    * 
    * Set the value for the property named "listener"
    */
    SettleDetailsModelBuilder listener(@e_2 b1<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * 
    * Set the value for the property named "mStatusListener"
    */
    SettleDetailsModelBuilder mStatusListener(@e_2 View.OnClickListener mStatusListener);

    /**
    * 
    * Set the value for the property named "mStatusListener"
    */
    SettleDetailsModelBuilder mStatusListener(@e_2 b1<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> mStatusListener);

    /**
    * Listener callback that fires when the model is unbound from a view.
    */
    SettleDetailsModelBuilder onUnbind(d1<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * Listener callback that fires when the model view visibility changes.
    */
    SettleDetailsModelBuilder onVisibilityChanged(e1<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

    /**
    * Listener callback that fires when the model view visibility state changes.
    */
    SettleDetailsModelBuilder onVisibilityStateChanged(f1<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener);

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
    SettleDetailsModelBuilder id(@i0 CharSequence key);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@i0 CharSequence key, long id);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@i0 CharSequence key, @i0 CharSequence... otherKeys);

    /**
    * Unique identifier for this model.
    */
    SettleDetailsModelBuilder id(@i0 Number... ids);

    /**
    * Override the size of this model within a list of models attached to a grid layout.
    */
    SettleDetailsModelBuilder spanSizeOverride(@i0 b0.c_2 spanSizeCallback);

    /**
    * Set this if you want to use a custom layout file
    */
    SettleDetailsModelBuilder layout(@c0 int layoutRes);
}
