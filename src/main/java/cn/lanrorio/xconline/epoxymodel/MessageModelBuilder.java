/*
 * Declares the chainable setters used to configure a MessageModel_ item for a SystemMessageData
 * entry: its data, click listeners, bind and visibility callbacks, id, layout and span size. Every
 * method returns the builder type, so calls can be strung together. The callback types are bound
 * to MessageModel_ and MessageHolder, so each callback receives the concrete model and its holder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.SystemMessageData;
import cn.lanrorio.xconline.epoxymodel.MessageModel.MessageHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Builder interface for {@link MessageModel}
 *
 */
public interface MessageModelBuilder {
  /**
   * Declared NotNull, so callers pass a non-null entry.
   */
  MessageModelBuilder data(@NotNull SystemMessageData data);

  MessageModelBuilder onBind(OnModelBoundListener<MessageModel_, MessageHolder> onModelBoundListener_epoxyGeneratedModel);

  MessageModelBuilder onUnbind(OnModelUnboundListener<MessageModel_, MessageHolder> onModelUnboundListener_epoxyGeneratedModel);

  MessageModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MessageModel_, MessageHolder> onModelVisibilityChangedListener_epoxyGeneratedModel);

  MessageModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MessageModel_, MessageHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel);

  /**
   * One overload takes a callback typed with the model and its holder, the other takes a plain
   * View.OnClickListener. Both accept null.
   */
  MessageModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MessageModel_, MessageHolder> listener);

  MessageModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * The id overloads take a long, several numbers, two longs, a string, several strings, or a
   * string with a long.
   */
  MessageModelBuilder id(long id);

  MessageModelBuilder id(@Nullable Number... ids);

  MessageModelBuilder id(long key1, long key2);

  MessageModelBuilder id(@Nullable CharSequence key);

  MessageModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  MessageModelBuilder id(@Nullable CharSequence key, long key2);

  /**
   * Layout resource used for this model in place of its default.
   */
  MessageModelBuilder layout(@LayoutRes int layoutRes);

  MessageModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
