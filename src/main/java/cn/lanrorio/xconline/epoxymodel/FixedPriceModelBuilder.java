package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.data.MallItemData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chained setters for FixedPriceModel_. Each call returns the builder, so one model can be
 * configured in a single expression.
 */
public interface FixedPriceModelBuilder {
  /**
   * @param id The new ID to assign to the model.
   */
  FixedPriceModelBuilder id(long id);

  /**
   * Both values are combined into one ID, so the same pair always yields the same ID.
   */
  FixedPriceModelBuilder id(long id1, long id2);

  /**
   * @param key Key used to generate an ID for this model. The key can be any object whose
   *            {@link Object#toString()} method is implemented. This allows you to use any type
   *            like a String, Number, etc.
   */
  FixedPriceModelBuilder id(@NonNull CharSequence key);

  FixedPriceModelBuilder id(@NonNull CharSequence key1, @NonNull CharSequence... keys2);

  /**
   * @param key Key used to generate an ID for this model. The key can be any object whose
   *            {@link Object#toString()} method is implemented. This allows you to use any type
   *            like a String, Number, etc.
   */
  FixedPriceModelBuilder id(@NonNull CharSequence key, long id);

  /**
   * All numbers are combined into one ID. Order matters, so list them the same way on every build.
   */
  FixedPriceModelBuilder id(@NonNull Number... ids);

  /**
   * @param layoutRes LayoutRes for the item that should be presented.
   */
  FixedPriceModelBuilder layout(@LayoutRes int layoutRes);

  FixedPriceModelBuilder spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * @param data A new value to assign to the data attribute.
   */
  FixedPriceModelBuilder data(@NotNull MallItemData data);

  /**
   * @param listener A new value to assign to the listener attribute.
   */
  FixedPriceModelBuilder listener(@Nullable OnModelClickListener<FixedPriceModel_, FixedPriceModel.AddressManagerHolder> listener);

  /**
   * @param listener A new value to assign to the listener attribute.
   */
  FixedPriceModelBuilder listener(@Nullable View.OnClickListener listener);

  /**
   * Only whether a listener is set affects model equality, not which one is set.
   */
  FixedPriceModelBuilder onBind(OnModelBoundListener<FixedPriceModel_, FixedPriceModel.AddressManagerHolder> listener);

  FixedPriceModelBuilder onUnbind(OnModelUnboundListener<FixedPriceModel_, FixedPriceModel.AddressManagerHolder> listener);

  FixedPriceModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FixedPriceModel_, FixedPriceModel.AddressManagerHolder> listener);

  FixedPriceModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FixedPriceModel_, FixedPriceModel.AddressManagerHolder> listener);
}
