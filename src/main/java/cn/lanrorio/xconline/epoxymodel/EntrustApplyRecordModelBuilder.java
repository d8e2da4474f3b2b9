/*
 * Declares the chained setter calls for building one apply-record row model, each returning the
 * builder so calls can be strung together. The row carries one apply-record data object and one
 * click listener, along with the usual Epoxy id, layout, span size and lifecycle callback setters.
 * The callbacks are typed to EntrustApplyRecordModel_ and its MallListHolder.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.ApplyRecordData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface EntrustApplyRecordModelBuilder {
    /**
     * The id overloads set the stable identity used to match this row across list rebuilds; the
     * multi-part forms combine their parts into one id.
     */
    EntrustApplyRecordModelBuilder id(long id);

    EntrustApplyRecordModelBuilder id(long id1, long id2);

    EntrustApplyRecordModelBuilder id(@Nullable CharSequence key);

    EntrustApplyRecordModelBuilder id(@Nullable CharSequence key1, long id2);

    EntrustApplyRecordModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

    EntrustApplyRecordModelBuilder id(@Nullable Number... ids);

    EntrustApplyRecordModelBuilder layout(@LayoutRes int layoutRes);

    EntrustApplyRecordModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Takes a plain view click listener, or through the next overload a callback that also
     * receives the model and its holder.
     */
    EntrustApplyRecordModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    EntrustApplyRecordModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> listener);

    /**
     * Marked not-null, so each row is expected to carry its apply-record data.
     */
    EntrustApplyRecordModelBuilder data(@NotNull ApplyRecordData data);
    EntrustApplyRecordModelBuilder onBind(OnModelBoundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelBoundListener);

    EntrustApplyRecordModelBuilder onUnbind(OnModelUnboundListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelUnboundListener);

    EntrustApplyRecordModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelVisibilityStateChangedListener);

    EntrustApplyRecordModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EntrustApplyRecordModel_, EntrustApplyRecordModel.MallListHolder> onModelVisibilityChangedListener);
}
