/*
 * Declares the chainable setter contract for a received-order list item model, where every method
 * returns the builder so calls can be strung together before the model is added to a controller.
 * The concrete model implements it by storing or forwarding each value and returning itself.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyOrderReceived;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface MyOrderReceivedModelBuilder {

  MyOrderReceivedModelBuilder data(@NotNull MyOrderReceived data);

  MyOrderReceivedModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * The model-aware overload lets the handler receive the model and its holder. The implementation
   * wraps it so it still fits the same plain View.OnClickListener slot.
   */
  MyOrderReceivedModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener);

  /**
   * The id overloads fold one or more keys into the single id Epoxy uses to match this item across
   * rebuilds. Choose keys that stay the same for the same order.
   */
  MyOrderReceivedModelBuilder id(long id);

  MyOrderReceivedModelBuilder id(@Nullable CharSequence key);

  MyOrderReceivedModelBuilder id(@Nullable CharSequence key, long secondaryKey);

  MyOrderReceivedModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  MyOrderReceivedModelBuilder id(long id1, long id2);

  MyOrderReceivedModelBuilder id(@Nullable Number... ids);

  MyOrderReceivedModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  MyOrderReceivedModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Bind, unbind and visibility callbacks are typed to the concrete model and holder, so a
   * callback gets both without casting.
   */
  MyOrderReceivedModelBuilder onBind(OnModelBoundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener);

  MyOrderReceivedModelBuilder onUnbind(OnModelUnboundListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener);

  MyOrderReceivedModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener);

  MyOrderReceivedModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyOrderReceivedModel_, MyOrderReceivedModel.MyOrderReceivedHolder> listener);
}
