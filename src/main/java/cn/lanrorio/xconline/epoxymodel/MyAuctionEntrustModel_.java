/*
 * Wraps MyAuctionEntrustModel for Epoxy by adding chainable setters, four optional lifecycle
 * callbacks and value-style equality, with the default layout item_my_auction_entrust. Every
 * setter for data, listeners or callbacks calls onMutation before it writes and returns this, so
 * calls can be chained. equals and hashCode compare data by value but compare each listener and
 * callback only by whether it is set, so swapping one non-null listener for another does not make
 * two models differ. addTo records the model's state, and the pre-bind and post-bind hooks check
 * that the state has not changed since then.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.MyAuctionEntrustData;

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

public class MyAuctionEntrustModel_ extends MyAuctionEntrustModel implements GeneratedModel<MyAuctionEntrustModel.MyAuctionEntrustHolder>, MyAuctionEntrustModelBuilder {
  /**
   * Called from handlePostBind with the model, holder and adapter position after every bind; null
   * means no callback.
   */
  private OnModelBoundListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public MyAuctionEntrustModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Runs after the base addTo so the model is already attached; this records the state that
    // validateStateHasNotChangedSinceAdded later compares against.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MyAuctionEntrustModel_)) return false;
    if (!super.equals(o)) return false;
    MyAuctionEntrustModel_ that = (MyAuctionEntrustModel_) o;
    // Listeners and callbacks count only by presence: two models with equal data and different
    // non-null click listeners are equal, so a diff based on equals sees no change between them.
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
    // data is the only field compared by value, through MyAuctionEntrustData.equals, and null
    // equals only null.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    if ((getSettleDetailsListener() == null) != (that.getSettleDetailsListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals, so equal models always get equal hashes; for
    // example, setting only the bound listener changes this term from 0 to 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    result = 31 * result + (getSettleDetailsListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MyAuctionEntrustModel_{" +
        "data=" + data +
        ", listener=" + getListener() +
        ", settleDetailsListener=" + getSettleDetailsListener() +
        "}" + super.toString();
  }

  @Override
  protected MyAuctionEntrustHolder createNewHolder() {
    return new MyAuctionEntrustHolder();
  }

  @Override
  public MyAuctionEntrustModel_ data(@NotNull MyAuctionEntrustData data) {
    // onMutation must come before the write so the base class can check the change while the old
    // state is still in place.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public void handlePostBind(final MyAuctionEntrustHolder object, int position) {
    // The callback runs before the check below, so a callback that changes the model during bind
    // makes that check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder diff, final MyAuctionEntrustHolder object,
      final int position) {
    // Only checks state here; binding the views themselves is left to the base class.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public MyAuctionEntrustModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ onBind(
      OnModelBoundListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ onUnbind(
      OnModelUnboundListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ reset() {
    // Fields are cleared directly and the listeners through the super setters, so none of the
    // chainable setters or their onMutation calls run here.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.data = null;
    super.setListener(null);
    super.setSettleDetailsListener(null);
    super.reset();
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> listener) {
    // Recorded as a change even when the listener is null.
    onMutation();
    if (listener == null) {
      super.setListener(null);
    } else {
      // The wrapper turns the model-aware listener into the View.OnClickListener that the base
      // class stores, so a click can also pass along this model and its holder.
      super.setListener(new WrappedEpoxyModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder>(listener));
    }
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ settleDetailsListener(@org.jetbrains.annotations.Nullable OnModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> settleDetailsListener) {
    onMutation();
    if (settleDetailsListener == null) {
      super.setSettleDetailsListener(null);
    } else {
      super.setSettleDetailsListener(new WrappedEpoxyModelClickListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder>(settleDetailsListener));
    }
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(MyAuctionEntrustHolder holder) {
    // The base unbind runs first, and the unbound callback then sees the holder after it has been
    // released.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @NotNull
  public MyAuctionEntrustData data() {
    return data;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MyAuctionEntrustHolder holder) {
    // The registered callback is called before the base class gets the same sizes, both in pixels
    // and as fractions of the view.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MyAuctionEntrustHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public MyAuctionEntrustModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ listener(
      @org.jetbrains.annotations.Nullable View.OnClickListener listener) {
    // A plain View.OnClickListener is stored as is, with no wrapper, and null clears it.
    onMutation();
    super.setListener(listener);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ settleDetailsListener(
      @org.jetbrains.annotations.Nullable View.OnClickListener settleDetailsListener) {
    onMutation();
    super.setSettleDetailsListener(settleDetailsListener);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onVisibilityChanged) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onVisibilityChanged;
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MyAuctionEntrustModel_, MyAuctionEntrustHolder> onVisibilityStateChanged) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_my_auction_entrust;
  }

  /**
   * Returns whatever the base class holds, which is the wrapper when the model-aware overload set
   * it.
   */
  @org.jetbrains.annotations.Nullable
  public View.OnClickListener listener() {
    return super.getListener();
  }

  @org.jetbrains.annotations.Nullable
  public View.OnClickListener settleDetailsListener() {
    return super.getSettleDetailsListener();
  }

  @Override
  public MyAuctionEntrustModel_ id(long id) {
    // Each id overload hands its keys to the base class and only narrows the return type so
    // chaining keeps this class's methods.
    super.id(id);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MyAuctionEntrustModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }
}
