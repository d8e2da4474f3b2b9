/*
 * Declares the chainable setters that configure an address-manager list model: its identity,
 * layout, lifecycle and visibility callbacks, its address data and three click handlers. Each
 * method returns the builder so calls can be strung together, and AddressManagerModel_ implements
 * every method with the return type narrowed to itself.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyAddressData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface AddressManagerModelBuilder {
    /**
     * The id overloads set the model's stable identity for diffing; the forms taking two longs,
     * several keys or several numbers combine their parts into a single id.
     */
    AddressManagerModelBuilder id(long id);

    AddressManagerModelBuilder id(long id1, long id2);

    AddressManagerModelBuilder id(@Nullable CharSequence key);

    AddressManagerModelBuilder id(@Nullable CharSequence key, long id);

    AddressManagerModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    AddressManagerModelBuilder id(@Nullable Number... ids);

    AddressManagerModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Bound and unbound callbacks receive the concrete model and its AddressManagerHolder, so a
     * listener can read the model's own values without casting.
     */
    AddressManagerModelBuilder onBind(OnModelBoundListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onUnbind(OnModelUnboundListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The address data is the only configured value whose contents take part in the model's
     * equality and hashing.
     */
    AddressManagerModelBuilder data(@NotNull MyAddressData data);

    /**
     * Each click handler comes in two forms: a plain View.OnClickListener, or a model-aware
     * OnModelClickListener that the implementation wraps before storing it in the same slot.
     * Passing null in either form clears the handler.
     */
    AddressManagerModelBuilder itemListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    AddressManagerModelBuilder itemListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder delListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    AddressManagerModelBuilder delListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);

    AddressManagerModelBuilder modifyListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    AddressManagerModelBuilder modifyListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerModel.AddressManagerHolder> listener);
}
