/*
 * Defines the Epoxy list model for an unreceived-order item, layered over MyOrderUnReceivedModel
 * and doubling as its own chained builder. Each setter calls onMutation, stores the value and
 * returns this. The controller then drives addTo, handlePreBind, the inherited bind,
 * handlePostBind, unbind and the visibility callbacks, and each of these runs the matching
 * optional lifecycle listener if one is set. equals and hashCode compare data by value but compare
 * listeners only by whether they are present, and Epoxy's diffing relies on that to decide when an
 * item must be rebound.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyOrderUnReceived;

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

public class MyOrderUnReceivedModel_ extends MyOrderUnReceivedModel implements GeneratedModel<MyOrderUnReceivedModel.MyOrderUnReceivedHolder>, MyOrderUnReceivedModelBuilder {
    /**
     * Optional per-model lifecycle callbacks; null means no callback, and equals and hashCode look
     * only at whether each one is set.
     */
    private OnModelBoundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model through the base class, then lets Epoxy record the model at this point so
        // the checks in handlePreBind and handlePostBind can detect later changes.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MyOrderUnReceivedModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MyOrderUnReceivedModel_ that = (MyOrderUnReceivedModel_) o;
        // Listeners are compared by null-ness only, so a fresh lambda passed on every build does
        // not make the model unequal and does not force a rebind; only going from null to
        // non-null, or back, does.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // data is compared by value through MyOrderUnReceived.equals; a null data matches only
        // another null data.
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        if ((getListener() == null) != (that.getListener() == null)) {
            return false;
        }
        if ((getCancelListener() == null) != (that.getCancelListener() == null)) {
            return false;
        }
        if ((getRemindListener() == null) != (that.getRemindListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 if set and 0 if not, so for a running value r,
        // setting the bound listener changes its step from 31*r to 31*r+1, while data adds its own
        // hash.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (getListener() != null ? 1 : 0);
        result = 31 * result + (getCancelListener() != null ? 1 : 0);
        result = 31 * result + (getRemindListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists data and the three click listeners but not the lifecycle listeners, then appends
        // the base class's text.
        return "MyOrderUnReceivedModel_{" +
                "data=" + data +
                ", listener=" + getListener() +
                ", cancelListener=" + getCancelListener() +
                ", remindListener=" + getRemindListener() +
                "}" + super.toString();
    }

    @Override
    protected MyOrderUnReceivedHolder createNewHolder() {
        return new MyOrderUnReceivedHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Layout used when layout(...) has not set another resource.
        return R.layout.item_un_received_view_layout;
    }

    @Override
    public MyOrderUnReceivedModel_ data(@NotNull MyOrderUnReceived data) {
        // onMutation runs before the change so Epoxy can reject edits made after the model was
        // added to a controller.
        onMutation();
        this.data = data;
        return this;
    }

    @NotNull
    public MyOrderUnReceived data() {
        return data;
    }

    @Override
    public MyOrderUnReceivedModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        onMutation();
        super.setListener(listener);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder> listener) {
        onMutation();
        // A null argument clears the listener; otherwise the callback is wrapped as a
        // View.OnClickListener that hands this model and its holder to the callback on click.
        if (listener == null) {
            super.setListener(null);
        } else {
            super.setListener(new WrappedEpoxyModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder>(listener));
        }
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener listener() {
        return super.getListener();
    }

    @Override
    public MyOrderUnReceivedModel_ cancelListener(@org.jetbrains.annotations.Nullable View.OnClickListener cancelListener) {
        onMutation();
        super.setCancelListener(cancelListener);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ cancelListener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder> cancelListener) {
        onMutation();
        // Same wrapping rule as listener: null clears, non-null is adapted to a
        // View.OnClickListener.
        if (cancelListener == null) {
            super.setCancelListener(null);
        } else {
            super.setCancelListener(new WrappedEpoxyModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder>(cancelListener));
        }
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener cancelListener() {
        return super.getCancelListener();
    }

    @Override
    public MyOrderUnReceivedModel_ remindListener(@org.jetbrains.annotations.Nullable View.OnClickListener remindListener) {
        onMutation();
        super.setRemindListener(remindListener);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ remindListener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder> remindListener) {
        onMutation();
        // Same wrapping rule as listener and cancelListener.
        if (remindListener == null) {
            super.setRemindListener(null);
        } else {
            super.setRemindListener(new WrappedEpoxyModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedHolder>(remindListener));
        }
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener remindListener() {
        return super.getRemindListener();
    }

    @Override
    public MyOrderUnReceivedModel_ onBind(OnModelBoundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener) {
        onMutation();
        // Stored here and invoked from handlePostBind after the view is bound.
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ onUnbind(OnModelUnboundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(MyOrderUnReceivedHolder holder) {
        // The base unbind runs first, and only then is the optional unbound listener told.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public MyOrderUnReceivedModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ id(@Nullable CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public MyOrderUnReceivedModel_ reset() {
        // Clears every field set in this class and the three click listeners in the base class,
        // then lets super.reset clear the inherited state, so a reused model starts empty.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        data = null;
        super.setListener(null);
        super.setCancelListener(null);
        super.setRemindListener(null);
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MyOrderUnReceivedHolder holder) {
        // The listener is notified before the base implementation handles the new state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MyOrderUnReceivedHolder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // Forwards the visible fractions and pixel sizes unchanged, then lets the base
            // implementation handle them.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder eModel, MyOrderUnReceivedHolder holder, int position) {
        // Runs before binding and fails with this message if the model was changed after it was
        // added to the controller; position only goes into the report.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final MyOrderUnReceivedHolder holder, int position) {
        // The bound listener runs before the second check, so a listener that changes the model
        // will make that check fail.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
