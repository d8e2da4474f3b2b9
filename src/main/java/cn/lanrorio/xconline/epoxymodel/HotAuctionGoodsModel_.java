/*
 * Describes one hot-auction goods row for an Epoxy list, holding the item data, two click
 * listeners and a favourite flag. Each builder-style setter for these, and each lifecycle-listener
 * setter, calls onMutation before storing its value so the superclass can check the change. equals
 * and hashCode decide whether the row needs rebinding: they compare the data by value but
 * listeners only by whether they are present. Bind, unbind and visibility callbacks run the
 * optional lifecycle listeners around the superclass behaviour, and reset returns every field to
 * its empty state.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.AuctionGoodsListData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the builder interface so a controller can chain calls, with every chaining method
 * returning this typed as the concrete model.
 */
public class HotAuctionGoodsModel_ extends HotAuctionGoodsModel implements GeneratedModel<HotAuctionGoodsModel.HotAuctionGoodsHolder>, HotAuctionGoodsModelBuilder {
    /**
     * Optional lifecycle callbacks; null means none is registered, and equals and hashCode look
     * only at whether each one is null.
     */
    private OnModelBoundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After super.addTo registers the model, this records its state so later
        // validateStateHasNotChangedSinceAdded calls can tell whether it was altered.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HotAuctionGoodsModel_)) {
            return false;
        }
        // The superclass compares its own base fields first, so a row with a different id or
        // visibility is unequal before any field here is read.
        if (!super.equals(obj)) {
            return false;
        }
        HotAuctionGoodsModel_ hotAuctionGoodsModel_ = (HotAuctionGoodsModel_) obj;
        // Listeners count only by null versus non-null, so replacing one non-null listener with a
        // newly created one leaves two models equal and does not by itself force a rebind.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (hotAuctionGoodsModel_.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (hotAuctionGoodsModel_.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (hotAuctionGoodsModel_.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (hotAuctionGoodsModel_.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        AuctionGoodsListData auctionGoodsListData = this.data;
        // Null-safe value comparison of the item data; two null data fields count as equal.
        if (auctionGoodsListData == null ? hotAuctionGoodsModel_.data != null : !auctionGoodsListData.equals(hotAuctionGoodsModel_.data)) {
            return false;
        }
        if ((getListener() == null) != (hotAuctionGoodsModel_.getListener() == null)) {
            return false;
        }
        if ((getFavListener() == null) != (hotAuctionGoodsModel_.getFavListener() == null)) {
            return false;
        }
        // The favourite flag is the only field here compared by its actual value apart from data.
        return getMIsFave() == hotAuctionGoodsModel_.getMIsFave();
    }

    @Override
    public int hashCode() {
        // Folds in the same fields equals reads, in the same order, so equal models get equal
        // hashes; each listener adds 1 or 0 by presence only.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
        AuctionGoodsListData auctionGoodsListData = this.data;
        // mIsFave is the last term, so two models differing only in that flag get hashes exactly 1
        // apart, for example h and h + 1.
        return ((((((hashCode + (auctionGoodsListData != null ? auctionGoodsListData.hashCode() : 0)) * 31) + (getListener() != null ? 1 : 0)) * 31) + (getFavListener() != null ? 1 : 0)) * 31) + (getMIsFave() ? 1 : 0);
    }

    @Override
    public String toString() {
        // Listeners print through their own toString, and the superclass string is appended after
        // the closing brace.
        return "HotAuctionGoodsModel_{data=" + this.data + ", listener=" + getListener() + ", favListener=" + getFavListener() + ", mIsFave=" + getMIsFave() + "}" + super.toString();
    }

    @Override
    public HotAuctionGoodsModel_ favListener(@org.jetbrains.annotations.Nullable View.OnClickListener onClickListener) {
        // onMutation runs before the field changes so that the superclass can check the change
        // before the model is modified.
        onMutation();
        super.setFavListener(onClickListener);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener onClickListener) {
        onMutation();
        super.setListener(onClickListener);
        return this;
    }

    @Override
    protected HotAuctionGoodsModel.HotAuctionGoodsHolder createNewHolder() {
        // Each new view gets its own empty holder; nothing is shared between holders.
        return new HotAuctionGoodsModel.HotAuctionGoodsHolder();
    }

    @Override
    public HotAuctionGoodsModel_ data(@NotNull AuctionGoodsListData auctionGoodsListData) {
        onMutation();
        this.data = auctionGoodsListData;
        return this;
    }

    @NotNull
    public AuctionGoodsListData data() {
        return this.data;
    }

    @Override
    public void handlePostBind(HotAuctionGoodsModel.HotAuctionGoodsHolder hotAuctionGoodsHolder, int i) {
        // The listener field is read once into a local, and the call is skipped when none is
        // registered.
        OnModelBoundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> boundListener = this.onModelBoundListener_epoxyGeneratedModel;
        if (boundListener != null) {
            boundListener.onModelBound(this, hotAuctionGoodsHolder, i);
        }
        // Runs after the bound listener, so a bind or a listener that changes the model makes this
        // check fail with the given message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, HotAuctionGoodsModel.HotAuctionGoodsHolder hotAuctionGoodsHolder, int i) {
        // Checked before binding, catching changes made between adding the model to the controller
        // and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HotAuctionGoodsModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ mIsFave(boolean isFave) {
        onMutation();
        super.setMIsFave(isFave);
        return this;
    }

    /**
     * Reads the flag straight from the superclass getter; unlike the setter, it involves no
     * mutation check.
     */
    public boolean mIsFave() {
        return super.getMIsFave();
    }

    @Override
    public HotAuctionGoodsModel_ onBind(OnModelBoundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> boundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = boundListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HotAuctionGoodsModel.HotAuctionGoodsHolder hotAuctionGoodsHolder) {
        // The visibility listener runs before the superclass handling, and both always receive the
        // same four measurements.
        OnModelVisibilityChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> visibilityChangedListener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, hotAuctionGoodsHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, hotAuctionGoodsHolder);
    }

    @Override
    public HotAuctionGoodsModel_ onUnbind(OnModelUnboundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> unboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = unboundListener;
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ reset() {
        // Every listener is cleared, data becomes null and the favourite flag returns to false
        // before super.reset runs last.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.data = null;
        super.setListener(null);
        super.setFavListener(null);
        super.setMIsFave(false);
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int i, HotAuctionGoodsModel.HotAuctionGoodsHolder hotAuctionGoodsHolder) {
        OnModelVisibilityStateChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> visibilityStateChangedListener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, hotAuctionGoodsHolder, i);
        }
        super.onVisibilityStateChanged(i, hotAuctionGoodsHolder);
    }

    @Override
    public HotAuctionGoodsModel_ favListener(@org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> clickListener) {
        onMutation();
        // A null callback clears the favourite listener; otherwise it is wrapped into a
        // View.OnClickListener that passes the model, the clicked view and the position to the
        // callback.
        if (clickListener == null) {
            super.setFavListener(null);
        } else {
            super.setFavListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ show() {
        // show, hide and the overloads below call the superclass and return this so chained calls
        // keep the concrete type.
        super.show();
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public void unbind(HotAuctionGoodsModel.HotAuctionGoodsHolder hotAuctionGoodsHolder) {
        // Unbinding runs in the reverse order of binding: superclass cleanup first, then the
        // unbound listener.
        super.unbind(hotAuctionGoodsHolder);
        OnModelUnboundListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> unboundListener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, hotAuctionGoodsHolder);
        }
    }

    @Override
    public HotAuctionGoodsModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> clickListener) {
        onMutation();
        // Same null-or-wrap rule as the favourite listener, applied to the main row click
        // listener.
        if (clickListener == null) {
            super.setListener(null);
        } else {
            super.setListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Returns whatever the superclass holds, which is the wrapped listener when an
     * OnModelClickListener was passed in.
     */
    @org.jetbrains.annotations.Nullable
    public View.OnClickListener favListener() {
        return super.getFavListener();
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener listener() {
        return super.getListener();
    }

    @Override
    public HotAuctionGoodsModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> visibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = visibilityChangedListener;
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotAuctionGoodsModel_, HotAuctionGoodsModel.HotAuctionGoodsHolder> visibilityStateChangedListener) {
        onMutation();
        // Stored like the other lifecycle listeners; it is called from onVisibilityStateChanged
        // only when it is non-null.
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = visibilityStateChangedListener;
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(long id) {
        // Every id overload delegates the identity rules to the superclass and only narrows the
        // return type.
        super.id(id);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public HotAuctionGoodsModel_ layout(@LayoutRes int layoutRes) {
        // An explicit layout passed here is used in place of the default returned below.
        super.layout(layoutRes);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Layout used for this row when no other layout has been set through layout().
        return R.layout.item_hot_auction_goods;
    }
}
