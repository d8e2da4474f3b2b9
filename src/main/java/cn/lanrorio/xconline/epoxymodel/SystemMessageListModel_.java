/*
 * Epoxy model for one row of a system message list. It inflates item_system_message_list_layout
 * into a SystemMessageListHolder and carries a SystemMessageListData, an edit flag, a checked flag
 * and a click listener. Controller code sets these through chained setters, and each setter calls
 * onMutation first so Epoxy can reject changes made after the model was added. Once the model is
 * added, equals and hashCode drive Epoxy's list diffing, and the hash is checked again around
 * binding. Four optional lifecycle callbacks stored here run around bind, unbind and visibility
 * events.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.SystemMessageListData;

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
public class SystemMessageListModel_ extends SystemMessageListModel
    implements GeneratedModel<SystemMessageListModel.SystemMessageListHolder>,
        SystemMessageListModelBuilder {
  /**
   * Optional callback run from handlePostBind once the holder is bound. Like the three fields
   * below, only whether it is null affects equals and hashCode, never which instance it is.
   */
  private OnModelBoundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback run from unbind, after the base class has released the holder.
   */
  private OnModelUnboundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Optional callback that gets coarse visibility state changes before the base class handles
   * them.
   */
  private OnModelVisibilityStateChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Optional callback that gets visible sizes and percentages before the base class handles them.
   */
  private OnModelVisibilityChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes before debug validation is registered. That validation then lets onMutation and
    // the bind-time hash checks report changes made after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SystemMessageListModel_)) return false;
    // The base class compares its own state first, so two rows with different ids or layouts are
    // unequal before any field here is checked.
    if (!super.equals(o)) return false;
    SystemMessageListModel_ that = (SystemMessageListModel_) o;
    // A listener counts only by presence. Replacing one non-null listener with another, such as a
    // new lambda on every build, keeps the models equal, so the diff does not rebind for that
    // change alone.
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
    // The data is compared with its own equals, and two null values count as equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (getMIsEdit() != that.getMIsEdit()) {
      return false;
    }
    if (getMIsChecked() != that.getMIsChecked()) {
      return false;
    }
    // The click listener counts by presence only, as the lifecycle listeners do.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The result folds each field into a running total as 31 * total + term. For example, with a
    // base hash of 0 and only mIsEdit true, the edit term gives 1, the checked term gives 31 and
    // the listener term gives 961.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    _result = 31 * _result + (getMIsEdit() ? 1 : 0);
    _result = 31 * _result + (getMIsChecked() ? 1 : 0);
    _result = 31 * _result + (getListener() == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    return "SystemMessageListModel_{" +
        "data=" + data +
        ", mIsEdit=" + getMIsEdit() +
        ", mIsChecked=" + getMIsChecked() +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  protected SystemMessageListHolder createNewHolder() {
    return new SystemMessageListHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_system_message_list_layout;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SystemMessageListHolder object, int position) {
    // Throws if the hash recorded when the model was added no longer matches, meaning a setter ran
    // between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SystemMessageListHolder object, int position) {
    // The bound callback runs before the second hash check, so a callback that changes the model
    // is caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SystemMessageListModel_ data(@NotNull SystemMessageListData data) {
    // onMutation runs before the field is written, so a rejected change leaves the model
    // untouched.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public SystemMessageListData data() {
    return data;
  }

  @Override
  public SystemMessageListModel_ mIsEdit(boolean mIsEdit) {
    onMutation();
    // The flag lives in the base class, which is why the reads below and in equals go through
    // getMIsEdit.
    super.setMIsEdit(mIsEdit);
    return this;
  }

  public boolean mIsEdit() {
    return super.getMIsEdit();
  }

  @Override
  public SystemMessageListModel_ mIsChecked(boolean mIsChecked) {
    onMutation();
    // Stored in the base class like the edit flag. reset sets it back to false.
    super.setMIsChecked(mIsChecked);
    return this;
  }

  public boolean mIsChecked() {
    return super.getMIsChecked();
  }

  @Override
  public SystemMessageListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public SystemMessageListModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener) {
    onMutation();
    // A null listener clears any click handling. A non-null listener is wrapped into a
    // View.OnClickListener, so the base class only ever stores that one type.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder>(listener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public SystemMessageListModel_ onBind(
      OnModelBoundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener) {
    // The callback is stored without further checks, and null simply disables it.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SystemMessageListModel_ onUnbind(
      OnModelUnboundListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SystemMessageListModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SystemMessageListModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SystemMessageListModel_, SystemMessageListModel.SystemMessageListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, SystemMessageListHolder object) {
    // The user callback runs before the base class reacts to the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SystemMessageListHolder object) {
    // Receives both percentages and pixel sizes, forwarded unchanged in the order the callback
    // expects.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(SystemMessageListHolder object) {
    // The base class unbinds first, so the unbound callback sees the holder after the base class
    // has released it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SystemMessageListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SystemMessageListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SystemMessageListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SystemMessageListModel_ reset() {
    // Returns every field this class adds to its empty state: the callbacks and data become null,
    // both flags become false, and the click listener becomes null. The base Epoxy state is reset
    // afterwards.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setMIsEdit(false);
    super.setMIsChecked(false);
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public SystemMessageListModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Delegates to the base class and returns this subclass type so that chaining keeps the
    // generated setters in reach.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(long id) {
    // Each id overload forwards to the base class, which derives the single id Epoxy uses to match
    // rows across rebuilds.
    super.id(id);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(@Nullable CharSequence key, @Nullable CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public SystemMessageListModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SystemMessageListModel_ layout(@LayoutRes int layoutRes) {
    // Overrides getDefaultLayout for this instance only.
    super.layout(layoutRes);
    return this;
  }
}
