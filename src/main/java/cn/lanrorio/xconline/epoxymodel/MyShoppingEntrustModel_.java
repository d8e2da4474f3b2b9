/*
 * Wraps MyShoppingEntrustModel as a chainable Epoxy model that shows one MyShoppingEntrust in
 * R.layout.item_my_auction_entrust. Each setter calls onMutation before it writes a field and
 * returns this, so a controller can configure the model in one chain. Once the model is added
 * through addTo, handlePreBind and handlePostBind check that no write happened after adding or
 * during binding. Four optional lifecycle listeners are kept in this class and called from unbind,
 * handlePostBind and the two visibility callbacks. The click listener is held by the parent and
 * reached through setListener and getListener.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyShoppingEntrust;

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

/**
 * Model representing <b>R.layout.item_my_auction_entrust</b>.
 */
public class MyShoppingEntrustModel_ extends MyShoppingEntrustModel
    implements GeneratedModel<MyShoppingEntrustModel.MyAuctionEntrustHolder>,
    MyShoppingEntrustModelBuilder {
  /**
   * Called from handlePostBind after the parent has bound the holder, with the adapter position. A
   * null value means no callback.
   */
  private OnModelBoundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; addWithDebugValidation then records the state that the
    // later validateStateHasNotChangedSinceAdded calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MyShoppingEntrustModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MyShoppingEntrustModel_ that = (MyShoppingEntrustModel_) o;
    // Listeners are compared only by whether they are set, not by identity. A new lambda instance
    // on each rebuild does not make the model look changed, but adding or removing a listener
    // does.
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
    // Two null data values count as equal. Otherwise the result depends on MyShoppingEntrust's own
    // equals.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The click listener is likewise compared only by whether it is set.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 when set and 0 when not, which matches equals checking only presence.
    // For example, a model with just a bound listener hashes differently from one with none.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null data contributes 0, which keeps the hash consistent with equals treating two null data
    // values as equal.
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only data and the click listener are printed, and the parent's string follows the closing
    // brace.
    return "MyShoppingEntrustModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(MyShoppingEntrustModel.MyAuctionEntrustHolder holder) {
    // The parent's unbind runs first, so the unbound listener is called after it has finished with
    // the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when layout(int) has not been called.
    return R.layout.item_my_auction_entrust;
  }

  @Override
  protected MyShoppingEntrustModel.MyAuctionEntrustHolder createNewHolder() {
    // Gives each inflated view its own holder instance.
    return new MyShoppingEntrustModel.MyAuctionEntrustHolder();
  }

  @Override
  public MyShoppingEntrustModel_ data(@NotNull MyShoppingEntrust data) {
    // onMutation runs before the field changes, as in every setter here, so a write to an already
    // added model is caught before it takes effect.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public MyShoppingEntrust data() {
    return data;
  }

  @Override
  public MyShoppingEntrustModel_ listener(
      @org.jetbrains.annotations.Nullable android.view.View.OnClickListener listener) {
    onMutation();
    // Shares one parent slot with the OnModelClickListener overload further down, so whichever of
    // the two is called last wins.
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final MyShoppingEntrustModel.MyAuctionEntrustHolder object, int position) {
    // Runs before the parent binds and reports this message if the model was written to after
    // being added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void handlePostBind(final MyShoppingEntrustModel.MyAuctionEntrustHolder object, int position) {
    // The bound listener runs before the check. As a result, a write made by the listener is
    // reported just like a write made during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MyShoppingEntrustModel_ onBind(
      OnModelBoundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> listener) {
    // Setting a lifecycle listener counts as a mutation because whether it is set takes part in
    // equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ onUnbind(
      OnModelUnboundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MyShoppingEntrustModel.MyAuctionEntrustHolder object) {
    // The listener runs before the parent's handler, the reverse of unbind, where the parent runs
    // first.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MyShoppingEntrustModel.MyAuctionEntrustHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * The id overloads only forward to the parent and narrow the return type so that chaining stays
   * on this class.
   */
  @Override
  public MyShoppingEntrustModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ id(@Nullable Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ id(@Nullable CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyShoppingEntrustModel_, MyAuctionEntrustHolder> clickListener) {
    onMutation();
    // Null clears the click listener. Otherwise the callback is wrapped in
    // WrappedEpoxyModelClickListener, so it receives this model, its holder and the position
    // rather than only the View.
    if (clickListener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  @Override
  public MyShoppingEntrustModel_ reset() {
    // Clears all four lifecycle listeners, data and the click listener here, then lets super.reset
    // restore the parent's own state. Unlike the setters, reset does not call onMutation.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setListener(null);
    super.reset();
    return this;
  }
}
