/*
 * Binds a MallItemData item to the item_mall_list layout as an Epoxy model, extending
 * MallListModel with chainable setters, four optional lifecycle callbacks and checks against late
 * changes. Setters call onMutation first and return this. addTo records the state at add time, and
 * both bind hooks compare it with the current hashCode. equals and hashCode compare data by value
 * but compare listeners only by presence, which decides whether Epoxy diffing sees a change and
 * rebinds the row.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MallItemData;
import cn.lanrorio.xconline.epoxymodel.MallListModel.MallListHolder;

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

public class MallListModel_ extends MallListModel
    implements GeneratedModel<MallListHolder>, MallListModelBuilder {
  /**
   * Optional callbacks that stay null until their setter runs and are cleared by reset. Only
   * whether each one is set affects equality.
   */
  private OnModelBoundListener<MallListModel_, MallListHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MallListModel_, MallListHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MallListModel_, MallListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MallListModel_, MallListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The superclass adds the model, then addWithDebugValidation records its current state for the
   * checks made while binding.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Equal when the superclass parts match, the data is equal or both are null, and every listener
   * is set on both or missing on both. Replacing one listener with a fresh lambda on each build
   * leaves the models equal, so no rebind follows.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MallListModel_)) return false;
    if (!super.equals(o)) return false;
    MallListModel_ that = (MallListModel_) o;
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
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same fields as equals. Each listener adds 1 when set and 0 when not. Example: with
   * superclass value h, only the unbound listener set and data null, the result is h*31^6 + 31^4.
   * Int overflow wraps silently.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    _result = 31 * _result + (getListener() != null ? 1 : 0);
    return _result;
  }

  /**
   * Shows data and the listener, followed by the superclass text.
   */
  @Override
  public String toString() {
    return "MallListModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * Gives Epoxy a new holder of the type declared in MallListModel.
   */
  @Override
  protected MallListHolder createNewHolder() {
    return new MallListHolder();
  }

  /**
   * Default layout, used unless layout(int) overrides it.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_mall_list;
  }

  /**
   * onMutation comes before the change, so Epoxy can flag edits to a model already added to a
   * controller.
   */
  @Override
  public MallListModel_ data(@NotNull MallItemData data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * The bound callback runs first and the state check after it, so a callback that edits the model
   * during binding is caught together with its position.
   */
  @Override
  public void handlePostBind(final MallListHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Ensures the model was not changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final MallListHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns this as MallListModel_ so that chaining keeps this class's setters available.
   */
  @Override
  public MallListModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Null clears the callback. Only the change between set and unset affects equality.
   */
  @Override
  public MallListModel_ onBind(
      OnModelBoundListener<MallListModel_, MallListHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MallListModel_ onUnbind(
      OnModelUnboundListener<MallListModel_, MallListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Nulls every field of this class, including the superclass click listener, and only then lets
   * the superclass reset its own state.
   */
  @Override
  public MallListModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public MallListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Wraps the model-aware callback into a View.OnClickListener, the one type the superclass
   * stores. A null callback clears the slot.
   */
  @Override
  public MallListModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MallListModel_, MallListHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public MallListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MallListModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The superclass unbinds before the unbound callback sees the holder.
   */
  @Override
  public void unbind(MallListHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @NotNull
  public MallItemData data() {
    return data;
  }

  /**
   * The callback fires before the superclass handler and receives the same percentages and pixel
   * sizes.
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
   * The callback runs before the superclass handles the new visibility state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, MallListHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MallListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Stores the plain listener unwrapped in the slot shared with the model-aware overload,
   * replacing whatever was there.
   */
  @Override
  public MallListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public MallListModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MallListModel_, MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MallListModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MallListModel_, MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * After the model-aware overload has been used, this returns the wrapper rather than the
   * original callback.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * Each id overload delegates to the matching EpoxyModel id method, which turns its keys into one
   * long id, and returns this.
   */
  @Override
  public MallListModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MallListModel_ id(@Nullable Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public MallListModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MallListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MallListModel_ id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MallListModel_ id(@Nullable CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }
}
