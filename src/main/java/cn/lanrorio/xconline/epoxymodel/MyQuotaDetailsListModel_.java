/*
 * Wraps MyQuotaDetailsListModel as an Epoxy model with chainable setters for its data, click
 * listener, ids, layout, and bind, unbind and visibility callbacks. Each setter calls onMutation
 * before writing a field. handlePreBind and handlePostBind use
 * validateStateHasNotChangedSinceAdded to check that nothing changed after the model was added to
 * a controller or while it was being bound. equals and hashCode compare data by value, but compare
 * listeners only by whether they are set. So Epoxy diffing notices changed data or a listener
 * being added or removed, but not one listener being swapped for another. reset sets every field
 * to null and then calls the superclass reset.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyQuotaDetails;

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

public class MyQuotaDetailsListModel_ extends MyQuotaDetailsListModel implements GeneratedModel<MyQuotaDetailsListModel.AuctionListHolder>, MyQuotaDetailsListModelBuilder {
  /**
   * Optional callbacks set by onBind, onUnbind, onVisibilityStateChanged and onVisibilityChanged.
   * Each stays null until its setter is called, and reset clears all four.
   */
  private OnModelBoundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;


  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Called after super.addTo so the model's state is recorded once it belongs to the controller;
    // the later validateStateHasNotChangedSinceAdded calls compare against that recorded state.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MyQuotaDetailsListModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MyQuotaDetailsListModel_ that = (MyQuotaDetailsListModel_) o;
    // Listeners count only by presence. Two models that each have a different non-null listener of
    // the same kind are still equal, so replacing one listener instance with another does not mark
    // the item as changed.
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
    // Data is compared with MyQuotaDetails.equals, and a null data field equals only another null.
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
    int result = super.hashCode();
    // Mirrors equals, so each listener adds 1 if set and 0 if not. For example, with only the
    // bound listener set, this step gives 31*super+1, and each of the next three steps multiplies
    // by 31 and adds 0.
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
    return "MyQuotaDetailsListModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  protected MyQuotaDetailsListModel.AuctionListHolder createNewHolder() {
    return new MyQuotaDetailsListModel.AuctionListHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used whenever layout() has not been called with another resource.
    return R.layout.item_my_quota_details_list;
  }

  @Override
  public MyQuotaDetailsListModel_ data(@NotNull MyQuotaDetails data) {
    // onMutation runs before the write so that changing a model already added to a controller is
    // reported instead of silently altering what Epoxy has recorded.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public void handlePostBind(final MyQuotaDetailsListModel.AuctionListHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the check below, so a listener that mutates the model
      // during binding is caught.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final MyQuotaDetailsListModel.AuctionListHolder object, final int position) {
    // Catches changes made between addTo and binding, reporting the adapter position involved.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MyQuotaDetailsListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ onBind(
      OnModelBoundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelBindListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBindListener;
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ onUnbind(
      OnModelUnboundListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ reset() {
    // Clears every per-model setting, including the click listener through setListener, so the
    // instance can be configured from scratch.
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
  public MyQuotaDetailsListModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> listener) {
    onMutation();
    // A null listener clears the click handler. Otherwise the typed listener is wrapped in
    // WrappedEpoxyModelClickListener so it can be stored through the same setListener that takes a
    // plain View.OnClickListener.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(MyQuotaDetailsListModel.AuctionListHolder object) {
    // The superclass unbind runs before the optional unbound callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @NotNull
  public MyQuotaDetails data() {
    return data;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, MyQuotaDetailsListModel.AuctionListHolder object) {
    // The optional callback runs first, then the superclass handling receives the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MyQuotaDetailsListModel.AuctionListHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MyQuotaDetailsListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    // A plain View.OnClickListener is stored as given, without wrapping.
    super.setListener(listener);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onVisibilityChanged) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onVisibilityChanged;
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyQuotaDetailsListModel_, MyQuotaDetailsListModel.AuctionListHolder> onVisibilityStateChanged) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    // Returns whatever setListener last stored, which is the wrapper object when the typed
    // listener overload was used.
    return super.getListener();
  }

  @Override
  public MyQuotaDetailsListModel_ id(long id) {
    // Each id overload passes its arguments to the superclass and returns this so calls can be
    // chained.
    super.id(id);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ id(@Nullable Number... idNumbers) {
    super.id(idNumbers);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public MyQuotaDetailsListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
