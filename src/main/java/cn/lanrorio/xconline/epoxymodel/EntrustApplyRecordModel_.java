/*
 * Extends EntrustApplyRecordModel with the fluent builder and bookkeeping an Epoxy list needs. It
 * adds setters for data and the click listener that call onMutation before writing, per-model
 * bound, unbound and visibility callbacks, and equals/hashCode that decide whether a row must be
 * rebound. The controller takes the model through addTo, and handlePreBind and handlePostBind then
 * check that its state has not changed since it was added. Listeners count in equality only by
 * being null or not, while data is compared with its own equals. reset sets every attribute and
 * callback back to null so the instance can be reused.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.ApplyRecordData;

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
/**
 * Generated file. Do not modify!
 */
public class EntrustApplyRecordModel_ extends EntrustApplyRecordModel
    implements GeneratedModel<EntrustApplyRecordModel.MallListHolder>,
        EntrustApplyRecordModelBuilder {
  /**
   * Called from handlePostBind after each bind with this model, the holder and the adapter
   * position; null means no callback.
   */
  private OnModelBoundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind after the superclass unbind has run.
   */
  private OnModelUnboundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Receives visibility state changes before the superclass handles them.
   */
  private OnModelVisibilityStateChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives visible percentages and pixel sizes before the superclass handles them.
   */
  private OnModelVisibilityChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * addWithDebugValidation registers the model for the state checks that handlePreBind and
   * handlePostBind run later.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
  /**
   * Two models are equal when the superclass state, data and the presence of each listener match;
   * swapping one listener for another non-null one is not a difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EntrustApplyRecordModel_)) return false;
    if (!super.equals(o)) return false;
    EntrustApplyRecordModel_ that = (EntrustApplyRecordModel_) o;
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
    // Null-safe comparison: two null data values are equal, one null and one set are not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }
  /**
   * Mirrors equals: each listener adds only 1 or 0, so equal models always hash alike. Example:
   * with only the bound callback set, that step turns r into 31*r+1 and the other three into 31*r.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    _result = 31 * _result + (getListener() == null ? 0 : 1);
    return _result;
  }

  /**
   * Lists data and listener, then appends the superclass description.
   */
  @Override
  public String toString() {
    return "EntrustApplyRecordModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * A new empty MallListHolder for each view the adapter creates.
   */
  @Override
  protected MallListHolder createNewHolder() {
    return new MallListHolder();
  }

  /**
   * The layout used unless layout() sets another one for this instance.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_entrust_apply_record_layout;
  }
  /**
   * Runs before bind and throws if the model's state differs from what it was when added, which
   * catches a model changed after it was handed to the controller.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, MallListHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the second check, so a callback that changes the model is
   * caught too.
   */
  @Override
  public void handlePostBind(MallListHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the write so the library can reject changes to a model that has
   * already been added.
   */
  @Override
  public EntrustApplyRecordModel_ data(@NotNull ApplyRecordData data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Getter paired with the data(...) setter; returns the field as it stands.
   */
  @NotNull
  public ApplyRecordData data() {
    return data;
  }

  /**
   * Stores a plain click listener in the parent's field.
   */
  @Override
  public EntrustApplyRecordModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  /**
   * This overload takes a listener that also receives the model and holder;
   * WrappedEpoxyModelClickListener adapts it to View.OnClickListener.
   */
  @Override
  public EntrustApplyRecordModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener) {
    onMutation();
    // null clears the listener rather than wrapping null.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder>(listener));
    }
    return this;
  }

  /**
   * Returns whichever listener either overload stored, wrapped or not.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * Only stores the callback; handlePostBind invokes it.
   */
  @Override
  public EntrustApplyRecordModel_ onBind(
      OnModelBoundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Only stores the callback; unbind invokes it.
   */
  @Override
  public EntrustApplyRecordModel_ onUnbind(
      OnModelUnboundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The model's own callback runs first, then the parent's handling of the same state.
   */
  @Override
  public void onVisibilityStateChanged(int state, MallListHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  /**
   * Same order as the state callback: this listener first, then the parent.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MallListHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The superclass unbind runs before the callback, so the callback sees the holder after that
   * step.
   */
  @Override
  public void unbind(MallListHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * show, show(boolean) and hide only delegate and return this for chaining.
   */
  @Override
  public EntrustApplyRecordModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ hide() {
    super.hide();
    return this;
  }
  /**
   * Clears the four callbacks, data and the listener before the parent resets its own fields;
   * data() returns null until data is set again.
   */
  @Override
  public EntrustApplyRecordModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  /**
   * Lets a grid layout give this row its own span count.
   */
  @Override
  public EntrustApplyRecordModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Each id overload delegates to the parent, which turns the arguments into the one id used to
   * match rows across updates; returning this keeps the builder chain.
   */
  @Override
  public EntrustApplyRecordModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EntrustApplyRecordModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Varargs form combines several string keys into one id.
   */
  @Override
  public EntrustApplyRecordModel_ id(@Nullable CharSequence key, @Nullable CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  /**
   * Combines several numbers into one id.
   */
  @Override
  public EntrustApplyRecordModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * Replaces getDefaultLayout for this instance only.
   */
  @Override
  public EntrustApplyRecordModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }
}
