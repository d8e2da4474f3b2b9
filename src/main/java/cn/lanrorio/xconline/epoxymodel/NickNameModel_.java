/*
 * Describes one nickname row for an Epoxy RecyclerView list. On top of NickNameModel it holds a
 * NickNameData value, a manager flag and two click listeners, inflates R.layout.item_nick_name
 * into a NickNameHolder, and exposes chainable setters through NickNameModelBuilder. Every setter
 * calls onMutation() before writing, and equals/hashCode cover all of that state. This lets the
 * base class record the hash in addTo and check it again before and after binding, catching
 * changes made once the model sits in a controller. Optional bound, unbound and visibility
 * callbacks are stored here and called around the base class hooks, and reset() returns every
 * field to its default.
 */
package cn.lanrorio.xconline.epoxymodel;

import androidx.annotation.LayoutRes;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.NickNameData;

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

public class NickNameModel_ extends NickNameModel
    implements GeneratedModel<NickNameModel.NickNameHolder>, NickNameModelBuilder {
  /**
   * Optional lifecycle callbacks kept per model; each counts in equals and hashCode only by
   * whether it is set, and reset() clears all four to null.
   */
  private OnModelBoundListener<NickNameModel_, NickNameModel.NickNameHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NickNameModel_, NickNameModel.NickNameHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NickNameModel_, NickNameModel.NickNameHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NickNameModel_, NickNameModel.NickNameHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base registration and snapshots the current hash, which the
    // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind later
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Only NickNameModel_ instances can be equal. The base model state must match first, before
    // the fields kept here are examined.
    if (!(o instanceof NickNameModel_)) return false;
    if (!super.equals(o)) return false;
    NickNameModel_ that = (NickNameModel_) o;
    // Listeners count only by presence. Two models holding different listener instances compare
    // equal, while one with a listener and one without do not, so a fresh listener object on each
    // rebuild is not seen as a change.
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
    // Null-safe comparison of the row data: two nulls match, null against non-null does not, and
    // otherwise NickNameData.equals decides.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // mIsManager and the two click listeners are read through the superclass accessors. The click
    // listeners, like the lifecycle callbacks, are compared by null-ness only.
    if (getMIsManager() != that.getMIsManager()) {
      return false;
    }
    if ((getSetDefaultListener() == null) != (that.getSetDefaultListener() == null)) {
      return false;
    }
    if ((getDelListener() == null) != (that.getDelListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field into the base hash with the multiply-by-31 step, using the same fields and
    // the same presence-only rule as equals so equal models hash alike. For example, replacing a
    // set delListener with another non-null one leaves the hash unchanged, while clearing it
    // changes the last term from 1 to 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getMIsManager() ? 1 : 0);
    result = 31 * result + (getSetDefaultListener() != null ? 1 : 0);
    result = 31 * result + (getDelListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The base model's own description is appended after the closing brace; the four lifecycle
    // callbacks are not printed.
    return "NickNameModel_{"
        + "data=" + data
        + ", mIsManager=" + getMIsManager()
        + ", setDefaultListener=" + getSetDefaultListener()
        + ", delListener=" + getDelListener()
        + "}"
        + super.toString();
  }

  @Override
  protected NickNameHolder createNewHolder() {
    return new NickNameHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_nick_name;
  }

  @Override
  public NickNameModel_ data(@NotNull NickNameData data) {
    // Marks a change before writing, so the base class can object when a model already added to a
    // controller is modified.
    onMutation();
    this.data = data;
    return this;
  }

  public @NotNull NickNameData data() {
    return data;
  }

  @Override
  public NickNameModel_ mIsManager(boolean mIsManager) {
    onMutation();
    super.setMIsManager(mIsManager);
    return this;
  }

  public boolean mIsManager() {
    return super.getMIsManager();
  }

  /**
   * Epoxy-style overload. A non-null callback is wrapped in WrappedEpoxyModelClickListener, which
   * turns a view click into a call that also receives this model, its holder, the clicked view and
   * the adapter position; null clears the listener.
   */
  @Override
  public NickNameModel_ setDefaultListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<NickNameModel_, NickNameHolder> setDefaultListener) {
    onMutation();
    if (setDefaultListener == null) {
      super.setSetDefaultListener(null);
    } else {
      super.setSetDefaultListener(new WrappedEpoxyModelClickListener(setDefaultListener));
    }
    return this;
  }

  /**
   * Plain View.OnClickListener overload, stored as is. Both overloads write the same superclass
   * field, so the later call wins.
   */
  @Override
  public NickNameModel_ setDefaultListener(
      @org.jetbrains.annotations.Nullable android.view.View.OnClickListener setDefaultListener) {
    onMutation();
    super.setSetDefaultListener(setDefaultListener);
    return this;
  }

  public @org.jetbrains.annotations.Nullable android.view.View.OnClickListener setDefaultListener() {
    return super.getSetDefaultListener();
  }

  /**
   * Same wrapping and null rule as setDefaultListener, applied to the delete listener.
   */
  @Override
  public NickNameModel_ delListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<NickNameModel_, NickNameHolder> delListener) {
    onMutation();
    if (delListener == null) {
      super.setDelListener(null);
    } else {
      super.setDelListener(new WrappedEpoxyModelClickListener(delListener));
    }
    return this;
  }

  @Override
  public NickNameModel_ delListener(
      @org.jetbrains.annotations.Nullable android.view.View.OnClickListener delListener) {
    onMutation();
    super.setDelListener(delListener);
    return this;
  }

  public @org.jetbrains.annotations.Nullable android.view.View.OnClickListener delListener() {
    return super.getDelListener();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NickNameHolder object,
      final int position) {
    // Runs before the holder is bound and fails validation if the hash differs from the one taken
    // in addTo, meaning the model was changed after being added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NickNameHolder object, int position) {
    // The bound callback runs after the base bind. The state is then checked again, so a bind or
    // callback that changes this model is reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NickNameModel_ onBind(
      OnModelBoundListener<NickNameModel_, NickNameModel.NickNameHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public NickNameModel_ onUnbind(
      OnModelUnboundListener<NickNameModel_, NickNameModel.NickNameHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public NickNameModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NickNameModel_, NickNameModel.NickNameHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public NickNameModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NickNameModel_, NickNameModel.NickNameHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void unbind(NickNameHolder holder) {
    // Base unbinding runs first, then the optional unbound callback receives this model and the
    // holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NickNameModel_ reset() {
    // Returns every field to its default: callbacks and data become null, the manager flag false,
    // and both click listeners are cleared. The base class then resets its own state, and the
    // model is returned for chaining.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setMIsManager(false);
    super.setSetDefaultListener(null);
    super.setDelListener(null);
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NickNameHolder object) {
    // The user callback sees the visibility change before the base class handles it;
    // onVisibilityChanged below follows the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NickNameHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public NickNameModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NickNameModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NickNameModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NickNameModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NickNameModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NickNameModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NickNameModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NickNameModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NickNameModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NickNameModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public NickNameModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }
}
