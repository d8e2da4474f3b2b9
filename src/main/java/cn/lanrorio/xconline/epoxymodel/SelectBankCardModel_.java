package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyBankItemData;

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
 * Generated file. Do not edit directly!
 */
public class SelectBankCardModel_ extends SelectBankCardModel implements GeneratedModel<SelectBankCardModel.SelectBankCardHolder>,
    SelectBankCardModelBuilder {
  private OnModelBoundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SelectBankCardModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SelectBankCardModel_)) return false;
    if (!super.equals(o)) return false;
    SelectBankCardModel_ that = (SelectBankCardModel_) o;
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
    if ((getItemListener() == null) != (that.getItemListener() == null)) {
      return false;
    }
    if ((getDefaultListener() == null) != (that.getDefaultListener() == null)) {
      return false;
    }
    if ((getDelListener() == null) != (that.getDelListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getItemListener() != null ? 1 : 0);
    result = 31 * result + (getDefaultListener() != null ? 1 : 0);
    result = 31 * result + (getDelListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectBankCardModel_{"
        + "data=" + data
        + ", itemListener=" + getItemListener()
        + ", defaultListener=" + getDefaultListener()
        + ", delListener=" + getDelListener()
        + "}"
        + super.toString();
  }

  @Override
  protected SelectBankCardModel.SelectBankCardHolder createNewHolder() {
    return new SelectBankCardModel.SelectBankCardHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_bank_card_layout;
  }

  @Override
  public SelectBankCardModel_ data(@NotNull MyBankItemData data) {
    onMutation();
    this.data = data;
    return this;
  }

  @NotNull
  public MyBankItemData data() {
    return data;
  }

  @Override
  public SelectBankCardModel_ itemListener(@org.jetbrains.annotations.Nullable View.OnClickListener itemListener) {
    onMutation();
    super.setItemListener(itemListener);
    return this;
  }

  @Override
  public SelectBankCardModel_ itemListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> itemListener) {
    onMutation();
    if (itemListener == null) {
      super.setItemListener(null);
    } else {
      super.setItemListener(new WrappedEpoxyModelClickListener<>(itemListener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener itemListener() {
    return super.getItemListener();
  }

  @Override
  public SelectBankCardModel_ defaultListener(@org.jetbrains.annotations.Nullable View.OnClickListener defaultListener) {
    onMutation();
    super.setDefaultListener(defaultListener);
    return this;
  }

  @Override
  public SelectBankCardModel_ defaultListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> defaultListener) {
    onMutation();
    if (defaultListener == null) {
      super.setDefaultListener(null);
    } else {
      super.setDefaultListener(new WrappedEpoxyModelClickListener<>(defaultListener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener defaultListener() {
    return super.getDefaultListener();
  }

  @Override
  public SelectBankCardModel_ delListener(@org.jetbrains.annotations.Nullable View.OnClickListener delListener) {
    onMutation();
    super.setDelListener(delListener);
    return this;
  }

  @Override
  public SelectBankCardModel_ delListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> delListener) {
    onMutation();
    if (delListener == null) {
      super.setDelListener(null);
    } else {
      super.setDelListener(new WrappedEpoxyModelClickListener<>(delListener));
    }
    return this;
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener delListener() {
    return super.getDelListener();
  }

  @Override
  public SelectBankCardModel_ onBind(
      OnModelBoundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public SelectBankCardModel_ onUnbind(
      OnModelUnboundListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public SelectBankCardModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public SelectBankCardModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectBankCardModel_, SelectBankCardModel.SelectBankCardHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public SelectBankCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SelectBankCardModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectBankCardModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectBankCardModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectBankCardModel_ id(@Nullable CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public SelectBankCardModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SelectBankCardModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SelectBankCardModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SelectBankCardModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SelectBankCardModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SelectBankCardModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SelectBankCardModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    data = null;
    super.setItemListener(null);
    super.setDefaultListener(null);
    super.setDelListener(null);
    super.reset();
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder eci, final SelectBankCardModel.SelectBankCardHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SelectBankCardModel.SelectBankCardHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(SelectBankCardModel.SelectBankCardHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SelectBankCardModel.SelectBankCardHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SelectBankCardModel.SelectBankCardHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }
}
