/*
 * Concrete Epoxy model for one auction list row, layered on AuctionListModel. It holds four
 * lifecycle callbacks of its own and reaches the row's data, flags and click listeners through the
 * parent's field and accessors. The row setters call onMutation() before writing and return this,
 * so a caller chains calls and then hands the model to a controller through addTo. From then on,
 * handlePreBind and handlePostBind check that nothing changed since it was added. equals and
 * hashCode decide whether a rebuilt row counts as changed, and the bound, unbound and visibility
 * callbacks run alongside the parent's own handling of those events.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyAuctionData;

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

public class AuctionListModel_ extends AuctionListModel implements GeneratedModel<AuctionListModel.AuctionListHolder>, AuctionListModelBuilder {
    /**
     * Lifecycle callbacks set through onBind, onUnbind, onVisibilityStateChanged and
     * onVisibilityChanged; each stays null until set and is cleared by reset.
     */
    private OnModelBoundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Runs after super.addTo so the debug check records the model's state as it is once added;
        // the later validate calls compare against that recorded state.
        addWithDebugValidation(epoxyController);
    }

    /**
     * Decides whether a rebuilt row equals the previous one. Data is compared with its own equals
     * and the flag and type by value, but all six listeners only by whether they are set. Two rows
     * with equal data, flag and type whose click listeners are different non-null objects compare
     * equal, so replacing one listener with another does not by itself mark the row as changed.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AuctionListModel_)) return false;
        if (!super.equals(o)) return false;
        AuctionListModel_ that = (AuctionListModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        if (getMMsgStatus() != that.getMMsgStatus()) {
            return false;
        }
        if (getMAuctionType() != that.getMAuctionType()) {
            return false;
        }
        if ((getListener() == null) != (that.getListener() == null)) {
            return false;
        }
        if ((getMsgListener() == null) != (that.getMsgListener() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals in the same order with the multiply-by-31 step, each
     * listener counting 1 when set and 0 when not, so equal models get equal hashes. Example: with
     * data null, flag false and type 3, the type step adds 3 and the absent parts add 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (getMMsgStatus() ? 1 : 0);
        result = 31 * result + getMAuctionType();
        result = 31 * result + (getListener() != null ? 1 : 0);
        result = 31 * result + (getMsgListener() != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the row values but not the four lifecycle callbacks, then appends the parent's
     * description.
     */
    @Override
    public String toString() {
        return "AuctionListModel_{" +
                "data=" + data +
                ", mMsgStatus=" + getMMsgStatus() +
                ", mAuctionType=" + getMAuctionType() +
                ", listener=" + getListener() +
                ", msgListener=" + getMsgListener() +
                "}" + super.toString();
    }

    /**
     * Layout inflated for the row unless layout() set another one.
     */
    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.item_auction_fragment;
    }

    @Override
    protected AuctionListModel.AuctionListHolder createNewHolder() {
        return new AuctionListHolder();
    }

    /**
     * Writes the parent's data field directly. onMutation comes first so that a change after the
     * model was added to a controller is reported rather than going unnoticed.
     */
    @Override
    public AuctionListModel_ data(@NotNull MyAuctionData data) {
        onMutation();
        this.data = data;
        return this;
    }

    /**
     * Calls the bound callback after the row is bound and then checks the model again. A change
     * made inside that callback or during the bind is caught and reported with the position.
     */
    @Override
    public void handlePostBind(final AuctionListModel.AuctionListHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before binding and only checks that the model's state still matches the state recorded
     * when it was added.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, final AuctionListModel.AuctionListHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * hide, show and spanSizeOverride delegate to the parent and only narrow the return type for
     * chaining; they do not call onMutation here.
     */
    @Override
    public AuctionListModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public AuctionListModel_ mMsgStatus(boolean mMsgStatus) {
        onMutation();
        super.setMMsgStatus(mMsgStatus);
        return this;
    }

    @Override
    public AuctionListModel_ mAuctionType(int mAuctionType) {
        onMutation();
        super.setMAuctionType(mAuctionType);
        return this;
    }

    @Override
    public AuctionListModel_ onBind(OnModelBoundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public AuctionListModel_ onUnbind(OnModelUnboundListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    /**
     * Returns every value this class and its parent's setters control to its default: callbacks,
     * data and listeners null, flag false, type 0. It then calls the parent's reset, so a reused
     * model carries nothing over.
     */
    @Override
    public AuctionListModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        data = null;
        super.setMMsgStatus(false);
        super.setMAuctionType(0);
        super.setListener(null);
        super.setMsgListener(null);
        super.reset();
        return this;
    }

    @Override
    public AuctionListModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * Wraps the model-aware callback so Epoxy can hand it this model, the holder, the clicked view
     * and its position. Null clears the listener instead of wrapping it, and either listener
     * overload writes the same parent slot.
     */
    @Override
    public AuctionListModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<AuctionListModel_, AuctionListModel.AuctionListHolder> listener) {
        onMutation();
        if (listener == null) {
            super.setListener(null);
        } else {
            super.setListener(new WrappedEpoxyModelClickListener<>(listener));
        }
        return this;
    }

    /**
     * Same wrapping as listener, but for the message click slot.
     */
    @Override
    public AuctionListModel_ msgListener(@org.jetbrains.annotations.Nullable OnModelClickListener<AuctionListModel_, AuctionListModel.AuctionListHolder> msgListener) {
        onMutation();
        if (msgListener == null) {
            super.setMsgListener(null);
        } else {
            super.setMsgListener(new WrappedEpoxyModelClickListener<>(msgListener));
        }
        return this;
    }

    @Override
    public AuctionListModel_ show() {
        super.show();
        return this;
    }

    @Override
    public AuctionListModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * The parent's unbind runs first and the unbound callback second, so the callback sees the
     * holder after the parent is done with it.
     */
    @Override
    public void unbind(AuctionListModel.AuctionListHolder object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    /**
     * This getter and the ones below read values without calling onMutation, so they can be called
     * at any time.
     */
    @NotNull
    public MyAuctionData data() {
        return data;
    }

    public int mAuctionType() {
        return super.getMAuctionType();
    }

    public boolean mMsgStatus() {
        return super.getMMsgStatus();
    }

    /**
     * The change callback runs before the parent's own handling and receives the percentages and
     * sizes in its own argument order.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, AuctionListModel.AuctionListHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AuctionListModel.AuctionListHolder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public AuctionListModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener listener() {
        return super.getListener();
    }

    /**
     * Stores the plain view listener as given, with no wrapping.
     */
    @Override
    public AuctionListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        onMutation();
        super.setListener(listener);
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener msgListener() {
        return super.getMsgListener();
    }

    @Override
    public AuctionListModel_ msgListener(@org.jetbrains.annotations.Nullable View.OnClickListener msgListener) {
        onMutation();
        super.setMsgListener(msgListener);
        return this;
    }

    /**
     * Setting a visibility callback counts as a mutation like any value setter, since equals
     * checks whether it is set.
     */
    @Override
    public AuctionListModel_ onVisibilityChanged(OnModelVisibilityChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public AuctionListModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AuctionListModel_, AuctionListModel.AuctionListHolder> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    /**
     * Each id overload forwards to the parent and returns this typed as AuctionListModel_, so
     * chaining keeps the concrete type.
     */
    @Override
    public AuctionListModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public AuctionListModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public AuctionListModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public AuctionListModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AuctionListModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public AuctionListModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
