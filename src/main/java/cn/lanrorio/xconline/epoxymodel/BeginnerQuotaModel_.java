/*
 * Wraps BeginnerQuotaModel as an Epoxy list row that shows one GratisQuota in
 * R.layout.item_quota_layout, and implements BeginnerQuotaModelBuilder with setters that return
 * this class. The flow matches the BeginnerModel_ row: setters mark a mutation, addTo records the
 * state at add time, the pre- and post-bind hooks check it, and the four optional callbacks run
 * from bind, unbind and the visibility hooks. equals and hashCode use the GratisQuota value, but
 * for callbacks and the click listener only whether each is set.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.GratisQuota;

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

public class BeginnerQuotaModel_ extends BeginnerQuotaModel
    implements GeneratedModel<BeginnerQuotaModel.BeginnerQuotaHolder>, BeginnerQuotaModelBuilder {
  /**
   * Run from handlePostBind once the row is bound; null means none.
   */
  private OnModelBoundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Run from unbind after the base class has unbound the holder.
   */
  private OnModelUnboundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Gets the visibility state code from onVisibilityStateChanged.
   */
  private OnModelVisibilityStateChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Gets the visible fractions and pixel sizes from onVisibilityChanged.
   */
  private OnModelVisibilityChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Registration in the base class comes first; addWithDebugValidation then captures the state
    // that the bind hooks later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // A model of another type never matches, even when it wraps the same GratisQuota.
    if (!(o instanceof BeginnerQuotaModel_)) return false;
    if (!super.equals(o)) return false;
    BeginnerQuotaModel_ that = (BeginnerQuotaModel_) o;
    // Listener fields count only as set or unset, so replacing one non-null callback with another
    // leaves the models equal and causes no rebind.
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
    // Null-safe value comparison of the quota: both null is equal, one null is not.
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
    // Has to stay in step with equals. Example: with base hash 5, no callbacks, data null and a
    // listener set, the steps are 155, 4805, 148955, 4617605, 143145755 and then 4437518406, which
    // wraps to 142551110 in int arithmetic.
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
    // The base string is appended outside the braces.
    return "BeginnerQuotaModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  protected BeginnerQuotaModel.BeginnerQuotaHolder createNewHolder() {
    // Each newly created view gets its own holder instance.
    return new BeginnerQuotaModel.BeginnerQuotaHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Default layout, replaced if layout(int) is called.
    return R.layout.item_quota_layout;
  }

  @Override
  public BeginnerQuotaModel_ data(@NotNull GratisQuota data) {
    // Marks a mutation before storing the value. A null argument is not rejected here, and reset()
    // leaves data null, so data() may return null.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public GratisQuota data() {
    return data;
  }

  @Override
  public BeginnerQuotaModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> listener) {
    onMutation();
    // A null argument stores no listener at all. A non-null callback is wrapped so that the base
    // class keeps a single View.OnClickListener, which both overloads overwrite.
    if (listener == null) {
      super.setListener((View.OnClickListener) null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public BeginnerQuotaModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public BeginnerQuotaModel_ onBind(
      OnModelBoundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelBoundListener) {
    // Each callback setter marks a mutation, because equality depends on whether the callback is
    // present.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public BeginnerQuotaModel_ onUnbind(
      OnModelUnboundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public BeginnerQuotaModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public BeginnerQuotaModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public BeginnerQuotaModel_ reset() {
    // Clears every field owned here, then the listener, and only then the base state.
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
  public void handlePostBind(BeginnerQuotaModel.BeginnerQuotaHolder object, int position) {
    // The callback runs before validation, so any model change it makes during bind makes the
    // check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      BeginnerQuotaModel.BeginnerQuotaHolder object, int position) {
    // Catches changes made between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(BeginnerQuotaModel.BeginnerQuotaHolder object) {
    // The unbound callback runs only after the base unbind has completed.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BeginnerQuotaModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * These overrides forward to the base class and return this type so chained calls keep working;
   * they add no state of their own.
   */
  @Override
  public BeginnerQuotaModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BeginnerQuotaModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BeginnerQuotaModel_ show() {
    super.show();
    return this;
  }

  @Override
  public BeginnerQuotaModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BeginnerQuotaModel.BeginnerQuotaHolder object) {
    // The listener runs first, then the base class receives the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      BeginnerQuotaModel.BeginnerQuotaHolder object) {
    // The state callback runs before the base handler, matching the order used in
    // onVisibilityChanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }
}
