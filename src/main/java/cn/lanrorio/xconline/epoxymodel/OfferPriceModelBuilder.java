package cn.lanrorio.xconline.epoxymodel;

import androidx.annotation.LayoutRes;

import cn.lanrorio.xconline.data.OfferPrice;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Chainable setters for an OfferPrice row. OfferPriceModel_ implements each one with its own type
 * as the return type, so calls can be chained without casts.
 */
public interface OfferPriceModelBuilder {
  /**
   * @param key
   *   A key that uniquely identifies the item at a given position to the id of that item.
   *   Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  /**
   * @param key
   *   A first key part that uniquely identifies the item at a given position to the id of that item.
   *   Needs to be unique only within the item's siblings.
   * @param otherKeys
   *   Any number of additional key parts. Each part appends
   *   to the unique identifier. Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys);

  /**
   * @param id
   *   A stable id than uniquely identifies the item at a given position to the
   *   id of that item. Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(long id);

  /**
   * @param id1
   *   A first id part that uniquely identifies the item at a given position to the id of that item.
   *   Needs to be unique only within the item's siblings.
   * @param id2
   *   A second id part that uniquely identifies the item at a given position to the id of that item.
   *   Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(long id1, long id2);

  /**
   * @param key
   *   A key that uniquely identifies the item at a given position to the id of that item.
   *   Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(@androidx.annotation.Nullable CharSequence key, long id);

  /**
   * @param ids
   *   Stable id parts that uniquely identify the item at a given position to the
   *   id of that item. Needs to be unique only within the item's siblings.
   */
  OfferPriceModelBuilder id(@androidx.annotation.Nullable Number... ids);

  /**
   * @param layoutRes
   *   Layout resource to be used to create views for this model.
   */
  OfferPriceModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The callback is nullable, and passing null drops any span size override so the default span
   * size applies.
   */
  OfferPriceModelBuilder spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * data must not be null. The model's equals and hashCode rely on OfferPrice.equals and hashCode,
   * so it decides when the row counts as changed.
   */
  OfferPriceModelBuilder data(@NotNull OfferPrice data);

  /**
   * The listeners receive the model and its AddressManagerHolder. Only whether a listener is set,
   * not which one, affects model equality.
   */
  OfferPriceModelBuilder onBind(
      OnModelBoundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelBoundListener);

  OfferPriceModelBuilder onUnbind(
      OnModelUnboundListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelUnboundListener);

  OfferPriceModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityStateChangedListener);

  /**
   * Receives the visible percentages and pixel sizes for both axes each time they change.
   */
  OfferPriceModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OfferPriceModel_, OfferPriceModel.AddressManagerHolder> onModelVisibilityChangedListener);
}
