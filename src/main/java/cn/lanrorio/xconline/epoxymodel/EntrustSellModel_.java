/*
 * Concrete Epoxy model for the sell-entry item: it adds lifecycle and visibility callbacks to
 * EntrustSellModel and implements the chainable EntrustSellModelBuilder setters. A controller
 * creates it, chains setters, and adds it with addTo, after which Epoxy diffs it against the
 * previous model by equals and hashCode and binds it to an EntrustSellHolder inflated from
 * item_entrust_sell. Each setter calls onMutation before writing, so the library can detect state
 * changes after the model was added. handlePreBind and handlePostBind then check that nothing
 * changed between adding and binding, or during the bind callback.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;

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

/**
 * Epoxy model implementation of {@link EntrustSellModel}.
 */
public class EntrustSellModel_ extends EntrustSellModel implements GeneratedModel<EntrustSellModel.EntrustSellHolder>, EntrustSellModelBuilder {
  /**
   * Each callback field below is only invoked from the matching lifecycle method, and only its
   * nullness takes part in equals and hashCode.
   */
  private OnModelBoundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add happens first; the debug-validation step then records the model's state, which
    // handlePreBind and handlePostBind later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EntrustSellModel_)) {
      return false;
    }
    // The super check covers base state such as id, layout and shown flag before the fields
    // declared here are compared.
    if (!super.equals(o)) {
      return false;
    }
    EntrustSellModel_ that = (EntrustSellModel_) o;
    // Listeners are compared by presence only. Replacing one non-null lambda with a new one each
    // rebuild keeps the models equal, so Epoxy does not rebind just because a fresh listener
    // instance was created.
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
    // imagePath is the only field compared by value; a changed path makes the models unequal and
    // triggers a rebind.
    if (imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null) {
      return false;
    }
    // Read through the getters because the listener fields live in the superclass.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    if ((getDelListener() == null) != (that.getDelListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds a 0 or 1 term and imagePath adds its string hash. For
    // example, with only the bound listener set and no path, the four callback terms fold in 1, 0,
    // 0, 0, the path contributes 0, and both click listeners contribute 0.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (imagePath != null ? imagePath.hashCode() : 0);
    _result = 31 * _result + (getListener() != null ? 1 : 0);
    _result = 31 * _result + (getDelListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Listeners print via their own toString, so wrapped model-aware listeners show as
    // WrappedEpoxyModelClickListener instances.
    return "EntrustSellModel_{" +
        "imagePath=" + imagePath +
        ", listener=" + getListener() +
        ", delListener=" + getDelListener() +
        "}" + super.toString();
  }

  @Override
  protected EntrustSellModel.EntrustSellHolder createNewHolder() {
    // A fresh holder per view; Epoxy fills its views when the item layout is created.
    return new EntrustSellModel.EntrustSellHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when no layout(...) override is set on this model.
    return R.layout.item_entrust_sell;
  }

  @Override
  public void handlePostBind(final EntrustSellModel.EntrustSellHolder object, int position) {
    // The bound callback runs after the superclass bind, so it sees fully populated views.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Any setter called from inside the callback above fails this check, because it alters the
    // state recorded at addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EntrustSellModel.EntrustSellHolder object, final int position) {
    // Catches changes made to the model after it was added to the controller but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EntrustSellModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will be retained by this model, so be cautious of creating leaks.
   * <p>
   * This will also replace any currently attached OnModelBoundListener.
   */
  @Override
  public EntrustSellModel_ onBind(OnModelBoundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelBoundListener) {
    // Called before the write so the library can reject the change if the model is already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will be retained by this model, so be cautious of creating leaks.
   * <p>
   * This will also replace any currently attached OnModelUnboundListener.
   */
  @Override
  public EntrustSellModel_ onUnbind(OnModelUnboundListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public EntrustSellModel_ reset() {
    // Clears every field declared here and both superclass listeners before the base reset,
    // returning the model to its unset state for reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.imagePath = null;
    // The super setters are used so the reset itself does not call onMutation.
    super.setListener(null);
    super.setDelListener(null);
    super.reset();
    return this;
  }

  @Override
  public void unbind(EntrustSellModel.EntrustSellHolder object) {
    // The base unbind runs first; the callback then receives a holder that has already been
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public EntrustSellModel_ delListener(@Nullable OnModelClickListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> delListener) {
    onMutation();
    // Null clears the delete handler; otherwise the model-aware handler is wrapped so the
    // superclass can store it as a plain View.OnClickListener.
    if (delListener == null) {
      super.setDelListener(null);
    } else {
      super.setDelListener(new WrappedEpoxyModelClickListener<>(delListener));
    }
    return this;
  }

  @Override
  public EntrustSellModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EntrustSellModel_ listener(@Nullable OnModelClickListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> listener) {
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      // Same wrapping as delListener, for the main click handler.
      super.setListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public EntrustSellModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EntrustSellModel_ spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EntrustSellModel_ imagePath(@NotNull String imagePath) {
    // Since imagePath takes part in equals, changing it marks the model as different from the
    // previous build.
    onMutation();
    this.imagePath = imagePath;
    return this;
  }

  @NotNull
  public String imagePath() {
    return imagePath;
  }

  @Override
  public void onVisibilityStateChanged(
      int visibilityState, EntrustSellModel.EntrustSellHolder object) {
    // The user callback runs before the superclass handling, for both visibility hooks.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetBottom, EntrustSellModel.EntrustSellHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, offsetTop, offsetBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, offsetTop, offsetBottom, object);
  }

  @Override
  public EntrustSellModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Nullable
  public View.OnClickListener delListener() {
    // Returns whatever is stored, which may be a WrappedEpoxyModelClickListener rather than the
    // handler originally passed in.
    return super.getDelListener();
  }

  @Override
  public EntrustSellModel_ listener(@Nullable View.OnClickListener listener) {
    onMutation();
    // The plain form is stored as-is with no wrapping.
    super.setListener(listener);
    return this;
  }

  @Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @Override
  public EntrustSellModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    // The parameter shares the field's name, so this. is needed to assign the field.
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EntrustSellModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EntrustSellModel_, EntrustSellModel.EntrustSellHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EntrustSellModel_ delListener(@Nullable View.OnClickListener delListener) {
    onMutation();
    super.setDelListener(delListener);
    return this;
  }

  @Override
  public EntrustSellModel_ id(long id) {
    // Each id overload forwards to EpoxyModel and returns this so chains keep the
    // EntrustSellModel_ type.
    super.id(id);
    return this;
  }

  @Override
  public EntrustSellModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EntrustSellModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EntrustSellModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EntrustSellModel_ id(@androidx.annotation.Nullable CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public EntrustSellModel_ id(@androidx.annotation.Nullable CharSequence key, @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }
}
