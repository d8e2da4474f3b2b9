/*
 * Describes one row of an Epoxy-managed RecyclerView list for the parent FillListDLModel, whose
 * view holder is SearchFillHolder: two strings (data, selectScore), two flags (mReset,
 * mMultipleSelect) and a click listener. Every setter calls onMutation before it writes, then
 * returns this, so calls chain while the model is built but edits after it joins a controller are
 * caught. equals and hashCode cover the same attributes, and the controller's diff uses them to
 * decide whether a row needs rebinding. Optional bound, unbound and visibility callbacks are
 * stored here and called around the parent's own lifecycle hooks.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lanrorio.xconline.R;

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
import org.jetbrains.annotations.Nullable;

public class FillListDLModel_ extends FillListDLModel
    implements GeneratedModel<FillListDLModel.SearchFillHolder>, FillListDLModelBuilder {
  /**
   * These four callbacks are set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged; each stays null until set, and reset() clears all of them.
   */
  private OnModelBoundListener<FillListDLModel_, SearchFillHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FillListDLModel_, SearchFillHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FillListDLModel_, SearchFillHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FillListDLModel_, SearchFillHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent has added the model, so the library can record the model's current
    // state and later spot changes through validateStateHasNotChangedSinceAdded.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FillListDLModel_)) {
      return false;
    }
    // The parent chain's own state must also match before the attributes of this class are
    // compared.
    if (!super.equals(o)) {
      return false;
    }
    FillListDLModel_ that = (FillListDLModel_) o;
    // Callbacks are compared only by whether they are set, not by identity. A row rebuilt with a
    // new lambda instance therefore stays equal and is not rebound for that reason alone.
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
    // Null-safe comparison: two nulls are equal, while a null and a value are not.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (selectScore != null ? !selectScore.equals(that.selectScore) : that.selectScore != null) {
      return false;
    }
    if (getMReset() != that.getMReset()) {
      return false;
    }
    if (getMMultipleSelect() != that.getMMultipleSelect()) {
      return false;
    }
    // As with the callbacks, only the presence of the click listener counts. A plain
    // View.OnClickListener and a wrapped model click listener are treated alike.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals term by term, so equal models hash alike, and int overflow wraps silently.
    // Example: with parent hash h and only the bound callback set, the next line gives 31*h + 1,
    // and the following three multiply that by 31 each, giving 29791*(31*h + 1) before the strings
    // are folded in.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (selectScore != null ? selectScore.hashCode() : 0);
    result = 31 * result + (getMReset() ? 1 : 0);
    result = 31 * result + (getMMultipleSelect() ? 1 : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The parent's own string is appended after the closing brace, and the listener prints through
    // its toString, so a wrapped model click listener appears as the wrapper.
    return "FillListDLModel_{"
        + "data=" + data
        + ", selectScore=" + selectScore
        + ", mReset=" + getMReset()
        + ", mMultipleSelect=" + getMMultipleSelect()
        + ", listener=" + getListener()
        + "}" + super.toString();
  }

  @Override
  protected SearchFillHolder createNewHolder() {
    // Returns a new, empty holder on each call, so no holder state is shared between views.
    return new SearchFillHolder();
  }

  @Override
  public FillListDLModel_ data(@NotNull String data) {
    // onMutation runs before the write. Once the model is in a controller with debug validation
    // on, the edit is rejected before any field changes.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used whenever layout(int) has not set another resource.
    return R.layout.item_search_fill_dl;
  }

  @Override
  public void handlePostBind(final SearchFillHolder object, int position) {
    // The bound callback runs after the parent's bind. The check that follows catches a bind or
    // callback that edited the model, because its hashCode would no longer match the value
    // recorded in addTo.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SearchFillHolder object,
      final int position) {
    // Runs before bind, so an edit made after addTo but before display fails here, not partway
    // through binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FillListDLModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FillListDLModel_ mMultipleSelect(boolean mMultipleSelect) {
    onMutation();
    // Both flags are stored through the parent's setters, while data and selectScore are written
    // to fields directly.
    super.setMMultipleSelect(mMultipleSelect);
    return this;
  }

  @Override
  public FillListDLModel_ mReset(boolean mReset) {
    onMutation();
    super.setMReset(mReset);
    return this;
  }

  @Override
  public FillListDLModel_ onBind(
      OnModelBoundListener<FillListDLModel_, SearchFillHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public FillListDLModel_ onUnbind(
      OnModelUnboundListener<FillListDLModel_, SearchFillHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public FillListDLModel_ reset() {
    // Returns the model to its unset state: all four callbacks, both strings and the listener
    // become null and both flags false. The parent then clears its own state last.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    this.selectScore = null;
    super.setMReset(false);
    super.setMMultipleSelect(false);
    super.setListener(null);
    super.reset();
    return this;
  }

  @Override
  public FillListDLModel_ selectScore(@NotNull String selectScore) {
    onMutation();
    this.selectScore = selectScore;
    return this;
  }

  @Override
  public FillListDLModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FillListDLModel_ listener(@Nullable OnModelClickListener<FillListDLModel_, SearchFillHolder> listener) {
    onMutation();
    // Null clears the listener. Otherwise the model click listener is wrapped as a
    // View.OnClickListener, so both listener overloads share one stored field and whichever is
    // called last wins.
    if (listener == null) {
      super.setListener(null);
    } else {
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public FillListDLModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FillListDLModel_ spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(SearchFillHolder holder) {
    // The parent unbinds first, so the unbound callback gets the holder after the parent's
    // cleanup.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @NotNull
  public String data() {
    return data;
  }

  public boolean mMultipleSelect() {
    return super.getMMultipleSelect();
  }

  public boolean mReset() {
    return super.getMReset();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SearchFillHolder object) {
    // The callback gets the visibility values first, and then the parent gets the same percentages
    // and pixel sizes unchanged.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchFillHolder object) {
    // Same order as above: the callback runs before the parent's handler, with the state value
    // passed through as given.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @NotNull
  public String selectScore() {
    return selectScore;
  }

  @Override
  public FillListDLModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FillListDLModel_ listener(@Nullable View.OnClickListener listener) {
    onMutation();
    // Stored as given, replacing any wrapped model click listener set through the other overload.
    super.setListener(listener);
    return this;
  }

  @Override
  public FillListDLModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FillListDLModel_, SearchFillHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public FillListDLModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FillListDLModel_, SearchFillHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Nullable
  public View.OnClickListener listener() {
    // Returns whichever listener was stored last, so a wrapped model click listener comes back in
    // its wrapper.
    return super.getListener();
  }

  /**
   * Each id overload passes its values to the parent and returns this as the concrete type, so a
   * chain of builder calls keeps access to every setter.
   */
  @Override
  public FillListDLModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FillListDLModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FillListDLModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FillListDLModel_ id(@NonNull CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FillListDLModel_ id(@NonNull CharSequence key1, @NonNull CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public FillListDLModel_ id(@NonNull CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
