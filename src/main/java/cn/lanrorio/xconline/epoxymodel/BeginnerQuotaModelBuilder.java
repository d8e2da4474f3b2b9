/*
 * Declares the chainable setters that configure a BeginnerQuotaModel_ row: its GratisQuota data, a
 * click listener, bind, unbind and visibility callbacks, span size, id and layout. Each method
 * returns the builder so that calls can be chained, and BeginnerQuotaModel_ implements it with
 * return types narrowed to itself.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.GratisQuota;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface BeginnerQuotaModelBuilder {
  /**
   * Required data for the row; the implementation marks a mutation before storing it.
   */
  BeginnerQuotaModelBuilder data(@NotNull GratisQuota data);

  /**
   * Click listener that receives the model and its holder; null clears any listener set through
   * either overload.
   */
  BeginnerQuotaModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> listener);

  /**
   * Plain view click listener; it shares one stored slot with the model-aware overload.
   */
  BeginnerQuotaModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * Callback run after each bind; only whether one is set affects model equality.
   */
  BeginnerQuotaModelBuilder onBind(
      OnModelBoundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelBoundListener);

  BeginnerQuotaModelBuilder onUnbind(
      OnModelUnboundListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelUnboundListener);

  BeginnerQuotaModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityStateChangedListener);

  BeginnerQuotaModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<BeginnerQuotaModel_, BeginnerQuotaModel.BeginnerQuotaHolder> onModelVisibilityChangedListener);

  /**
   * Lets the row choose its own span count in a grid layout.
   */
  BeginnerQuotaModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The id overloads each set the model id that Epoxy uses to match this row across rebuilds.
   */
  BeginnerQuotaModelBuilder id(long id);

  BeginnerQuotaModelBuilder id(long id1, long id2);

  BeginnerQuotaModelBuilder id(@Nullable CharSequence key);

  BeginnerQuotaModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  BeginnerQuotaModelBuilder id(@Nullable CharSequence key, long id);

  BeginnerQuotaModelBuilder id(@Nullable Number... ids);

  /**
   * Overrides the default R.layout.item_quota_layout.
   */
  BeginnerQuotaModelBuilder layout(@LayoutRes int layoutRes);
}
