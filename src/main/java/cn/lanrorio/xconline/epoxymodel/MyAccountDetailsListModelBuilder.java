/*
 * Declares the chainable setters for the account-details list row: every method returns the
 * builder, so a caller can write id(...).data(...).listener(...) in one expression.
 * MyAccountDetailsListModel_ implements it and returns itself from each call, so the whole chain
 * fills in one model before it is added to an Epoxy controller.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.MyAccountDetails;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * 我的账户 配额明细
 */
public interface MyAccountDetailsListModelBuilder {
    /**
     * The id overloads all set the model's single id, which Epoxy uses to match this row across
     * builds, so two rows in one list should not be given the same arguments.
     */
    MyAccountDetailsListModelBuilder id(long id);

    MyAccountDetailsListModelBuilder id(long id1, long id2);

    MyAccountDetailsListModelBuilder id(@Nullable CharSequence key);

    MyAccountDetailsListModelBuilder id(@Nullable CharSequence key, long id1);

    MyAccountDetailsListModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    MyAccountDetailsListModelBuilder id(@Nullable Number... ids);

    MyAccountDetailsListModelBuilder layout(@LayoutRes int layoutRes);

    MyAccountDetailsListModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Marked not-null, so a real MyAccountDetails must be supplied.
     */
    MyAccountDetailsListModelBuilder data(@NotNull MyAccountDetails data);

    /**
     * Two click overloads: one takes a plain View.OnClickListener, the other also receives the
     * model and its AuctionListHolder. In MyAccountDetailsListModel_ both fill the same listener
     * slot, so the later call wins.
     */
    MyAccountDetailsListModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    MyAccountDetailsListModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> listener);

    MyAccountDetailsListModelBuilder onBind(OnModelBoundListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> listener);

    MyAccountDetailsListModelBuilder onUnbind(OnModelUnboundListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> listener);

    MyAccountDetailsListModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> listener);

    MyAccountDetailsListModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MyAccountDetailsListModel_, MyAccountDetailsListModel.AuctionListHolder> listener);
}
