/*
 * Chainable setter interface for the sell-entry list item, where every method returns the builder
 * so calls can be strung together in one expression. EntrustSellModel_ implements it, narrowing
 * each return type to itself. The setters cover the item's id, its layout, its image path, two
 * click handlers (main and delete), bind and unbind callbacks, visibility callbacks and grid span
 * size. The two handlers each come in two forms: a plain View.OnClickListener, and a model-aware
 * OnModelClickListener that also receives the model and its holder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builder interface for {@link EntrustSellModel_}.
 */
public interface EntrustSellModelBuilder {

  /**
   * The id overloads give the item the stable identity that Epoxy uses to match items across
   * rebuilds; use one form consistently per item.
   */
  EntrustSellModelBuilder id(long id);

  EntrustSellModelBuilder id(long id1, long id2);

  EntrustSellModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  EntrustSellModelBuilder id(@androidx.annotation.Nullable CharSequence key1, long id1);

  EntrustSellModelBuilder id(
      @androidx.annotation.Nullable CharSequence key, @androidx.annotation.Nullable CharSequence... otherKeys);

  EntrustSellModelBuilder id(@androidx.annotation.Nullable Number... ids);

  EntrustSellModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Declared non-null, so callers must pass a real path string.
   */
  EntrustSellModelBuilder imagePath(@NotNull String imagePath);

  /**
   * Plain form: the handler only receives the clicked View.
   */
  EntrustSellModelBuilder listener(@Nullable View.OnClickListener listener);

  /**
   * Model-aware form: the handler also receives the typed model and holder; EntrustSellModel_
   * wraps it into a plain View.OnClickListener before storing it.
   */
  EntrustSellModelBuilder listener(
      @Nullable OnModelClickListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> listener);

  EntrustSellModelBuilder delListener(@Nullable View.OnClickListener delListener);

  /**
   * Same two-form contract as listener, but for the delete action.
   */
  EntrustSellModelBuilder delListener(
      @Nullable OnModelClickListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> delListener);

  EntrustSellModelBuilder onBind(
      OnModelBoundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelBoundListener);

  EntrustSellModelBuilder onUnbind(
      OnModelUnboundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelUnboundListener);

  EntrustSellModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityStateChangedListener);

  EntrustSellModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityChangedListener);

  /**
   * Lets this item take a different number of grid columns than the layout default; null keeps the
   * default.
   */
  EntrustSellModelBuilder spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
