/*
 * Declares the chainable setter contract for an unreceived-order list item model. Every method
 * returns the builder, and it covers the order data, three click handlers (cancel, remind and
 * general), the model id, span size, layout, and the bind, unbind and visibility callbacks. An
 * implementing model stores each value and returns itself, so calls can be strung together before
 * the model is added to a controller.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyOrderUnReceived;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface MyOrderUnReceivedModelBuilder {

  MyOrderUnReceivedModelBuilder data(@NotNull MyOrderUnReceived data);

  /**
   * Like the general listener, cancel and remind each take either a plain click handler or a
   * model-aware one that receives the model and its holder.
   */
  MyOrderUnReceivedModelBuilder cancelListener(@org.jetbrains.annotations.Nullable View.OnClickListener cancelListener);

  MyOrderUnReceivedModelBuilder cancelListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> cancelListener);

  MyOrderUnReceivedModelBuilder remindListener(@org.jetbrains.annotations.Nullable View.OnClickListener remindListener);

  MyOrderUnReceivedModelBuilder remindListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> remindListener);

  /**
   * The general item click handler is set separately from the cancel and remind handlers, so each
   * one can be given or left null on its own.
   */
  MyOrderUnReceivedModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  MyOrderUnReceivedModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener);

  /**
   * The id overloads fold one or more keys into the single id used to match this item across
   * rebuilds. Keys that stay the same for the same order keep it matched.
   */
  MyOrderUnReceivedModelBuilder id(long id);

  MyOrderUnReceivedModelBuilder id(@Nullable CharSequence key);

  MyOrderUnReceivedModelBuilder id(@Nullable CharSequence key, long secondaryKey);

  MyOrderUnReceivedModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  MyOrderUnReceivedModelBuilder id(long id1, long id2);

  MyOrderUnReceivedModelBuilder id(@Nullable Number... ids);

  MyOrderUnReceivedModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  MyOrderUnReceivedModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Lifecycle callbacks are typed to the concrete model and its holder, so a callback gets both
   * without casting.
   */
  MyOrderUnReceivedModelBuilder onBind(OnModelBoundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener);

  MyOrderUnReceivedModelBuilder onUnbind(OnModelUnboundListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener);

  MyOrderUnReceivedModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener);

  MyOrderUnReceivedModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyOrderUnReceivedModel_, MyOrderUnReceivedModel.MyOrderUnReceivedHolder> listener);
}
