/*
 * Epoxy model for one MyEntrustSettle row, layered on MyEntrustSettleModel and exposing the
 * setters declared in MyEntrustSettleModelBuilder. Each setter calls onMutation and then writes,
 * and addTo registers the model before recording it for change checks. On bind, handlePreBind
 * checks first, the parent binds, and handlePostBind fires the bound callback and checks again.
 * equals and hashCode cover data, the parent's state, and whether each callback and the click
 * listener exists; the controller relies on these when it diffs.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyEntrustSettle;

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
 * Concrete model the builder interface is satisfied by; every setter returns this type for
 * chaining.
 */
public class MyEntrustSettleModel_ extends MyEntrustSettleModel
    implements GeneratedModel<MyEntrustSettleModel.MyEntrustSettleHolder>, MyEntrustSettleModelBuilder {
  /**
   * Callbacks stored only here and cleared by reset; a null field means that event is not
   * forwarded.
   */
  private OnModelBoundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Order matters: the model must be added before its state is captured for the mutation checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Compares the parent's fields, data by value, and only the presence of each callback and the
   * click listener.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MyEntrustSettleModel_)) return false;
    if (!super.equals(o)) return false;
    MyEntrustSettleModel_ that = (MyEntrustSettleModel_) o;
    // Comparing listeners by presence keeps a rebuilt controller, which creates new listener
    // objects, from seeing every row as changed.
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
    // Both null counts as equal; exactly one null does not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals field by field, so equal models hash alike. Example: super.hashCode() of 0,
   * only the click listener set: each of the five earlier steps leaves 0, and the last gives
   * 31*0+1 = 1.
   */
  @Override
  public int hashCode() {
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
    return "MyEntrustSettleModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * A new MyEntrustSettleHolder is made on every call.
   */
  @Override
  protected MyEntrustSettleHolder createNewHolder() {
    return new MyEntrustSettleHolder();
  }

  /**
   * Default row layout, replaced if layout(int) is called.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_my_entrust_settle;
  }

  /**
   * onMutation comes first so writing to a model already handed to a controller is flagged.
   */
  @Override
  public MyEntrustSettleModel_ data(@NotNull MyEntrustSettle data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Wraps a typed callback so it can sit in the parent's View.OnClickListener slot; null empties
   * that slot.
   */
  @Override
  public MyEntrustSettleModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  /**
   * Stores the plain click listener directly, replacing any wrapped one.
   */
  @Override
  public MyEntrustSettleModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  /**
   * Overwrites the previous bound callback; null disables it.
   */
  @Override
  public MyEntrustSettleModel_ onBind(OnModelBoundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyEntrustSettleModel_ onUnbind(OnModelUnboundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyEntrustSettleModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MyEntrustSettleModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * Wipes this class's callbacks, data and click listener before the parent restores its own
   * defaults, leaving the model ready to be configured again.
   */
  @Override
  public MyEntrustSettleModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  /**
   * Checked before binding, catching any change between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder eh, final MyEntrustSettleModel.MyEntrustSettleHolder holder,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The callback runs first, so changes it makes to the model are caught by the check that
   * follows.
   */
  @Override
  public void handlePostBind(final MyEntrustSettleModel.MyEntrustSettleHolder holder,
      final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The unbound callback only runs after the parent has finished unbinding the holder.
   */
  @Override
  public void unbind(MyEntrustSettleModel.MyEntrustSettleHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Passes the span callback to the parent and returns this.
   */
  @Override
  public MyEntrustSettleModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * All id overloads delegate to the parent and return this for chaining.
   */
  @Override
  public MyEntrustSettleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Sets a layout other than the default from getDefaultLayout.
   */
  @Override
  public MyEntrustSettleModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ show() {
    super.show();
    return this;
  }

  /**
   * Visibility setters delegate to the parent and keep the chain going.
   */
  @Override
  public MyEntrustSettleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyEntrustSettleModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns the stored data field as is.
   */
  @NotNull
  public MyEntrustSettle data() {
    return data;
  }

  /**
   * Holds either the plain listener or the wrapper built by the typed overload.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * Forwards the visibility state to the callback before the parent sees it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MyEntrustSettleModel.MyEntrustSettleHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Callback first, then the parent, each getting the same fractions and pixel sizes.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MyEntrustSettleModel.MyEntrustSettleHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }
}
