/*
 * Declares the chainable setters for configuring a MyShoppingEntrustModel_ row: its
 * MyShoppingEntrust data, an id in several forms, a layout, a click listener, span size, and bind,
 * unbind and visibility callbacks. Every method returns the builder, so configuration calls can be
 * chained in any order.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyShoppingEntrust;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface MyShoppingEntrustModelBuilder {
  MyShoppingEntrustModelBuilder data(@NotNull MyShoppingEntrust data);

  /**
   * The id overloads let the id be built from one or two longs, from char sequences, from a key
   * plus a long, or from a list of numbers.
   */
  MyShoppingEntrustModelBuilder id(long id);

  MyShoppingEntrustModelBuilder id(long id1, long id2);

  MyShoppingEntrustModelBuilder id(@Nullable CharSequence key);

  MyShoppingEntrustModelBuilder id(@Nullable CharSequence key, long id);

  MyShoppingEntrustModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  MyShoppingEntrustModelBuilder id(@Nullable Number... ids);

  MyShoppingEntrustModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The typed listener receives the model and its MyAuctionEntrustHolder, while the overload below
   * takes a plain View.OnClickListener.
   */
  MyShoppingEntrustModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> listener);

  MyShoppingEntrustModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * The bind, unbind and visibility callbacks are all typed on MyShoppingEntrustModel_ and
   * MyAuctionEntrustHolder.
   */
  MyShoppingEntrustModelBuilder onBind(OnModelBoundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelBoundListener);

  MyShoppingEntrustModelBuilder onUnbind(OnModelUnboundListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onModelUnboundListener);

  MyShoppingEntrustModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onVisibilityChanged);

  MyShoppingEntrustModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyShoppingEntrustModel_, MyShoppingEntrustModel.MyAuctionEntrustHolder> onVisibilityStateChanged);

  MyShoppingEntrustModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
