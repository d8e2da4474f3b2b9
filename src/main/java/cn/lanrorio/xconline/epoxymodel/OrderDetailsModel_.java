/*
 * Extends OrderDetailsModel with fluent setters, four optional bind, unbind and visibility
 * callbacks, and the equality that lets Epoxy detect when an order-details row has changed.
 * Setters call onMutation before writing, so Epoxy can refuse changes made after the model was
 * added to a controller; handlePreBind and handlePostBind then check that the state is unchanged
 * at bind time. equals and hashCode compare the Order by value but each listener or callback only
 * by whether it is set. reset returns every field added here to null before the parent's own
 * reset.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.Order;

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
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! 
 */
public class OrderDetailsModel_ extends OrderDetailsModel
    implements GeneratedModel<OrderDetailsModel.EnsureOrderInfoHolder>, OrderDetailsModelBuilder {
  /**
   * Optional callback run from handlePostBind after the holder is bound; null means nothing extra
   * runs.
   */
  private OnModelBoundListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run from unbind, after the parent's unbind has finished.
   */
  private OnModelUnboundListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback told of visibility state changes before the parent handles them.
   */
  private OnModelVisibilityStateChangedListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback given visible percentages and pixel sizes before the parent handles them.
   */
  private OnModelVisibilityChangedListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public OrderDetailsModel_ data(@NotNull Order data) {
    // Checked before the write so a change to a model already added to a controller is rejected
    // rather than applied silently.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public Order data() {
    return data;
  }

  @Override
  public OrderDetailsModel_ listener(@Nullable View.OnClickListener listener) {
    // Stored through the parent's setter, so listener() and equality read the same value.
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public OrderDetailsModel_ listener(@Nullable OnModelClickListener<OrderDetailsModel_, EnsureOrderInfoHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      // Wraps the typed callback in a plain view click listener, so both listener overloads end up
      // in the single field read by getListener().
      super.setListener(new WrappedEpoxyModelClickListener<OrderDetailsModel_, EnsureOrderInfoHolder>(listener));
    }
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent adds the model, so Epoxy's debug checks see the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public OrderDetailsModel_ id(long id) {
    // Each id overload delegates to the parent and only narrows the return type so chaining keeps
    // this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailsModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderDetailsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OrderDetailsModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderDetailsModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OrderDetailsModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when layout(int) has not set one.
    return R.layout.item_ensure_order_goods;
  }

  @Override
  public OrderDetailsModel_ spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void handlePostBind(final OrderDetailsModel.EnsureOrderInfoHolder holder, int position) {
    // The bound callback runs before the check below, so a callback that changes the model during
    // the bind is caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Compares the current state with the state recorded when the model was added; a change made
    // during the bind fails here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderDetailsModel_ onBind(
      OnModelBoundListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(EnsureOrderInfoHolder holder) {
    // The parent's unbind runs first, so the unbound callback sees the holder after the parent's
    // own cleanup.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public OrderDetailsModel_ onUnbind(
      OnModelUnboundListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EnsureOrderInfoHolder holder) {
    // The callback runs before the parent's handling; the argument order differs between the two
    // calls, with the holder second for the callback.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public OrderDetailsModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EnsureOrderInfoHolder holder) {
    // Forwards all four measurements to the callback before the parent sees them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public OrderDetailsModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OrderDetailsModel_, EnsureOrderInfoHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public OrderDetailsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderDetailsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderDetailsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only another OrderDetailsModel_ can be equal; a plain OrderDetailsModel is not.
    if (!(o instanceof OrderDetailsModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrderDetailsModel_ that = (OrderDetailsModel_) o;
    // Callbacks are compared only by being set or not, so replacing one set callback with a new
    // instance, such as a fresh lambda on each build, does not count as a change.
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
    // The Order is compared by its own equals; two null orders are equal, and one null against a
    // non-null order is not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The click listener is likewise compared only by presence.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: the Order's hash plus 1 or 0 for each callback and the listener. With only
    // onBind set, the result differs from the all-null case by 31^5, since that flag is the first
    // of six terms.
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
    // Prints the order and listener, then the parent's description.
    return "OrderDetailsModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  public OrderDetailsModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder eph, EnsureOrderInfoHolder viewHolder, int position) {
    // Runs before binding and fails if any setter changed the model after it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  protected EnsureOrderInfoHolder createNewHolder() {
    // Creates the holder object Epoxy uses for each new view of this row.
    return new EnsureOrderInfoHolder();
  }

  @Override
  public OrderDetailsModel_ reset() {
    // Clears every callback and the Order before the parent's reset, so a reused model keeps
    // nothing from its last row.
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
