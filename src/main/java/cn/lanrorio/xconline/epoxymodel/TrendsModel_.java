/*
 * Epoxy model for one entry in a trends list. It inflates item_trends into a MallListHolder and
 * carries a HomeTrends value and an optional click listener. Every setter calls onMutation before
 * writing, which lets Epoxy refuse edits once the model sits in a controller. equals and hashCode
 * cover the data but only the presence of listeners. Diffing therefore rebinds a row when its data
 * changes, not when a callback instance is swapped. Optional bind, unbind and visibility callbacks
 * are stored here and forwarded from the matching Epoxy hooks.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.HomeTrends;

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
public class TrendsModel_ extends TrendsModel
    implements GeneratedModel<TrendsModel.MallListHolder>,
        TrendsModelBuilder {
  /**
   * Runs after each bind. Only whether it is set, not which instance, takes part in equality.
   */
  private OnModelBoundListener<TrendsModel_, TrendsModel.MallListHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Runs after the base class has unbound the holder.
   */
  private OnModelUnboundListener<TrendsModel_, TrendsModel.MallListHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Gets visibility state changes before the base class does.
   */
  private OnModelVisibilityStateChangedListener<TrendsModel_, TrendsModel.MallListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Gets visible sizes and percentages before the base class does.
   */
  private OnModelVisibilityChangedListener<TrendsModel_, TrendsModel.MallListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the validation that makes later setter calls and hash changes before bind fail
    // loudly.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TrendsModel_)) return false;
    // Base state such as id and layout is compared first.
    if (!super.equals(o)) return false;
    TrendsModel_ that = (TrendsModel_) o;
    // Two models with different non-null lambdas still compare equal here.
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
    // A null value on both sides counts as a match, while null on one side only does not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals term by term so that equal models hash alike. For example, with a base hash
    // of 5 and only the click listener set, the five zero terms give 5·31⁵ and the listener term
    // adds 1.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    _result = 31 * _result + (getListener() == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    return "TrendsModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  protected MallListHolder createNewHolder() {
    return new MallListHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_trends;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MallListHolder object, int position) {
    // Fails if anything changed the hash between adding the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(MallListHolder object, int position) {
    // The bound callback comes before the second check, so a change it makes is still detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TrendsModel_ data(@NotNull HomeTrends data) {
    // Rejects the change through onMutation when the model is already locked in a controller.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public HomeTrends data() {
    return data;
  }

  @Override
  public TrendsModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    // The listener is kept in the base class and read back through getListener.
    super.setListener(listener);
    return this;
  }

  @Override
  public TrendsModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<TrendsModel_, TrendsModel.MallListHolder> listener) {
    onMutation();
    // Null removes click handling. Otherwise the model-aware callback is adapted to a
    // View.OnClickListener that the base class can hold.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<TrendsModel_, TrendsModel.MallListHolder>(listener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public TrendsModel_ onBind(
      OnModelBoundListener<TrendsModel_, TrendsModel.MallListHolder> listener) {
    // Null turns the callback off, and the new value takes part in equality only by its presence.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TrendsModel_ onUnbind(
      OnModelUnboundListener<TrendsModel_, TrendsModel.MallListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TrendsModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TrendsModel_, TrendsModel.MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TrendsModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TrendsModel_, TrendsModel.MallListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, MallListHolder object) {
    // The user callback sees the new state first, then the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MallListHolder object) {
    // Sizes and percentages reach the callback in the order its signature lists them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(MallListHolder object) {
    // The base class unbinds before the user callback runs.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TrendsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TrendsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TrendsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TrendsModel_ reset() {
    // Clears the four callbacks, the data and the click listener, then lets the base class restore
    // its own defaults.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public TrendsModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Returns TrendsModel_ so that the generated setters can still follow in a chain.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TrendsModel_ id(long id) {
    // The id overloads delegate to the base class and only narrow the return type.
    super.id(id);
    return this;
  }

  @Override
  public TrendsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TrendsModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TrendsModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TrendsModel_ id(@Nullable CharSequence key, @Nullable CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public TrendsModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TrendsModel_ layout(@LayoutRes int layoutRes) {
    // Replaces the item_trends layout for this instance only.
    super.layout(layoutRes);
    return this;
  }
}
