/*
 * Declares the chainable setters that callers use to configure a MallListModel_ item: its
 * MallItemData, click listener, bind and visibility callbacks, id, layout and span size. Each
 * method returns the builder, so several values can be set in one expression before the model is
 * added to a controller. MallListModel_ implements the interface and returns itself from every
 * method.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MallItemData;
import cn.lanrorio.xconline.epoxymodel.MallListModel.MallListHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder interface for {@link MallListModel}
 *
 */
public interface MallListModelBuilder {
  /**
   * Declared NotNull. In MallListModel_ the stored data fully decides equality.
   */
  MallListModelBuilder data(@NotNull MallItemData data);

  MallListModelBuilder onBind(OnModelBoundListener<MallListModel_, MallListHolder> onModelBoundListener_epoxyGeneratedModel);

  MallListModelBuilder onUnbind(OnModelUnboundListener<MallListModel_, MallListHolder> onModelUnboundListener_epoxyGeneratedModel);

  MallListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MallListModel_, MallListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel);

  MallListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MallListModel_, MallListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel);

  /**
   * Both listener overloads share one slot in MallListModel_. The model-aware callback is wrapped
   * into a View.OnClickListener, the plain one is stored as given, and null clears the slot.
   */
  MallListModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MallListModel_, MallListHolder> listener);

  MallListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * The id overloads accept a long, several numbers, two longs, a string, several strings, or a
   * string with a long.
   */
  MallListModelBuilder id(long id);

  MallListModelBuilder id(@Nullable Number... ids);

  MallListModelBuilder id(long key1, long key2);

  MallListModelBuilder id(@Nullable CharSequence key);

  MallListModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  MallListModelBuilder id(@Nullable CharSequence key, long key2);

  /**
   * Replaces the default item_mall_list layout for this model.
   */
  MallListModelBuilder layout(@LayoutRes int layoutRes);

  MallListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
