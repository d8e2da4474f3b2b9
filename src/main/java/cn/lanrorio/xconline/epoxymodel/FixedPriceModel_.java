/*
 * Describes one row of an Epoxy-managed list for the parent FixedPriceModel, whose view holder is
 * AddressManagerHolder, with a MallItemData and a click listener as its attributes. Setters call
 * onMutation, write, then return this, so they chain while the model is built but cannot quietly
 * change it after it joins a controller with debug validation on. equals and hashCode decide
 * whether the controller rebinds a row: data is compared by value, listeners only by presence.
 * Optional bound, unbound and visibility callbacks are kept here and called around the parent's
 * hooks, and reset() clears all of this state.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MallItemData;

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

public class FixedPriceModel_ extends FixedPriceModel
    implements GeneratedModel<FixedPriceModel.AddressManagerHolder>, FixedPriceModelBuilder {
  /**
   * Set only through their builder methods; each stays null until set and is cleared by reset().
   */
  private OnModelBoundListener<FixedPriceModel_, AddressManagerHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FixedPriceModel_, AddressManagerHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FixedPriceModel_, AddressManagerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FixedPriceModel_, AddressManagerHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The parent adds the model first; then the library notes the model's state for the later
    // checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FixedPriceModel_)) {
      return false;
    }
    // The parent chain's fields must match before this class's own attributes count.
    if (!super.equals(o)) {
      return false;
    }
    FixedPriceModel_ that = (FixedPriceModel_) o;
    // Presence, not identity, decides equality for every callback, so a new lambda on each rebuild
    // does not by itself make the row differ.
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
    // data is compared with MallItemData's equals, so whatever that class treats as equal counts
    // as unchanged and does not trigger a rebind.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // Only whether a click listener is set matters, whichever overload stored it.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same terms as equals, so equal models share a hash. Example: with parent hash h, no
    // callbacks, null data and no listener, every step adds 0 and the result is 31^6 * h, wrapped
    // to int.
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
    // The listener prints through its toString, and the parent's string follows the closing brace.
    return "FixedPriceModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}" + super.toString();
  }

  @Override
  protected AddressManagerHolder createNewHolder() {
    // Returns a new holder on each call, so views never share one.
    return new AddressManagerHolder();
  }

  @Override
  public FixedPriceModel_ data(@NotNull MallItemData data) {
    // onMutation comes first, so a model already in a controller under debug validation fails
    // before data changes.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The layout used whenever layout(int) has not been called with another resource.
    return R.layout.item_fixed_price_list_layout;
  }

  @Override
  public void handlePostBind(final AddressManagerHolder object, int position) {
    // Called after the parent has bound the holder. The following check compares the current
    // hashCode with the one recorded in addTo, so changes made by the callback or the bind are
    // caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AddressManagerHolder object,
      final int position) {
    // Fails before binding starts if the model was edited after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FixedPriceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FixedPriceModel_ onBind(
      OnModelBoundListener<FixedPriceModel_, AddressManagerHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public FixedPriceModel_ onUnbind(
      OnModelUnboundListener<FixedPriceModel_, AddressManagerHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public FixedPriceModel_ reset() {
    // Clears all callbacks, data and the listener, then lets the parent clear its own state last.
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
  public FixedPriceModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FixedPriceModel_ listener(@Nullable OnModelClickListener<FixedPriceModel_, AddressManagerHolder> listener) {
    onMutation();
    // Null clears the field; otherwise the wrapper turns the model click listener into the same
    // View.OnClickListener field that the other overload writes, so the later call wins.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public FixedPriceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FixedPriceModel_ spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(AddressManagerHolder holder) {
    // The parent unbinds first; the callback then gets the same holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @NotNull
  public MallItemData data() {
    return data;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AddressManagerHolder object) {
    // Forwards the visibility values to the callback before the parent sees them, unchanged.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AddressManagerHolder object) {
    // The callback runs before the parent's handler and gets the same state value.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public FixedPriceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FixedPriceModel_ listener(@Nullable View.OnClickListener listener) {
    // Replaces any wrapped listener stored earlier.
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public FixedPriceModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FixedPriceModel_, AddressManagerHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public FixedPriceModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FixedPriceModel_, AddressManagerHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Nullable
  public View.OnClickListener listener() {
    // May return a wrapper if the model click listener overload was used last.
    return super.getListener();
  }

  /**
   * The id overloads pass their values to the parent and return this as the concrete type so
   * chained builder calls continue.
   */
  @Override
  public FixedPriceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FixedPriceModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FixedPriceModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FixedPriceModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FixedPriceModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public FixedPriceModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
