/*
 * Declares the chainable setters a controller uses to configure a MyEntrustSettle row model, each
 * returning the builder so the next call can follow.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyEntrustSettle;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by MyEntrustSettleModel_, which narrows every return type to itself.
 */
public interface MyEntrustSettleModelBuilder {
  /**
   * The id overloads give the row a stable identity from numbers, strings or a mix of both.
   */
  MyEntrustSettleModelBuilder id(long id);

  MyEntrustSettleModelBuilder id(long id1, long id2);

  MyEntrustSettleModelBuilder id(@Nullable CharSequence key);

  MyEntrustSettleModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  MyEntrustSettleModelBuilder id(@Nullable CharSequence key, long id);

  MyEntrustSettleModelBuilder id(@Nullable Number... ids);

  MyEntrustSettleModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Data is declared non-null; it is what the row shows and what equality compares.
   */
  MyEntrustSettleModelBuilder data(@NotNull MyEntrustSettle data);

  MyEntrustSettleModelBuilder listener(
      @org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * Typed variant: the callback receives the model and holder instead of only the clicked view.
   */
  MyEntrustSettleModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> listener);

  /**
   * The bound and unbound callbacks run after binding and unbinding; null removes them.
   */
  MyEntrustSettleModelBuilder onBind(OnModelBoundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelBoundListener);

  MyEntrustSettleModelBuilder onUnbind(OnModelUnboundListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelUnboundListener);

  MyEntrustSettleModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityStateChangedListener);

  MyEntrustSettleModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyEntrustSettleModel_, MyEntrustSettleModel.MyEntrustSettleHolder> onModelVisibilityChangedListener);

  /**
   * Null leaves span sizing to the default.
   */
  MyEntrustSettleModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
