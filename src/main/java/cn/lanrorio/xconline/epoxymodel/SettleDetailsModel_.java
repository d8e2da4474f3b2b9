/*
 * Epoxy list model built on SettleDetailsModel that adds chainable setters for data, mShowStatus,
 * listener and mStatusListener, plus optional bind, unbind and visibility callbacks. Every setter
 * calls onMutation before writing, so Epoxy can catch changes made after the model was added to a
 * controller, and handlePreBind and handlePostBind check that nothing changed between adding and
 * binding. equals and hashCode compare data by value and mShowStatus directly, but every listener
 * only by whether it is null, so swapping one non-null listener for another does not make Epoxy's
 * diffing see a change. reset puts every field back to its default before delegating to the
 * superclass.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.Glist;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelBoundListener;

import org.jetbrains.annotations.NotNull;

public class SettleDetailsModel_ extends SettleDetailsModel implements GeneratedModel<SettleDetailsModel.MyAuctionEntrustHolder>, SettleDetailsModelBuilder {
  /**
   * Optional callbacks stored by onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged; null means no callback, and these four fields count in equals and
   * hashCode only by being null or not.
   */
  private OnModelBoundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;


  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // Runs after super.addTo so the model is already registered; the debug validation records its
    // state so the bind-time checks below can compare against it.
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected SettleDetailsModel.MyAuctionEntrustHolder createNewHolder() {
    // Each call returns a fresh holder, so holders are never shared between views.
    return new SettleDetailsModel.MyAuctionEntrustHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) sets a different resource, which then flows through super.layout.
    return R.layout.item_my_auction_entrust;
  }

  @Override
  public SettleDetailsModel_ data(@NotNull Glist data) {
    // Must come before the assignment; calling it afterwards would let a model already added to a
    // controller change without being flagged.
    onMutation();
    // Written straight to the field, while the other properties go through superclass setters.
    this.data = data;
    return this;
  }

  @NotNull
  public Glist data() {
    return data;
  }

  @Override
  public SettleDetailsModel_ mShowStatus(boolean isShow) {
    onMutation();
    // Stored through the superclass setter, so the value read by mShowStatus() and used in equals,
    // hashCode and toString is the same one.
    super.setMShowStatus(isShow);
    return this;
  }

  public boolean mShowStatus() {
    return super.getMShowStatus();
  }

  @Override
  public SettleDetailsModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public SettleDetailsModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    // A null listener clears the click handler instead of wrapping null, so no wrapper is left
    // behind that would still count as a non-null listener in equals.
    if (listener == null) {
      super.setListener(null);
    } else {
      // The wrapper turns a plain view click into a call that also carries this model and its
      // holder, matching the View.OnClickListener type the superclass stores.
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public SettleDetailsModel_ mStatusListener(@org.jetbrains.annotations.Nullable View.OnClickListener mStatusListener) {
    onMutation();
    super.setMStatusListener(mStatusListener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener mStatusListener() {
    return super.getMStatusListener();
  }

  @Override
  public SettleDetailsModel_ mStatusListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> mStatusListener) {
    onMutation();
    // Same null-or-wrap rule as the listener overload, applied to the status click handler.
    if (mStatusListener == null) {
      super.setMStatusListener(null);
    } else {
      super.setMStatusListener(new WrappedEpoxyModelClickListener<>(mStatusListener));
    }
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final SettleDetailsModel.MyAuctionEntrustHolder object, final int position) {
    // Fails if any setter ran between addTo and binding, since the state recorded when the model
    // was added no longer matches.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SettleDetailsModel.MyAuctionEntrustHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback runs before the second check, so a callback that mutates this model is
      // caught by the validation right after it.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(SettleDetailsModel.MyAuctionEntrustHolder object) {
    // Superclass unbind runs first, and only then is the unbound callback told, with the same
    // holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SettleDetailsModel_ onBind(
      OnModelBoundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettleDetailsModel_ onUnbind(
      OnModelUnboundListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettleDetailsModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SettleDetailsModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SettleDetailsModel_, SettleDetailsModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SettleDetailsModel.MyAuctionEntrustHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The user callback is told first, and the superclass handling follows with the same
      // visibility state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SettleDetailsModel.MyAuctionEntrustHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Forwards all four measurements unchanged, passing the model and holder first to match the
      // listener's parameter order.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SettleDetailsModel_ reset() {
    // Clears the four callbacks, data, the flag and both click handlers before super.reset,
    // leaving the model as if newly built; mShowStatus returns to false.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setMShowStatus(false);
    super.setListener(null);
    super.setMStatusListener(null);
    super.reset();
    return this;
  }

  @Override
  public SettleDetailsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SettleDetailsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SettleDetailsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SettleDetailsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettleDetailsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SettleDetailsModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SettleDetailsModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SettleDetailsModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SettleDetailsModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SettleDetailsModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SettleDetailsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SettleDetailsModel_)) return false;
    // Superclass equality is checked first, so two models with different ids or layouts differ
    // before any field here is compared.
    if (!super.equals(o)) return false;
    SettleDetailsModel_ that = (SettleDetailsModel_) o;
    // Callbacks are compared only by presence: a model with any onBind callback equals another
    // with a different one, but not one with none.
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
    // data is the only field compared by value, with two nulls counting as equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (getMShowStatus() != that.getMShowStatus()) {
      return false;
    }
    // Both click handlers, wrapped or not, count only as present or absent.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    if ((getMStatusListener() == null) != (that.getMStatusListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each callback and handler adds 1 when set and 0 when not, matching the presence checks in
    // equals so that equal models always hash alike; for example, a model whose only set callback
    // is onBind gets a different hash term than one with none.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null data adds 0, in line with equals treating two nulls as equal.
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getMShowStatus() ? 1 : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    result = 31 * result + (getMStatusListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The superclass's own string is appended after the closing brace, so the id and layout
    // details follow the listed fields.
    return "SettleDetailsModel_{" +
        "data=" + data +
        ", mShowStatus=" + getMShowStatus() +
        ", listener=" + getListener() +
        ", mStatusListener=" + getMStatusListener() +
        "}" + super.toString();
  }
}
