/*
 * Builds one Epoxy list item that shows a single String and carries one click listener, inflating
 * R.layout.item_search_fill into a SearchFillHolder. It implements SearchFillModelBuilder: each
 * setter calls onMutation, writes a field and returns this. addTo records the state that
 * handlePreBind and handlePostBind later compare against. Bind, unbind and visibility events go on
 * to optional listeners kept here. For diffing, equals and hashCode compare data by value and
 * listeners only by presence.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;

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
 * Epoxy model for {@link SearchFillModel} with its lifecycle listeners and builder setters.
 */
@SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray", "LocalVariableNamingConvention"})
public class SearchFillModel_ extends SearchFillModel implements GeneratedModel<SearchFillModel.SearchFillHolder>, SearchFillModelBuilder {
  // Lifecycle callbacks that stay null until their matching builder method sets them. reset sets
  // all four back to null.
  private OnModelBoundListener<SearchFillModel_, SearchFillHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SearchFillModel_, SearchFillHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SearchFillModel_, SearchFillHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SearchFillModel_, SearchFillHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SearchFillModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Recording happens after the model is added, so any setter called afterwards is caught by the
    // pre- and post-bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchFillModel_)) return false;
    // EpoxyModel's own fields (id, layout, shown flag) are compared first.
    if (!super.equals(o)) return false;
    SearchFillModel_ that = (SearchFillModel_) o;
    // Only nullness matters here, so replacing one non-null listener with another leaves the
    // models equal and does not cause a rebind.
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
    // The String is compared by content, so two models built from equal text count as the same row
    // content.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows the same rules as equals. Example: with no listeners set and data "a" (hash 97), the
    // result after the six steps is 31^6·h + 97·31 = 31^6·h + 3007, where h is the superclass
    // hash.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is printed through getListener, so a wrapped model-click listener appears as
    // its wrapper.
    return "SearchFillModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        "}" + super.toString();
  }

  @Override
  protected SearchFillHolder createNewHolder() {
    return new SearchFillHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_search_fill;
  }

  @Override
  public SearchFillModel_ data(@NotNull String data) {
    // Calling onMutation first lets Epoxy reject a change made after the model was added to a
    // controller.
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public String data() {
    return data;
  }

  @Override
  public SearchFillModel_ listener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SearchFillModel_, SearchFillHolder> listener) {
    onMutation();
    // An OnModelClickListener is wrapped into a View.OnClickListener for the superclass. null
    // clears the listener instead.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public SearchFillModel_ listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    onMutation();
    // A plain View.OnClickListener is stored unwrapped and overwrites any earlier wrapped
    // listener.
    super.setListener(listener);
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public SearchFillModel_ id(long id) {
    // The id overloads pass their keys on to EpoxyModel to form the model's long id. They return
    // this only so that calls can chain.
    super.id(id);
    return this;
  }

  @Override
  public SearchFillModel_ id(@Nullable Number... _epoxyIdHashCodeValues) {
    super.id(_epoxyIdHashCodeValues);
    return this;
  }

  @Override
  public SearchFillModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchFillModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchFillModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SearchFillModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void handlePostBind(SearchFillHolder object, int position) {
    // The bound listener runs before validation, so a change it makes to the model fails the
    // check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final SearchFillHolder object, final int position) {
    // Catches setter calls made after addTo and before binding, by comparing the current state
    // with the state recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SearchFillModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchFillModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchFillModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SearchFillModel_ onBind(
      OnModelBoundListener<SearchFillModel_, SearchFillHolder> listener) {
    // Assigning a lifecycle listener is a mutation. Going between null and non-null also changes
    // equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SearchFillModel_ onUnbind(
      OnModelUnboundListener<SearchFillModel_, SearchFillHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SearchFillModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchFillModel_, SearchFillHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SearchFillModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchFillModel_, SearchFillHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SearchFillHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is told before EpoxyModel's own visibility handler runs.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchFillHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Same order for visibility-state changes: the listener first, then the superclass.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SearchFillModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(SearchFillHolder object) {
    // Superclass unbind first, then the unbound listener with the same holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SearchFillModel_ reset() {
    // Returns the model to its empty state: lifecycle listeners, data and the click listener are
    // cleared before EpoxyModel resets its own fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public SearchFillModel_ layout(@LayoutRes int layoutRes) {
    // Overrides R.layout.item_search_fill for this model only.
    super.layout(layoutRes);
    return this;
  }
}
