/*
 * Describes one offer-price row for an Epoxy RecyclerView list. On top of OfferPriceModel it holds
 * a single OfferPrice value, inflates R.layout.item_offer_price into an AddressManagerHolder, and
 * implements OfferPriceModelBuilder so setters chain. Setters call onMutation() first, and
 * equals/hashCode cover data plus which optional callbacks are set. This lets the hash recorded in
 * addTo be checked again around binding, catching changes made after the model joined a
 * controller. Bound, unbound and visibility callbacks are kept here and called alongside the base
 * class hooks, and reset() clears them together with data.
 */
package cn.lanrorio.xconline.epoxymodel;

import androidx.annotation.LayoutRes;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.OfferPrice;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public class OfferPriceModel_ extends OfferPriceModel
    implements GeneratedModel<OfferPriceModel.AddressManagerHolder>, OfferPriceModelBuilder {
  /**
   * Optional lifecycle callbacks; each counts in equals and hashCode only by being set or null.
   */
  private OnModelBoundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After registering with the controller, snapshots the hash that handlePreBind and
    // handlePostBind later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OfferPriceModel_)) return false;
    // The base model state must match first; after that, only callback presence and data decide.
    if (!super.equals(o)) return false;
    OfferPriceModel_ that = (OfferPriceModel_) o;
    // A different callback instance does not make models unequal; only a set-versus-null
    // difference does.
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
    // Null-safe: two null data values match, null against non-null fails, and otherwise
    // OfferPrice.equals decides.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field for field so equal models get equal hashes. For example, with no
    // callbacks set the four presence terms are all 0. Setting only onBind turns the first term
    // into 1, which changes the result and so counts as a mutation if done after addTo.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints data and then the base description; callbacks are left out.
    return "OfferPriceModel_{"
        + "data=" + data
        + "}"
        + super.toString();
  }

  @Override
  protected AddressManagerHolder createNewHolder() {
    return new AddressManagerHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_offer_price;
  }

  @Override
  public OfferPriceModel_ data(@NotNull OfferPrice data) {
    // Flags a change before storing the value, so modifying a model already added to a controller
    // can be detected.
    onMutation();
    this.data = data;
    return this;
  }

  public @NotNull OfferPrice data() {
    return data;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AddressManagerHolder object,
      final int position) {
    // Before binding, compares the current hash with the one taken in addTo and reports a model
    // changed in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AddressManagerHolder object, int position) {
    // Callback first, then a second check, so changes made during bind or by the callback are
    // caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OfferPriceModel_ onBind(
      OnModelBoundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public OfferPriceModel_ onUnbind(
      OnModelUnboundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public OfferPriceModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public OfferPriceModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void unbind(AddressManagerHolder holder) {
    // Base unbinding happens before the unbound callback is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public OfferPriceModel_ reset() {
    // Clears the four callbacks and data, then lets the base class reset its own state before
    // returning this for chaining.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AddressManagerHolder object) {
    // The listener is notified before the base class handles the new visibility state;
    // onVisibilityChanged below uses the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AddressManagerHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OfferPriceModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OfferPriceModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OfferPriceModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OfferPriceModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OfferPriceModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OfferPriceModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OfferPriceModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OfferPriceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OfferPriceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OfferPriceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public OfferPriceModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }
}
