/*
 * Sets the chainable setters a MyBidingListModel_ offers; each returns the builder so calls chain,
 * and the listener and callback types are tied to MyBidingListModel_ and its FilterListHolder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyBidingData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A Builder interface for class cn.lanrorio.xconline.epoxymodel.MyBidingListModel_
 */
public interface MyBidingListModelBuilder {
  /**
   * data is marked not null, unlike the listeners below, which may be null.
   */
  MyBidingListModelBuilder data(@NotNull MyBidingData data);

  /**
   * The id overloads give different ways to pass a key: a long, two longs, numbers, strings, or a
   * string plus a long.
   */
  MyBidingListModelBuilder id(long id);

  MyBidingListModelBuilder id(@Nullable Number... ids);

  MyBidingListModelBuilder id(long id1, long id2);

  MyBidingListModelBuilder id(@Nullable CharSequence key);

  MyBidingListModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  MyBidingListModelBuilder id(@Nullable CharSequence key1, long key2);

  MyBidingListModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Takes a plain click listener and stores it unchanged; null clears it.
   */
  MyBidingListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * Takes a model-aware click listener, which the model wraps so that a click can also pass along
   * the model and its holder.
   */
  MyBidingListModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> listener);

  /**
   * The bound listener runs after each bind and the unbound listener after each unbind; each
   * receives the model and its FilterListHolder.
   */
  MyBidingListModelBuilder onBind(
      OnModelBoundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelBoundListener);

  MyBidingListModelBuilder onUnbind(
      OnModelUnboundListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelUnboundListener);

  MyBidingListModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityChangedListener);

  MyBidingListModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyBidingListModel_, MyBidingListModel.FilterListHolder> onModelVisibilityStateChangedListener);

  MyBidingListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
