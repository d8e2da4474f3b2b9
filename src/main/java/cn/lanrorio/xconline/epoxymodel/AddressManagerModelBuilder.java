package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.i0;

import cn.lanrorio.xconline.data.MyAddressData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import j.b.a.d_2;
import j.b.a.e_2;

/**
 * Chainable setup for an address row model: every call returns the builder, so one expression can
 * set the id, the data and the handlers. The implementation also overrides each method to return
 * its own concrete model type.
 */
public interface AddressManagerModelBuilder {
    AddressManagerModelBuilder id(long id);

    AddressManagerModelBuilder id(long id1, long id2);

    AddressManagerModelBuilder id(@i0 CharSequence key);

    AddressManagerModelBuilder id(@i0 CharSequence key, long id);

    /**
     * The key and all other keys together form one id, so their order matters.
     */
    AddressManagerModelBuilder id(@i0 CharSequence key, @i0 CharSequence... otherKeys);

    AddressManagerModelBuilder id(@i0 Number... ids);

    AddressManagerModelBuilder layout(@LayoutRes int layoutRes);

    AddressManagerModelBuilder onBind(OnModelBoundListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onUnbind(OnModelUnboundListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder spanSizeOverride(@i0 EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    AddressManagerModelBuilder data(@d_2 MyAddressData data);

    /**
     * Each handler has two forms: a plain view click listener, or a model click listener. Passing
     * null to either form clears that handler.
     */
    AddressManagerModelBuilder itemListener(@e_2 View.OnClickListener listener);

    AddressManagerModelBuilder itemListener(@e_2 OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder delListener(@e_2 View.OnClickListener listener);

    AddressManagerModelBuilder delListener(@e_2 OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder modifyListener(@e_2 View.OnClickListener listener);

    AddressManagerModelBuilder modifyListener(@e_2 OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);
}
