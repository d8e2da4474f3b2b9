/*
 * Declares the chainable setters a caller uses to configure one level-one classify list item: its
 * ClassifyData, a selected type id, a click listener, Epoxy ids, layout, span size and lifecycle
 * callbacks. Each setter returns the builder, so a whole item can be set up in one expression, and
 * ClassifyLevel1Model_ implements every method and stores the values.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.data.ClassifyData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.NotNull;

public interface ClassifyLevel1ModelBuilder {
    ClassifyLevel1ModelBuilder data(@NotNull ClassifyData data);

    /**
     * The id overloads give different ways to form the Epoxy item id, from numbers, text keys or a
     * mix of both; a stable id lets the list match this item across rebuilds.
     */
    ClassifyLevel1ModelBuilder id(long id);

    ClassifyLevel1ModelBuilder id(long id1, long id2);

    ClassifyLevel1ModelBuilder id(@Nullable CharSequence key);

    ClassifyLevel1ModelBuilder id(@Nullable CharSequence key, long id);

    ClassifyLevel1ModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

    ClassifyLevel1ModelBuilder id(@Nullable Number... ids);

    ClassifyLevel1ModelBuilder layout(@LayoutRes int layoutRes);

    ClassifyLevel1ModelBuilder listener(@org.jetbrains.annotations.Nullable View.OnClickListener listener);

    /**
     * The typed click variant is handed the model and its holder as well as the clicked view.
     */
    ClassifyLevel1ModelBuilder listener(@org.jetbrains.annotations.Nullable OnModelClickListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener);

    ClassifyLevel1ModelBuilder onBind(OnModelBoundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener);

    ClassifyLevel1ModelBuilder onUnbind(OnModelUnboundListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener);

    ClassifyLevel1ModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener);

    ClassifyLevel1ModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ClassifyLevel1Model_, ClassifyLevel1Model.ClassifyLevel1Holder> listener);

    ClassifyLevel1ModelBuilder selectTypeId(int selectTypeId);

    ClassifyLevel1ModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
