package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 筛选模型
 */
public interface FillListDLModelBuilder {

  /**
   * 是否重置筛选条件
   */
  FillListDLModelBuilder mReset(boolean reset);

  /**
   * 是否多选
   * @param multipleSelect true 多选
   */
  FillListDLModelBuilder mMultipleSelect(boolean multipleSelect);

  /**
   * 选中的实体
   */
  FillListDLModelBuilder selectScore(@NotNull String selectScore);

  /**
   * 子布局
   *
   * @param data 显示数据
   */
  FillListDLModelBuilder data(@NotNull String data);

  /**
   * 子布局 点击事件
   */
  FillListDLModelBuilder listener(@Nullable View.OnClickListener listener);

  /**
   * 子布局 点击事件
   */
  FillListDLModelBuilder listener(
      @Nullable OnModelClickListener<FillListDLModel_, FillListDLModel.SearchFillHolder> listener);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(@NonNull CharSequence id);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(@NonNull CharSequence id, long id2);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(@NonNull CharSequence id, @NonNull CharSequence... ids);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(@NonNull Number... ids);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(long id);

  /**
   * Add an id to this model
   */
  FillListDLModelBuilder id(long id, long id2);

  /**
   * 布局文件
   */
  FillListDLModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Called with the model, its holder and the adapter position each time the model is bound to a
   * view. Like every setter here, it returns the builder so calls can be chained.
   */
  FillListDLModelBuilder onBind(OnModelBoundListener<FillListDLModel_, FillListDLModel.SearchFillHolder> onModelBoundListener);

  /**
   * Called with the model and its holder when its view is unbound.
   */
  FillListDLModelBuilder onUnbind(OnModelUnboundListener<FillListDLModel_, FillListDLModel.SearchFillHolder> onModelUnboundListener);

  /**
   * Receives the model, its holder and the new visibility state as one of Epoxy's VisibilityState
   * values.
   */
  FillListDLModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FillListDLModel_, FillListDLModel.SearchFillHolder> onModelVisibilityStateChangedListener);

  /**
   * Receives the model, its holder, the visible percentage of height and width, and the visible
   * height and width in pixels.
   */
  FillListDLModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<FillListDLModel_, FillListDLModel.SearchFillHolder> onModelVisibilityChangedListener);

  /**
   * 控制跨距大小
   *
   * @param spanSizeOverride A callback that will be used to determine the span size of this model.
   */
  FillListDLModelBuilder spanSizeOverride(@NonNull EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
