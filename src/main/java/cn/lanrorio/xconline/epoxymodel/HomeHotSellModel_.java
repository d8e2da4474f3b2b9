/*
 * A home-screen list item model for one HotAuction that adds chained setters, four optional
 * lifecycle callbacks and Epoxy's change checks to HomeHotSellModel. Each setter calls onMutation
 * before writing a field and returns this, so calls can be chained while a controller builds its
 * models. Once addTo has run, handlePreBind and handlePostBind compare the model's state with what
 * was recorded then, and fail the bind with a message if it differs. The stored callbacks are
 * called from handlePostBind, unbind and the two visibility methods. equals and hashCode decide
 * whether a rebuilt model counts as changed.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.HotAuction;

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
 * Hot-sell model with bind, unbind and visibility callbacks and chained setters.
 */
public class HomeHotSellModel_ extends HomeHotSellModel
    implements GeneratedModel<HomeHotSellModel.ItemHotSellHomeHolder>, HomeHotSellModelBuilder {
  /**
   * These four listener fields stay null until onBind, onUnbind, onVisibilityChanged or
   * onVisibilityStateChanged sets them, and reset clears all four; a null field just skips its
   * callback.
   */
  private OnModelBoundListener<HomeHotSellModel_, ItemHotSellHomeHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HomeHotSellModel_, ItemHotSellHomeHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Runs after super.addTo, so the state recorded for the later bind checks is the state the
    // model has once it is in the controller.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeHotSellModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeHotSellModel_ that = (HomeHotSellModel_) o;
    // Listeners are compared only by whether they are set, not by identity, so a fresh lambda on
    // each rebuild does not make the model look changed, while a model with a bound listener still
    // differs from one without.
    if ((onModelBoundListener_epoxyGeneratedModel == null)
        != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null)
        != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
        != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
        != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // data is the only field compared by value; e.g. two models holding equal HotAuction objects
    // but different non-null click listeners are equal.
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
    // Mirrors equals: each listener adds 1 or 0 instead of its own hash, so equal models hash
    // equally; with every listener unset and data null, result is super.hashCode() multiplied by
    // 31 six times.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "HomeHotSellModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_hot_sell_home_fragment;
  }

  @Override
  protected ItemHotSellHomeHolder createNewHolder() {
    return new ItemHotSellHomeHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ItemHotSellHomeHolder holder, int position) {
    // Fails the bind with this message if a setter changed the model after addTo recorded its
    // state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ItemHotSellHomeHolder holder, int position) {
    // The field is read into a local once, so the null check and the call use the same listener.
    OnModelBoundListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener = this.onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, holder, position);
    }
    // A second check after the callback catches changes made by onModelBound or during the bind
    // itself.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ItemHotSellHomeHolder holder) {
    // The base class's unbind runs first, so the unbound callback sees the holder after that work
    // is done.
    super.unbind(holder);
    OnModelUnboundListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ItemHotSellHomeHolder holder) {
    OnModelVisibilityChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The callback gets the model, the holder and the raw visibility values before the base
      // class handles them.
      listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ItemHotSellHomeHolder holder) {
    OnModelVisibilityStateChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // As in onVisibilityChanged, the callback runs before the base class's handling.
      listener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public HomeHotSellModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeHotSellModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeHotSellModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeHotSellModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeHotSellModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public HomeHotSellModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HomeHotSellModel_ data(@NotNull HotAuction data) {
    // onMutation runs before the write so that changing a model already added to a controller is
    // reported instead of drifting from the state recorded in addTo.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public HomeHotSellModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeHotSellModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    // Both listener overloads write the same base field, so the one called last wins.
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public HomeHotSellModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener) {
    onMutation();
    // Passing null clears any click listener, whichever overload set it.
    if (listener == null) {
      super.setListener(null);
    } else {
      // Wrap so the callback receives this model and its holder
      super.setListener(new WrappedEpoxyModelClickListener<HomeHotSellModel_, ItemHotSellHomeHolder>(listener));
    }
    return this;
  }

  /**
   * After the typed overload this returns the wrapper, not the OnModelClickListener that was
   * passed in.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public HomeHotSellModel_ onBind(OnModelBoundListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeHotSellModel_ onUnbind(OnModelUnboundListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeHotSellModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeHotSellModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeHotSellModel_, ItemHotSellHomeHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeHotSellModel_ reset() {
    // Clears every field the setters write, without calling onMutation, then lets the base class
    // reset its own state; data() returns null afterwards until data(...) is called again.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    // The cast picks the View.OnClickListener overload of setListener for the null argument.
    super.setListener((View.OnClickListener) null);
    super.reset();
    return this;
  }

  @Override
  public HomeHotSellModel_ hide() {
    // hide, show and spanSizeOverride only delegate and return this, so they can sit in the same
    // setter chain.
    super.hide();
    return this;
  }

  @Override
  public HomeHotSellModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeHotSellModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeHotSellModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Returns the field directly, so it is null before data(...) is called and after reset.
   */
  @NotNull
  public HotAuction data() {
    return data;
  }

}
