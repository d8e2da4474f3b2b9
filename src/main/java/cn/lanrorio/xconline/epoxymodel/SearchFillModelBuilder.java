package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface for creating {@link SearchFillModel}.
 */
public interface SearchFillModelBuilder {
  /**
   * @param id The value used as the ID.
   */
  SearchFillModelBuilder id(long id);

  /**
   * @param id The first of the two values used to generate a stable ID.
   */
  SearchFillModelBuilder id(long id, long id2);

  /**
   * @param key A key used to generate an ID.
   */
  SearchFillModelBuilder id(@Nullable CharSequence key);

  /**
   * @param key A key used to generate an ID together with the given number.
   */
  SearchFillModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * @param keys An array of values used to generate an ID.
   */
  SearchFillModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

  /**
   * @param keys Values used to generate an ID.
   */
  SearchFillModelBuilder id(@Nullable Number... keys);

  /**
   * Set the data
   */
  SearchFillModelBuilder data(@NotNull String data);

  /**
   * Set the layout
   */
  SearchFillModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Takes a callback that also receives the model and its holder. Null removes the listener.
   */
  SearchFillModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<SearchFillModel_, SearchFillModel.SearchFillHolder> listener);

  /**
   * Takes a plain view click listener, stored as given. Null removes it. Both overloads set the
   * same listener, so the later call replaces the earlier.
   */
  SearchFillModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

  /**
   * Set an OnBindModelListener to be used when the model is bound to a holder.
   */
  SearchFillModelBuilder onBind(OnModelBoundListener<SearchFillModel_, SearchFillModel.SearchFillHolder> listener);

  /**
   * Set an OnUnbindModelListener to be used when the model is unbound from a holder.
   */
  SearchFillModelBuilder onUnbind(
      OnModelUnboundListener<SearchFillModel_, SearchFillModel.SearchFillHolder> listener);

  /**
   * Set an OnVisibilityStateChangedListener to be used when the model's visibility state changes for a bound view.
   */
  SearchFillModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchFillModel_, SearchFillModel.SearchFillHolder> listener);

  /**
   * Set an OnVisibilityChangedModelListener to be used when the model's visibility changes for a bound view.
   */
  SearchFillModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchFillModel_, SearchFillModel.SearchFillHolder> listener);

  /**
   * Override the column span for the model.
   */
  SearchFillModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
