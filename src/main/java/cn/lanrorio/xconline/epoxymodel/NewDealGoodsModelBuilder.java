/*
 * Declares the chainable setters a controller uses to configure a NewDealGoodsModel_, which shows
 * a NewDealGoods through NewDealGoodsModel.HotAuctionGoodsHolder. Every method returns the
 * builder, so calls can be strung together before the model is added.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.NewDealGoods;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface for generating {@link EpoxyModel}s of {@link NewDealGoodsModel_}.
 */
public interface NewDealGoodsModelBuilder {
  NewDealGoodsModelBuilder id(long id);

  /**
   * The id overloads let the key be given as numbers, character sequences or a mix of the two.
   */
  NewDealGoodsModelBuilder id(@Nullable Number... ids);

  NewDealGoodsModelBuilder id(long id1, long id2);

  NewDealGoodsModelBuilder id(@Nullable CharSequence key);

  NewDealGoodsModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  NewDealGoodsModelBuilder id(@Nullable CharSequence key, long id);

  NewDealGoodsModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Bound and unbound listeners are typed to NewDealGoodsModel_ and its holder, so callbacks
   * receive the concrete model.
   */
  NewDealGoodsModelBuilder onBind(OnModelBoundListener<NewDealGoodsModel_, NewDealGoodsModel.HotAuctionGoodsHolder> onModelBoundListener);

  NewDealGoodsModelBuilder onUnbind(OnModelUnboundListener<NewDealGoodsModel_, NewDealGoodsModel.HotAuctionGoodsHolder> onModelUnboundListener);

  NewDealGoodsModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NewDealGoodsModel_, NewDealGoodsModel.HotAuctionGoodsHolder> onModelVisibilityStateChangedListener);

  NewDealGoodsModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NewDealGoodsModel_, NewDealGoodsModel.HotAuctionGoodsHolder> onModelVisibilityChangedListener);

  NewDealGoodsModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Annotated NotNull, so callers are expected to pass a NewDealGoods.
   */
  NewDealGoodsModelBuilder data(@NotNull NewDealGoods data);

  /**
   * Plain View click listener. The overload below takes an OnModelClickListener, which also
   * receives the model, its holder and the position.
   */
  NewDealGoodsModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  NewDealGoodsModelBuilder listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<NewDealGoodsModel_, NewDealGoodsModel.HotAuctionGoodsHolder> listener);
}
