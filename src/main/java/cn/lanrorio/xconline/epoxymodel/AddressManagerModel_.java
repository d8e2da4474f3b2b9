/*
 * Holds one address row as an Epoxy model: it carries the address data, three click handlers and
 * optional bound, unbound and visibility callbacks, and reports itself to Epoxy for binding and
 * diffing. Every setter calls onMutation before writing, and addTo registers the model's state for
 * debug validation; the pre-bind and post-bind hooks then check that nothing changed after adding
 * or during binding. Equality and hashing combine the base model's state, the data's own equality,
 * and only whether each listener is set. Callbacks stored here are invoked from the matching Epoxy
 * hooks, either before or after the base behaviour.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyAddressData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import org.jetbrains.annotations.NotNull;

public class AddressManagerModel_ extends AddressManagerModel implements GeneratedModel<AddressManagerModel.AddressManagerHolder>, AddressManagerModelBuilder {
    /**
     * The four callback fields start as null and are cleared again by reset; each hook checks for
     * null before calling, so an unset callback is skipped.
     */
    private OnModelBoundListener<AddressManagerModel_, AddressManagerHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<AddressManagerModel_, AddressManagerHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<AddressManagerModel_, AddressManagerHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<AddressManagerModel_, AddressManagerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // The base addTo runs first, then addWithDebugValidation records the model's state at the
        // time it was added, which the later validate calls compare against.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AddressManagerModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            AddressManagerModel_ that = (AddressManagerModel_) o;
            // Listeners are compared only by whether they are set.
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // The labelled block exits early when both data values are null or when they are
                // equal, and otherwise falls through to return false. For example, null against
                // null breaks out, null against an address falls through, and two addresses that
                // compare equal break out.
                dataCheck:
                {
                    if (this.data != null) {
                        if (this.data.equals(that.data)) {
                            break dataCheck;
                        }
                    } else if (that.data == null) {
                        break dataCheck;
                    }

                    return false;
                }

                // Click handlers follow the same rule as the callbacks. A row rebuilt with a fresh
                // lambda in the same slot still equals the old row, so swapping the handler alone
                // does not make the diff report a change.
                if ((this.getItemListener() == null) != (that.getItemListener() == null)) {
                    return false;
                } else if ((this.getDelListener() == null) != (that.getDelListener() == null)) {
                    return false;
                } else {
                    return (this.getModifyListener() == null) == (that.getModifyListener() == null);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash must agree with equals. Each listener adds only 1 or 0, and the data adds its
        // own hash, or 0 when null. For example, a model with only onBind set differs from one
        // with no listeners only by the 1 folded in at the first step, multiplied by 31 seven more
        // times.
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.data != null ? this.data.hashCode() : 0);
        result = 31 * result + (this.getItemListener() != null ? 1 : 0);
        result = 31 * result + (this.getDelListener() != null ? 1 : 0);
        result = 31 * result + (this.getModifyListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listeners appear through their own toString, and the base model's text is appended
        // after the closing brace.
        return "AddressManagerModel_{data=" + this.data + ", itemListener=" + this.getItemListener() + ", delListener=" + this.getDelListener() + ", modifyListener=" + this.getModifyListener() + "}" + super.toString();
    }

    @Override
    protected AddressManagerHolder createNewHolder() {
        // Each call returns a new, empty holder. Epoxy fills it with views from the layout below
        // before binding.
        return new AddressManagerHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Used unless layout(int) has set another resource.
        return R.layout.item_address_manager;
    }

    @Override
    public AddressManagerModel_ data(@NotNull MyAddressData data) {
        // onMutation runs before the write so that Epoxy's validation can reject a change to a
        // model that has already been added.
        this.onMutation();
        this.data = data;
        return this;
    }

    @Override
    public void handlePostBind(AddressManagerHolder object, int position) {
        // The bound callback runs after the base bind, with the adapter position. Any change it
        // makes to the model is then caught by the check that follows.
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, AddressManagerHolder holder, int position) {
        // Runs before binding. It fails if the model's state differs from what addTo recorded,
        // catching edits made between building and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AddressManagerModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public AddressManagerModel_ onBind(OnModelBoundListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public AddressManagerModel_ onUnbind(OnModelUnboundListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public AddressManagerModel_ reset() {
        // Every field this class adds is cleared, and the click handlers are cleared through the
        // base setters. The base reset then restores the base state, so a reset model matches a
        // newly created one.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.data = null;
        super.setItemListener(null);
        super.setDelListener(null);
        super.setModifyListener(null);

        super.reset();
        return this;
    }

    @Override
    public AddressManagerModel_ delListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        // A null callback clears the slot. Any other value is wrapped in
        // WrappedEpoxyModelClickListener, which is itself a View.OnClickListener, so both
        // overloads share one stored field and the getter returns the wrapper rather than the
        // original callback.
        if (listener == null) {
            super.setDelListener(null);
        } else {
            super.setDelListener(new WrappedEpoxyModelClickListener<>(listener));
        }

        return this;
    }

    @Override
    public AddressManagerModel_ itemListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        if (listener == null) {
            super.setItemListener(null);
        } else {
            super.setItemListener(new WrappedEpoxyModelClickListener<>(listener));
        }

        return this;
    }

    @Override
    public AddressManagerModel_ layout(@LayoutRes int layoutRes) {
        // Overrides like this one only forward to the base class and return this, keeping the
        // narrowed type for chaining.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public AddressManagerModel_ modifyListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        if (listener == null) {
            super.setModifyListener(null);
        } else {
            super.setModifyListener(new WrappedEpoxyModelClickListener<>(listener));
        }

        return this;
    }

    @Override
    public AddressManagerModel_ show() {
        super.show();
        return this;
    }

    @Override
    public AddressManagerModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void unbind(AddressManagerHolder holder) {
        // The base unbind runs before the unbound callback, so the callback sees the holder after
        // the base class has finished with it.
        super.unbind(holder);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }

    }

    @NotNull
    public MyAddressData data() {
        // Returns whatever was last set, including the value left by reset.
        return this.data;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, AddressManagerHolder holder) {
        // Here the order is reversed from unbind: the registered callback runs before the base
        // handling of the visibility change.
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AddressManagerHolder holder) {
        // As with visibility changes, the callback gets the state value first, and the base
        // handling follows.
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public AddressManagerModel_ show(boolean show) {
        // Passing false hides the model and passing true shows it, as the base show(boolean)
        // decides.
        super.show(show);
        return this;
    }

    @Override
    public AddressManagerModel_ delListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        // The plain listener is stored as given, with no wrapping, so the getter returns the same
        // object.
        this.onMutation();
        super.setDelListener(listener);
        return this;
    }

    @Override
    public AddressManagerModel_ itemListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        this.onMutation();
        super.setItemListener(listener);
        return this;
    }

    @Override
    public AddressManagerModel_ modifyListener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        this.onMutation();
        super.setModifyListener(listener);
        return this;
    }

    @Override
    public AddressManagerModel_ onVisibilityChanged(OnModelVisibilityChangedListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public AddressManagerModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AddressManagerModel_, AddressManagerHolder> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener delListener() {
        return super.getDelListener();
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener itemListener() {
        return super.getItemListener();
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener modifyListener() {
        return super.getModifyListener();
    }

    @Override
    public AddressManagerModel_ id(long id) {
        // Changing the id changes both equality and hashing through the base class, so it must be
        // settled before the model is added.
        super.id(id);
        return this;
    }

    @Override
    public AddressManagerModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public AddressManagerModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public AddressManagerModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AddressManagerModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public AddressManagerModel_ id(@Nullable CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }
}
