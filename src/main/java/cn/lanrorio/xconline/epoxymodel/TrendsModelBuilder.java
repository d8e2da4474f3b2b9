/*
 * Chained-setter contract for building a trends row model. Each method returns the builder, so one
 * expression can set the HomeTrends data, click handling, id, layout, lifecycle callbacks and span
 * size; TrendsModel_ fulfils it by returning itself.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.HomeTrends;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Generated file. Do not modify!
 */
public interface TrendsModelBuilder {
  TrendsModelBuilder data(@NotNull HomeTrends data);

  /**
   * Takes a plain View click listener, or null to remove click handling.
   */
  TrendsModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * A model-aware form whose callback receives the TrendsModel_ and its MallListHolder. The
   * implementation wraps it before storing it.
   */
  TrendsModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<TrendsModel_, TrendsModel.MallListHolder> listener);

  /**
   * The id overloads accept numbers, strings or mixes of both, so the row keeps a stable identity
   * across rebuilds.
   */
  TrendsModelBuilder id(long id);

  TrendsModelBuilder id(long id1, long id2);

  TrendsModelBuilder id(@Nullable CharSequence key);

  TrendsModelBuilder id(@Nullable CharSequence key, long id);

  TrendsModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

  TrendsModelBuilder id(@Nullable Number... ids);

  /**
   * Replaces the model's default item layout.
   */
  TrendsModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * These four methods each set one optional lifecycle callback, and passing null removes it.
   */
  TrendsModelBuilder onBind(
      OnModelBoundListener<TrendsModel_, TrendsModel.MallListHolder> listener);

  TrendsModelBuilder onUnbind(
      OnModelUnboundListener<TrendsModel_, TrendsModel.MallListHolder> listener);

  TrendsModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TrendsModel_, TrendsModel.MallListHolder> listener);

  TrendsModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TrendsModel_, TrendsModel.MallListHolder> listener);

  TrendsModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
