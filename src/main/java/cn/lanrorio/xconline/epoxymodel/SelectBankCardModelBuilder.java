/*
 * Declares the chainable setters for a bank card row model, which SelectBankCardModel_ implements
 * by returning itself so calls can be chained before the model is added to an Epoxy controller.
 * There, each data and listener setter calls onMutation first. Its equals and hashCode compare the
 * data value but only whether each listener is null, so swapping one non-null listener for another
 * does not make the row count as changed when models are diffed.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyBankItemData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Fluent setters for {@link SelectBankCardModel_}.
 */
public interface SelectBankCardModelBuilder {

  /**
   * Sets the id Epoxy uses to match this row across rebuilds; the other id overloads build one id
   * from numbers, keys, or a key and a number.
   */
  SelectBankCardModelBuilder id(long id);

  SelectBankCardModelBuilder id(long id1, long id2);

  SelectBankCardModelBuilder id(@Nullable CharSequence key);

  SelectBankCardModelBuilder id(@Nullable CharSequence key1, long id1);

  SelectBankCardModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  SelectBankCardModelBuilder id(@Nullable Number... ids);

  /**
   * Replaces the layout that SelectBankCardModel_ otherwise takes from getDefaultLayout.
   */
  SelectBankCardModelBuilder layout(@LayoutRes int layoutRes);

  SelectBankCardModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SelectBankCardModelBuilder data(@NotNull MyBankItemData data);

  SelectBankCardModelBuilder itemListener(@org.jetbrains.annotations.Nullable View.OnClickListener itemListener);

  /**
   * In SelectBankCardModel_ this overload, and the matching ones for defaultListener and
   * delListener, wraps the listener in WrappedEpoxyModelClickListener, and passing null clears the
   * stored listener.
   */
  SelectBankCardModelBuilder itemListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> itemListener);

  SelectBankCardModelBuilder defaultListener(@org.jetbrains.annotations.Nullable View.OnClickListener defaultListener);

  SelectBankCardModelBuilder defaultListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> defaultListener);

  SelectBankCardModelBuilder delListener(@org.jetbrains.annotations.Nullable View.OnClickListener delListener);

  SelectBankCardModelBuilder delListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> delListener);

  /**
   * In SelectBankCardModel_ this callback runs after binding, before the check that the model was
   * not changed during the bind call.
   */
  SelectBankCardModelBuilder onBind(
      OnModelBoundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelBoundListener);

  SelectBankCardModelBuilder onUnbind(
      OnModelUnboundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelUnboundListener);

  SelectBankCardModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityStateChangedListener);

  SelectBankCardModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityChangedListener);
}
