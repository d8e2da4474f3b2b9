/*
 * Configures and runs one level-one classify row in an Epoxy list. The ClassifyData, selected type
 * id and click listener are stored on the ClassifyLevel1Model base, and four lifecycle callbacks
 * are kept in fields here; the data, type id, listener and callback setters each call onMutation
 * before writing. equals and hashCode use the data, the type id and only the presence of each
 * listener, and Epoxy uses them both to diff successive builds and to check, before and after
 * binding, that nothing changed since addTo. Bind, unbind and visibility events pass through here
 * to the stored callbacks and the base class.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.ClassifyData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class ClassifyLevel1Model_ extends ClassifyLevel1Model implements ClassifyLevel1ModelBuilder, GeneratedModel<ClassifyLevel1Model.ClassifyLevel1Holder> {
  /**
   * Optional callbacks; each stays null until its setter is called, and null means that event is
   * not reported.
   */
  private OnModelBoundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Registers with the controller, then addWithDebugValidation records the current hash when debug
   * validation is on, so later checks can tell whether a field changed after the model was added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners are compared only by whether they are set, so two models that each hold a different
   * non-null listener, such as a fresh lambda per build, still compare equal and the row is not
   * treated as changed.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ClassifyLevel1Model_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ClassifyLevel1Model_ that = (ClassifyLevel1Model_) o;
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
    if (getSelectTypeId() != that.getSelectTypeId()) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field so equal models hash alike; each listener adds only 1 or 0.
   * Example: with base hash h and only onBind set, the first two steps give 31h+1, then 31(31h+1)
   * = 961h+31.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + getSelectTypeId();
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClassifyLevel1Model_{" +
        "data=" + data +
        ", selectTypeId=" + getSelectTypeId() +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * Supplies a fresh, unbound ClassifyLevel1Holder each time the list needs a new view for this
   * item type.
   */
  @Override
  protected ClassifyLevel1Holder createNewHolder() {
    return new ClassifyLevel1Holder();
  }

  /**
   * Layout used unless layout() was called with another resource.
   */
  @Override
  @androidx.annotation.LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_classify_level1;
  }

  /**
   * onMutation runs before the write so that, under Epoxy's debug validation, changing a model
   * already added to a controller is reported at the setter rather than later at bind time.
   */
  @Override
  public ClassifyLevel1Model_ data(@org.jetbrains.annotations.NotNull ClassifyData data) {
    onMutation();
    this.data = data;
    return this;
  }

  @org.jetbrains.annotations.NotNull
  public ClassifyData data() {
    return data;
  }

  /**
   * Stored on the base class; equals compares it by value, so a different selected id makes the
   * row count as changed.
   */
  @Override
  public ClassifyLevel1Model_ selectTypeId(int selectTypeId) {
    onMutation();
    super.setSelectTypeId(selectTypeId);
    return this;
  }

  public int selectTypeId() {
    return super.getSelectTypeId();
  }

  @Override
  public ClassifyLevel1Model_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  /**
   * A model-aware listener is wrapped into a View.OnClickListener so the base class keeps a single
   * listener type; null clears the listener instead of being wrapped.
   */
  @Override
  public ClassifyLevel1Model_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * The id, layout, spanSizeOverride, hide and show overrides defer to the base class and only
   * narrow the return type, so chained calls keep returning this class.
   */
  @Override
  public ClassifyLevel1Model_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ layout(@androidx.annotation.LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ClassifyLevel1Model_ onBind(OnModelBoundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ClassifyLevel1Model_ onUnbind(OnModelUnboundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ClassifyLevel1Model_ onVisibilityChanged(OnModelVisibilityChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ClassifyLevel1Model_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ClassifyLevel1Model_ spanSizeOverride(@Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Returns every field here to its default, with data null, type id 0 and no listener or
   * callbacks, then lets the base class reset its own state, so the instance can be configured
   * again from scratch.
   */
  @Override
  public ClassifyLevel1Model_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setSelectTypeId(0);
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public ClassifyLevel1Model_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ClassifyLevel1Model_ show() {
    super.show();
    return this;
  }

  @Override
  public ClassifyLevel1Model_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Runs just before bind and, under debug validation, fails if the hash differs from the one
   * recorded in addTo, meaning a setter was called after the model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ClassifyLevel1Model.ClassifyLevel1Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the check, so a callback that changes the model is reported as
   * a change made during bind.
   */
  @Override
  public void handlePostBind(final ClassifyLevel1Model.ClassifyLevel1Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Base unbinding happens first, then the unbound callback is handed the holder.
   */
  @Override
  public void unbind(ClassifyLevel1Model.ClassifyLevel1Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * The stored callback is told first, then the base class handles the event; the percentages and
   * sizes are passed through unchanged.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight,
      int totalViewWidth, ClassifyLevel1Model.ClassifyLevel1Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
  }

  /**
   * Same order for visibility state changes: callback first, then base class.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ClassifyLevel1Model.ClassifyLevel1Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }
}
