/*
 * Builds one Epoxy list item that holds a QuotaOccupyData value and two click listeners, inflating
 * R.layout.item_hot_auction_goods into a QuotaOccupyListHolder. Each setter calls onMutation,
 * writes a field and returns this so calls chain. addTo records the model's state, and
 * handlePreBind and handlePostBind check that the state has not changed since then. Bind, unbind
 * and visibility events are passed on to optional lifecycle listeners kept in this class. equals
 * and hashCode drive Epoxy's diffing: data counts by value, and listeners count only by whether
 * they are set.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.QuotaOccupyData;

import com.airbnb.epoxy.EpoxyController;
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
 * Epoxy model for {@link QuotaOccupyListModel} with its lifecycle listeners and builder setters.
 */
@SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray", "LocalVariableNamingConvention"})
public class QuotaOccupyListModel_ extends QuotaOccupyListModel implements GeneratedModel<QuotaOccupyListModel.QuotaOccupyListHolder>, QuotaOccupyListModelBuilder {
  // Optional lifecycle callbacks, each null until set through onBind, onUnbind,
  // onVisibilityStateChanged or onVisibilityChanged, and set back to null by reset.
  private OnModelBoundListener<QuotaOccupyListModel_, QuotaOccupyListHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QuotaOccupyListModel_, QuotaOccupyListHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QuotaOccupyListModel_, QuotaOccupyListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QuotaOccupyListModel_, QuotaOccupyListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public QuotaOccupyListModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's state after it joins the controller, so the bind-time checks have
    // something to compare against; a setter called after this point makes those checks fail.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QuotaOccupyListModel_)) return false;
    // The EpoxyModel part (id, layout, shown flag) must match before this class's own fields are
    // compared.
    if (!super.equals(o)) return false;
    QuotaOccupyListModel_ that = (QuotaOccupyListModel_) o;
    // Listeners count only by presence: two models holding different non-null listeners are equal,
    // so swapping one listener for another does not by itself make Epoxy rebind the row.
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
    // data is the only field compared by value, so QuotaOccupyData's own equals decides whether a
    // content change rebinds the row.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getToPayListener() == null) != (that.getToPayListener() == null)) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener adding only 0 or 1. Example: with only the bound listener
    // set and data null, the steps give 31·h+1 and then six more multiplications by 31 with zero
    // terms, so the result is 31^7·h + 31^6, where h is the superclass hash; int overflow wraps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getToPayListener() != null ? 1 : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are printed through their getters, so a model-click listener appears as its
    // wrapper object.
    return "QuotaOccupyListModel_{" +
        "data=" + data +
        ", toPayListener=" + getToPayListener() +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  protected QuotaOccupyListHolder createNewHolder() {
    return new QuotaOccupyListHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_hot_auction_goods;
  }

  @Override
  public QuotaOccupyListModel_ data(@NotNull QuotaOccupyData data) {
    // onMutation runs before the write so that Epoxy can flag a change made after the model was
    // added to a controller.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public QuotaOccupyData data() {
    return data;
  }

  @Override
  public QuotaOccupyListModel_ toPayListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<QuotaOccupyListModel_, QuotaOccupyListHolder> toPayListener) {
    onMutation();
    // A model-click listener is wrapped into a View.OnClickListener before it is stored in the
    // superclass. null clears the stored listener without wrapping.
    if (toPayListener == null) {
      super.setToPayListener(null);
    } else {
      super.setToPayListener(new WrappedEpoxyModelClickListener<>(toPayListener));
    }
    return this;
  }

  @Override
  public QuotaOccupyListModel_ toPayListener(@org.jetbrains.annotations.Nullable View.OnClickListener toPayListener) {
    onMutation();
    // A plain view listener is stored as it is and replaces any wrapped listener set earlier.
    super.setToPayListener(toPayListener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener toPayListener() {
    return super.getToPayListener();
  }

  @Override
  public QuotaOccupyListModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<QuotaOccupyListModel_, QuotaOccupyListHolder> listener) {
    onMutation();
    // Same wrapping rule as toPayListener, applied to the row's general listener.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public QuotaOccupyListModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public QuotaOccupyListModel_ id(long id) {
    // Each id overload hands its keys to EpoxyModel, which derives a single long id. The overloads
    // here only narrow the return type so that calls can chain.
    super.id(id);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ id(@Nullable Number... _epoxyIdHashCodeValues) {
    super.id(_epoxyIdHashCodeValues);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void handlePostBind(QuotaOccupyListHolder object, int position) {
    // The bound listener runs before the check. If the listener changes the model, the check fails
    // with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final QuotaOccupyListHolder object, final int position) {
    // The check fails if a setter ran between addTo and this bind, because the model's hash then
    // differs from the one recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public QuotaOccupyListModel_ show() {
    super.show();
    return this;
  }

  @Override
  public QuotaOccupyListModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QuotaOccupyListModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public QuotaOccupyListModel_ onBind(
      OnModelBoundListener<QuotaOccupyListModel_, QuotaOccupyListHolder> listener) {
    // Setting or clearing a lifecycle listener counts as a mutation. It also changes equals and
    // hashCode when the listener goes from null to non-null or back.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QuotaOccupyListModel_ onUnbind(
      OnModelUnboundListener<QuotaOccupyListModel_, QuotaOccupyListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QuotaOccupyListModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<QuotaOccupyListModel_, QuotaOccupyListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QuotaOccupyListModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<QuotaOccupyListModel_, QuotaOccupyListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, QuotaOccupyListHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener sees the change before the superclass handler runs.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, QuotaOccupyListHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Same order as onVisibilityChanged: the listener runs first, then EpoxyModel's handler.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QuotaOccupyListModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(QuotaOccupyListHolder object) {
    // The superclass unbind runs first, then the unbound listener receives the same holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QuotaOccupyListModel_ reset() {
    // Clears every field this class adds, plus both click listeners, and then lets EpoxyModel
    // reset its own state. After this, data() returns null until it is set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setToPayListener(null);
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public QuotaOccupyListModel_ layout(@LayoutRes int layoutRes) {
    // Replaces getDefaultLayout's layout for this model only.
    super.layout(layoutRes);
    return this;
  }
}
