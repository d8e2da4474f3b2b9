/*
 * Chainable setter interface for the world-variant sell item, where every method returns the
 * builder so one expression can configure the whole item. Its implementation is
 * EntrustSellWorldModel_, with callbacks typed to EntrustSellWorldModel.EntrustSellHolder, which
 * is a different nested type from the one in EntrustSellModel. It mirrors EntrustSellModelBuilder
 * except that the item's string property is a file path rather than an image path. As there, each
 * click handler can be given as a plain View listener or as a model-aware listener that also
 * receives the model and holder.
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
 * Builder interface for {@link EntrustSellWorldModel_}.
 */
public interface EntrustSellWorldModelBuilder {

  /**
   * Any id form sets the identity Epoxy uses to match this item between builds.
   */
  EntrustSellWorldModelBuilder id(long id);

  EntrustSellWorldModelBuilder id(long id1, long id2);

  EntrustSellWorldModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  EntrustSellWorldModelBuilder id(@androidx.annotation.Nullable CharSequence key1, long id1);

  EntrustSellWorldModelBuilder id(
      @androidx.annotation.Nullable CharSequence key, @androidx.annotation.Nullable CharSequence... otherKeys);

  EntrustSellWorldModelBuilder id(@androidx.annotation.Nullable Number... ids);

  EntrustSellWorldModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Declared non-null, so callers must supply the file path string.
   */
  EntrustSellWorldModelBuilder filePath(@NotNull String filePath);

  EntrustSellWorldModelBuilder listener(@Nullable View.OnClickListener listener);

  /**
   * Model-aware overload: the callback receives EntrustSellWorldModel_ and its holder along with
   * the click.
   */
  EntrustSellWorldModelBuilder listener(
      @Nullable OnModelClickListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> listener);

  EntrustSellWorldModelBuilder delListener(@Nullable View.OnClickListener delListener);

  /**
   * Model-aware overload for the delete action, with the same parameters as the main listener.
   */
  EntrustSellWorldModelBuilder delListener(
      @Nullable OnModelClickListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> delListener);

  /**
   * Replaces any earlier bound callback; the model keeps a reference to it.
   */
  EntrustSellWorldModelBuilder onBind(
      OnModelBoundListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> onModelBoundListener);

  EntrustSellWorldModelBuilder onUnbind(
      OnModelUnboundListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> onModelUnboundListener);

  /**
   * The state-changed and visibility-changed callbacks differ in what they receive: discrete
   * visibility states versus visible percentages and offsets.
   */
  EntrustSellWorldModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> onModelVisibilityStateChangedListener);

  EntrustSellWorldModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EntrustSellWorldModel_, EntrustSellWorldModel.EntrustSellHolder> onModelVisibilityChangedListener);

  /**
   * Overrides the grid span for this item; null keeps the layout's default span.
   */
  EntrustSellWorldModelBuilder spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
