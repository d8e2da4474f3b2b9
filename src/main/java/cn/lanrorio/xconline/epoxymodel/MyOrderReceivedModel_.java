/*
 * Received-order item model that a controller builds, diffs and binds. The data, listener and
 * callback setters each call onMutation() before storing anything, so a change made after the
 * model was added can be flagged. addTo records the model with the controller, and handlePreBind
 * and handlePostBind then check that its state has not moved since. unbind and the two visibility
 * hooks forward events to any registered callback. equals and hashCode compare the data by value
 * but callbacks only by presence, and that is what diffing uses to decide whether a rebind is
 * needed.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyOrderReceived;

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

public class MyOrderReceivedModel_ extends MyOrderReceivedModel implements GeneratedModel<MyOrderReceivedModel.MyOrderReceivedHolder>, MyOrderReceivedModelBuilder {
  /**
   * Optional lifecycle callbacks that stay null until set through their fluent setters. reset()
   * clears all four.
   */
  private OnModelBoundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController modelCollector) {
    // The superclass registers the model first. addWithDebugValidation pairs with the
    // validateStateHasNotChangedSinceAdded calls below, which compare the model against how it
    // stood when added.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MyOrderReceivedModel_)) return false;
    if (!super.equals(o)) return false;
    MyOrderReceivedModel_ that = (MyOrderReceivedModel_) o;
    // Callbacks count only by whether they are set, not by identity. A new lambda built on each
    // rebuild is therefore not a change, but adding or removing one is.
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
    // Null-safe value comparison: two null data fields are equal, and a null against a non-null
    // one is not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The click listener also counts only by presence, matching the callbacks above.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Must mirror equals, so each callback adds just 1 or 0 before the next multiply by 31. For
    // example, setting only onBind changes the result by 31^5, while swapping one onBind lambda
    // for another leaves it unchanged.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Own fields print first, followed by the superclass description.
    return "MyOrderReceivedModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  protected MyOrderReceivedHolder createNewHolder() {
    // Each new view gets a fresh holder. Holders are not shared between views.
    return new MyOrderReceivedHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This is the layout used unless layout() overrides it.
    return R.layout.item_received_view_layout;
  }

  @Override
  public MyOrderReceivedModel_ data(@NotNull MyOrderReceived data) {
    // onMutation() runs before the assignment so a change after adding is caught while the old
    // value is still in place.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public MyOrderReceived data() {
    return data;
  }

  @Override
  public MyOrderReceivedModel_ listener(
      @org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener) {
    onMutation();
    // A null argument clears the listener. Otherwise the model-aware listener is wrapped so it
    // fits the single View.OnClickListener slot in the superclass.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder>(listener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    // When the model-aware overload was used, this returns the wrapper rather than the listener
    // that was passed in.
    return super.getListener();
  }

  /**
   * The id, span, layout and show/hide overrides only forward to the superclass and narrow the
   * return type so chaining keeps the concrete model type.
   */
  @Override
  public MyOrderReceivedModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MyOrderReceivedModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyOrderReceivedModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MyOrderReceivedModel_ onBind(
      OnModelBoundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Callback presence takes part in equals, so setting one is a mutation like any data change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void handlePostBind(MyOrderReceivedModel.MyOrderReceivedHolder holder, int position) {
    // The callback runs after the view is bound. The validation that follows catches a callback
    // that changed the model during the bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
                            MyOrderReceivedModel.MyOrderReceivedHolder holder, int position) {
    // Catches setters called on the model between adding it to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MyOrderReceivedModel_ onUnbind(
      OnModelUnboundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(MyOrderReceivedModel.MyOrderReceivedHolder holder) {
    // The superclass unbind runs before the callback, the reverse of the visibility hooks below,
    // where the callback runs first.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public MyOrderReceivedModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
                                       MyOrderReceivedModel.MyOrderReceivedHolder holder) {
    // The callback sees the new state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public MyOrderReceivedModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth,
                                  MyOrderReceivedModel.MyOrderReceivedHolder holder) {
    // Passes percentages and pixel sizes to the callback in the same order it receives them, then
    // defers to the superclass.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public MyOrderReceivedModel_ reset() {
    // Clears every field this class owns, including the click listener, before the superclass
    // reset. It returns this so the same instance can be configured again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setListener(null);
    super.reset();
    return this;
  }
}
