/*
 * Describes one recommendation item of a home list for Epoxy: a HomeRecommend value plus optional
 * click and lifecycle listeners, shown with the item_recommend_home layout in a
 * HomeRecommendHolder. Callers chain the setters to configure a model and then add it to an
 * EpoxyController. Each setter calls onMutation first, and the bind hooks recheck that the state
 * has not changed since addTo. equals and hashCode compare recommend by value but compare
 * listeners only by whether they are set, so a diff treats two models as equal even when their
 * listener instances differ. The bind, unbind and visibility callbacks forward to the stored
 * listeners around the base class behavior.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.HomeRecommend;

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
 * Extends HomeRecommendModel for binding and implements HomeRecommendModelBuilder, so every setter
 * returns this concrete type for chaining.
 */
public class HomeRecommendModel_ extends HomeRecommendModel implements GeneratedModel<HomeRecommendModel.HomeRecommendHolder>, HomeRecommendModelBuilder {
    /**
     * Optional lifecycle callbacks, each null until set through its setter and cleared again by
     * reset.
     */
    private OnModelBoundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public HomeRecommendModel_() {
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // Runs the base add first, then addWithDebugValidation, which gives the later
        // validateStateHasNotChangedSinceAdded calls a state to compare against.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRecommendModel_)) return false;
        // The base comparison covers what HomeRecommendModel holds itself; the checks below cover
        // only this class's fields and the click listener.
        if (!super.equals(o)) return false;
        HomeRecommendModel_ that = (HomeRecommendModel_) o;
        // Listeners count only by presence: two models with different non-null bound listeners
        // still compare equal, and a model with none differs from one with one.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)
            return false;
        // The click listener is likewise compared by null-ness only, so replacing it with another
        // instance does not make the models unequal.
        if ((getListener() == null) != (that.getListener() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0, and recommend adds its own hash. Example with
        // a base hash of 0, only a bound listener set and everything else null: 1, 31, 961, 29791,
        // 923521, 28629151.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (getListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeRecommendModel_{" +
                "recommend=" + recommend +
                ", listener=" + getListener() +
                "}" + super.toString();
    }

    @Override
    protected HomeRecommendModel.HomeRecommendHolder createNewHolder() {
        return new HomeRecommendModel.HomeRecommendHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.item_recommend_home;
    }

    @Override
    public void handlePostBind(HomeRecommendModel.HomeRecommendHolder object, int position) {
        // The bound listener runs before the state check, so a change it makes to this model
        // during the bind is reported with the message below.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder eac, HomeRecommendModel.HomeRecommendHolder object, int position) {
        // Checked before any binding work, so a setter called after addTo but before binding is
        // reported here rather than during the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public HomeRecommendModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public HomeRecommendModel_ onBind(OnModelBoundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelBoundListener) {
        // onMutation comes before the assignment, as in every setter here, so the base class sees
        // the change before the field is overwritten, for example a change made after the model
        // was added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public HomeRecommendModel_ onUnbind(OnModelUnboundListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public HomeRecommendModel_ recommend(@NotNull HomeRecommend recommend) {
        onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public HomeRecommendModel_ reset() {
        // Clears every field this class holds, plus the base click listener, before super.reset
        // restores the base state; returns this for chaining.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.recommend = null;
        super.setListener(null);
        super.reset();
        return this;
    }

    @Override
    public HomeRecommendModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public HomeRecommendModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> listener) {
        onMutation();
        // A null listener clears the click handler; otherwise the model-aware listener is wrapped
        // in a WrappedEpoxyModelClickListener so it fits the View.OnClickListener slot the base
        // class stores.
        if (listener == null) {
            super.setListener(null);
        } else {
            super.setListener(new WrappedEpoxyModelClickListener<>(listener));
        }
        return this;
    }

    @Override
    public HomeRecommendModel_ show() {
        super.show();
        return this;
    }

    @Override
    public HomeRecommendModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void unbind(HomeRecommendModel.HomeRecommendHolder object) {
        // Base unbinding runs first, so the unbound listener sees the holder only after the base
        // class has finished with it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HomeRecommendModel.HomeRecommendHolder object) {
        // The stored listener is called first, with the percentages and pixel sizes placed after
        // the holder rather than before it, and then the base class handles the same event.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HomeRecommendModel.HomeRecommendHolder object) {
        // Same order as onVisibilityChanged: the stored listener first, then the base class.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @NotNull
    public HomeRecommend recommend() {
        return recommend;
    }

    @Override
    public HomeRecommendModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public HomeRecommendModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
        // Stores the plain listener directly, with no wrapping, unlike the OnModelClickListener
        // overload.
        onMutation();
        super.setListener(listener);
        return this;
    }

    @Override
    public HomeRecommendModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public HomeRecommendModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeRecommendModel_, HomeRecommendModel.HomeRecommendHolder> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @org.jetbrains.annotations.Nullable
    public View.OnClickListener listener() {
        return super.getListener();
    }

    @Override
    public HomeRecommendModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HomeRecommendModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public HomeRecommendModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public HomeRecommendModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HomeRecommendModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public HomeRecommendModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
