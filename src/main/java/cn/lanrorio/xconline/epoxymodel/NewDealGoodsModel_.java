/*
 * Wraps NewDealGoodsModel in a fluent Epoxy model that carries one NewDealGoods item, an optional
 * click listener and four optional lifecycle callbacks, and inflates item_hot_auction_goods into a
 * HotAuctionGoodsHolder. Each setter calls onMutation before storing its value and returns this,
 * so calls chain inside an EpoxyController build. addTo registers the model and arms Epoxy's check
 * against later changes. Bind, unbind and visibility events from Epoxy run the superclass
 * behaviour and the matching callback if one is set. equals and hashCode decide whether Epoxy sees
 * the model as changed between builds.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.NewDealGoods;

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

public class NewDealGoodsModel_ extends NewDealGoodsModel
                              implements GeneratedModel<NewDealGoodsModel.HotAuctionGoodsHolder>, NewDealGoodsModelBuilder {
  /**
   * Optional callback fired after each bind; null means none. Like the other three callbacks, it
   * affects equality only by whether it is set.
   */
  private OnModelBoundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public NewDealGoodsModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController modelList) {
    // Registers the model first, then records its state so that a setter called on this instance
    // after adding can be reported as a change.
    super.addTo(modelList);
    addWithDebugValidation(modelList);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this){
      return true;
    }
    if (!(o instanceof NewDealGoodsModel_)){
      return false;
    }
    if (!super.equals(o)){
      return false;
    }
    NewDealGoodsModel_ that = (NewDealGoodsModel_) o;
    // Callbacks count only by whether each is set, not by identity: two models with equal data and
    // different non-null bound callbacks are equal, so replacing a callback alone does not make
    // Epoxy rebind the item.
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
    // data decides equality through its own equals; two null data values match.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The click listener, like the callbacks, is compared only by presence.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each callback adds 1 if set and 0 if not, mirroring equals so equal models hash alike; with
    // only a bound callback set, this step gives 31 times the super hash plus 1.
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
    return "NewDealGoodsModel_{"
        + "data=" + data
        + ", listener=" + getListener()
        + "}"
        + super.toString();
  }

  @Override
  protected HotAuctionGoodsHolder createNewHolder() {
    return new HotAuctionGoodsHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) supplies another layout resource.
    return R.layout.item_hot_auction_goods;
  }

  @Override
  public NewDealGoodsModel_ data(@NotNull NewDealGoods data) {
    // Lets Epoxy reject the change if this model is already added to a controller, so data must be
    // set before addTo.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public NewDealGoods data() {
    return data;
  }

  @Override
  public NewDealGoodsModel_ onBind(
      OnModelBoundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelBoundListener) {
    onMutation();
    // Replaces any earlier callback; passing null removes it.
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public NewDealGoodsModel_ onUnbind(
      OnModelUnboundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public NewDealGoodsModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public NewDealGoodsModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public NewDealGoodsModel_ listener(@org.jetbrains.annotations.Nullable 
      OnModelClickListener<NewDealGoodsModel_, HotAuctionGoodsHolder> listener) {
    onMutation();
    // A null listener clears the stored one. Otherwise the model-aware listener is wrapped so it
    // fits the superclass's View.OnClickListener slot.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<NewDealGoodsModel_, HotAuctionGoodsHolder>(listener));
    }
    return this;
  }

  @Override
  public NewDealGoodsModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    // Shares one slot with the other listener overload, so whichever is called last wins.
    onMutation();
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable 
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public NewDealGoodsModel_ layout(@LayoutRes int layoutRes) {
    // Delegates and returns this typed as NewDealGoodsModel_, so a chain keeps the builder type;
    // the id, show, hide and spanSizeOverride overloads below do the same.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(@Nullable CharSequence key, @Nullable CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public NewDealGoodsModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewDealGoodsModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NewDealGoodsModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewDealGoodsModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public NewDealGoodsModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NewDealGoodsModel_ reset() {
    // Clears every field this class adds, including the click listener, before the superclass
    // resets its own state, so a reused instance starts blank.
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
  public void unbind(HotAuctionGoodsHolder holder) {
    // The superclass unbind runs before the callback, so the callback sees the holder after the
    // base cleanup.
    super.unbind(holder);
    // Reads the field once into a local, so the null check and the call use the same reference.
    OnModelUnboundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelUnboundListener_epoxyGeneratedModel = this.onModelUnboundListener_epoxyGeneratedModel;
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder model,
      final HotAuctionGoodsHolder object, final int position) {
    // Before binding, compares the current state with what was recorded at addTo; a setter called
    // in between is reported with this message and the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HotAuctionGoodsHolder object, int position) {
    // Runs after the superclass bind has filled the holder, so the callback sees the bound views.
    OnModelBoundListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelBoundListener_epoxyGeneratedModel = this.onModelBoundListener_epoxyGeneratedModel;
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the callback, so a callback that changes this model is caught as a change
    // during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HotAuctionGoodsHolder object) {
    OnModelVisibilityChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityChangedListener_epoxyGeneratedModel = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The callback gets the model, the holder and the visible fractions and pixel sizes before
      // the superclass handles the same event.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HotAuctionGoodsHolder object) {
    OnModelVisibilityStateChangedListener<NewDealGoodsModel_, HotAuctionGoodsHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Forwards the state code unchanged to the callback, then to the superclass.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }
}
