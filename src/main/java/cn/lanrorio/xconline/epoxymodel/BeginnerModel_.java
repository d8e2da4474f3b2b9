/*
 * Wraps BeginnerModel as an Epoxy list row that shows one PickLeakData item in
 * R.layout.item_beginner_layout, with chainable setters that return this class. Each setter calls
 * onMutation() before it changes state, so Epoxy can object to changes made after the model was
 * added to a controller; handlePreBind and handlePostBind check that state again around binding.
 * Four optional lifecycle callbacks live in private fields and are run from handlePostBind,
 * unbind, onVisibilityChanged and onVisibilityStateChanged. equals and hashCode compare data by
 * value, but the callbacks and the click listener only by whether they are set, and Epoxy's
 * diffing relies on this to decide whether a row must rebind.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.PickLeakData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import org.jetbrains.annotations.NotNull;

public class BeginnerModel_ extends BeginnerModel
    implements GeneratedModel<BeginnerModel.BeginnerHolder>, BeginnerModelBuilder {
  /**
   * Run from handlePostBind after each bind; null means no callback, and only whether it is set
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Run from unbind after the base unbind has finished.
   */
  private OnModelUnboundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the visibility state code that onVisibilityStateChanged is given.
   */
  private OnModelVisibilityStateChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives the visible percentages and pixel sizes that onVisibilityChanged is given.
   */
  private OnModelVisibilityChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo runs first, then addWithDebugValidation, so that the bind hooks can compare
    // the model's state against its state at the time it was added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Only another BeginnerModel_ can be equal, even if a different model type holds the same
    // data.
    if (!(o instanceof BeginnerModel_)) return false;
    if (!super.equals(o)) return false;
    BeginnerModel_ that = (BeginnerModel_) o;
    // Callbacks are compared by presence, not identity: two models holding different lambdas are
    // equal when both are set, so swapping only a callback does not cause a rebind.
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
    // Data is compared with PickLeakData.equals; null on both sides counts as equal, null on one
    // side does not.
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
    // Mirrors equals, so equal models hash alike. Each callback adds 1 or 0. Example: with a base
    // hash of 0, only the bound callback set, data null and no listener, the steps give 1, 31,
    // 961, 29791, 923521 and then 28629151. Larger values wrap around in int arithmetic.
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
    // The base class's string is appended after the closing brace rather than placed inside it.
    return "BeginnerModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  protected BeginnerModel.BeginnerHolder createNewHolder() {
    return new BeginnerModel.BeginnerHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) sets a different resource.
    return R.layout.item_beginner_layout;
  }

  @Override
  public BeginnerModel_ data(@NotNull PickLeakData data) {
    // onMutation() runs before the assignment, so a change made after the model was added is
    // caught. @NotNull is not enforced here, and reset() sets data to null, so data() can return
    // null afterwards.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public PickLeakData data() {
    return data;
  }

  @Override
  public BeginnerModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<BeginnerModel_, BeginnerModel.BeginnerHolder> listener) {
    onMutation();
    // null clears the listener. Otherwise the model-aware callback is wrapped in a plain
    // View.OnClickListener and stored in the base class, so both listener overloads share one slot
    // and the later call wins.
    if (listener == null) {
      super.setListener((View.OnClickListener) null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public BeginnerModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public BeginnerModel_ onBind(
      OnModelBoundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelBoundListener) {
    // Passing null removes the callback and changes the result of equals.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public BeginnerModel_ onUnbind(
      OnModelUnboundListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public BeginnerModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public BeginnerModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BeginnerModel_, BeginnerModel.BeginnerHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public BeginnerModel_ reset() {
    // Clears this class's fields and listener before handing off to the base reset. It does not
    // call onMutation().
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
  public void handlePostBind(BeginnerModel.BeginnerHolder object, int position) {
    // The bound callback runs before the check, so a callback that changes the model during bind
    // is reported with the message below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BeginnerModel.BeginnerHolder object,
      int position) {
    // Runs before binding, so a setter called between adding the model and binding it is reported.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(BeginnerModel.BeginnerHolder object) {
    // The base unbind runs first, so the unbound callback sees the holder after the base class has
    // released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BeginnerModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * This method and the id, layout, span and show/hide overrides below only pass through to the
   * base class and narrow the return type, so chained calls keep this type.
   */
  @Override
  public BeginnerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BeginnerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BeginnerModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BeginnerModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BeginnerModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BeginnerModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BeginnerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BeginnerModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BeginnerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public BeginnerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BeginnerModel.BeginnerHolder object) {
    // The listener is told before the base class handles the same visibility change.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BeginnerModel.BeginnerHolder object) {
    // The state listener runs before the base handler, in the same order as onVisibilityChanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }
}
