/*
 * Binds a HotAuctionData item to the item_hot_auction layout as an Epoxy model and adds chainable
 * setters, lifecycle callbacks and change checks on top of HotAuctionModel. Every setter calls
 * onMutation before changing state and returns this, so calls chain. addTo records the model's
 * state when it joins a controller, and handlePreBind and handlePostBind later compare the current
 * hashCode against that record to catch changes. equals and hashCode, which Epoxy diffing uses to
 * decide whether to rebind, cover data fully but cover listeners only by whether they are set.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.HotAuctionData;
import cn.lanrorio.xconline.epoxymodel.HotAuctionModel.HotAuctionHolder;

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

public class HotAuctionModel_ extends HotAuctionModel
    implements GeneratedModel<HotAuctionHolder>, HotAuctionModelBuilder {
  /**
   * Optional callbacks, each null until set through its on... setter and cleared by reset. Only
   * whether each one is set counts in equals and hashCode.
   */
  private OnModelBoundListener<HotAuctionModel_, HotAuctionHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HotAuctionModel_, HotAuctionHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HotAuctionModel_, HotAuctionHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HotAuctionModel_, HotAuctionHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The superclass adds the model first, then addWithDebugValidation records the state it had when
   * added, so that the bind hooks can compare against it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Two models match when their superclass parts match, their data is equal (two nulls count as
   * equal), and each listener is either set on both or missing on both. A new lambda that replaces
   * an older one therefore leaves the model equal and causes no rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HotAuctionModel_)) return false;
    if (!super.equals(o)) return false;
    HotAuctionModel_ that = (HotAuctionModel_) o;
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
   * Mirrors equals, so each listener adds only a 1 or 0 flag. Example: the superclass gives h,
   * only the bound listener is set and data is null, so the result is h*31^6 + 31^5. The int
   * arithmetic may overflow and wrap without error.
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
   * Shows data and the click listener, then appends the superclass text.
   */
  @Override
  public String toString() {
    return "HotAuctionModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  /**
   * Epoxy calls this to get a fresh holder of the type declared in HotAuctionModel.
   */
  @Override
  protected HotAuctionHolder createNewHolder() {
    return new HotAuctionHolder();
  }

  /**
   * Used unless layout(int) supplies another resource.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_hot_auction;
  }

  /**
   * onMutation runs before the assignment, so Epoxy can flag a change to a model that was already
   * added to a controller.
   */
  @Override
  public HotAuctionModel_ data(@NotNull HotAuctionData data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Fires the bound callback after binding, then checks the state again, so a callback that edits
   * the model during the bind is reported together with its position.
   */
  @Override
  public void handlePostBind(final HotAuctionHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks that nothing changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final HotAuctionHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns this as HotAuctionModel_ so that chained calls keep access to this class's setters.
   */
  @Override
  public HotAuctionModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Null clears the callback. Because equals checks only presence, setting or clearing the
   * callback changes equality, but swapping one callback for another does not.
   */
  @Override
  public HotAuctionModel_ onBind(
      OnModelBoundListener<HotAuctionModel_, HotAuctionHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotAuctionModel_ onUnbind(
      OnModelUnboundListener<HotAuctionModel_, HotAuctionHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Clears this class's fields and the click listener held by the superclass before the superclass
   * resets its own state. Afterwards data is null.
   */
  @Override
  public HotAuctionModel_ reset() {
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
  public HotAuctionModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Wraps the model-aware callback into a View.OnClickListener so that the superclass keeps a
   * single listener type. Null clears the slot instead of being wrapped.
   */
  @Override
  public HotAuctionModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionModel_, HotAuctionHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public HotAuctionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HotAuctionModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The superclass unbinds first, and the unbound callback then receives the same holder.
   */
  @Override
  public void unbind(HotAuctionHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @NotNull
  public HotAuctionData data() {
    return data;
  }

  /**
   * The callback fires before the superclass handler and receives the same percentages and pixel
   * sizes.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HotAuctionHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Same order as above: the callback runs first, then the superclass handles the new state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, HotAuctionHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HotAuctionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Stores a plain listener without wrapping it. It shares the superclass slot with the other
   * overload, so it replaces any listener set there.
   */
  @Override
  public HotAuctionModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public HotAuctionModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HotAuctionModel_, HotAuctionHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotAuctionModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HotAuctionModel_, HotAuctionHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Returns the stored value. After the model-aware overload has been used, this is the wrapper,
   * not the callback that was passed in.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  /**
   * Each id overload hands its keys to the matching EpoxyModel id method, which derives the
   * model's long id, and then returns this for chaining.
   */
  @Override
  public HotAuctionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HotAuctionModel_ id(@Nullable Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public HotAuctionModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public HotAuctionModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HotAuctionModel_ id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public HotAuctionModel_ id(@Nullable CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }
}
