/*
 * Declares chainable setters for a row model that holds one CompanyBankCardData value and a single
 * click listener, plus Epoxy's id, layout, span-size and lifecycle callback options. Each setter
 * returns the builder, so calls chain.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.CompanyBankCardData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Fluent setters for {@link SelectBankPayModel_}.
 */
public interface SelectBankPayModelBuilder {

  /**
   * The id overloads give Epoxy a stable identity for the row across rebuilds, combining keys and
   * numbers into one id.
   */
  SelectBankPayModelBuilder id(long id);

  SelectBankPayModelBuilder id(long id1, long id2);

  SelectBankPayModelBuilder id(@Nullable CharSequence key);

  SelectBankPayModelBuilder id(@Nullable CharSequence key1, long id1);

  SelectBankPayModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys);

  SelectBankPayModelBuilder id(@Nullable Number... ids);

  SelectBankPayModelBuilder layout(@LayoutRes int layoutRes);

  SelectBankPayModelBuilder data(@NotNull CompanyBankCardData data);

  SelectBankPayModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * Takes a click listener that knows the model, typed to SelectBankPayModel_ and its
   * SelectBankCardHolder, as an alternative to a plain View.OnClickListener.
   */
  SelectBankPayModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankPayModel_, SelectBankPayModel.SelectBankCardHolder> listener);

  /**
   * Bound and unbound callbacks receive the model and its holder when the row is attached to a
   * view or detached from it.
   */
  SelectBankPayModelBuilder onBind(
      OnModelBoundListener<SelectBankPayModel_, SelectBankPayModel.SelectBankCardHolder> onModelBoundListener);

  SelectBankPayModelBuilder onUnbind(
      OnModelUnboundListener<SelectBankPayModel_, SelectBankPayModel.SelectBankCardHolder> onModelUnboundListener);

  SelectBankPayModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectBankPayModel_, SelectBankPayModel.SelectBankCardHolder> onModelVisibilityStateChangedListener);

  SelectBankPayModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectBankPayModel_, SelectBankPayModel.SelectBankCardHolder> onModelVisibilityChangedListener);

  /**
   * Lets a grid give this row a span size other than the default.
   */
  SelectBankPayModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
