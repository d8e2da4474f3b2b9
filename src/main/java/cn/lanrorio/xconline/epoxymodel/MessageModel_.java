/*
 * Builds one list item that shows a SystemMessageData and can carry a click listener, which the
 * Epoxy library binds to a MessageHolder inflated from item_message_layout. Each setter calls
 * onMutation, stores its value and returns this, so calls chain with the MessageModel_ type. Four
 * optional lifecycle listeners are kept here and invoked around the base class's bind, unbind and
 * visibility callbacks. equals and hashCode compare data by value but listeners only by whether
 * they are set, and that is what Epoxy's diff sees. With debug validation, addTo records the state
 * and the pre- and post-bind checks require it to be unchanged, so every setter must run before
 * the model is added.
 */
package cn.lanrorio.xconline.epoxymodel;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.lanrorio.xconline.R;
import cn.lanrorio.xconline.data.SystemMessageData;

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
 * Generated file. Do not modify! */
public class MessageModel_ extends MessageModel
		implements GeneratedModel<MessageModel.MessageHolder>, MessageModelBuilder {
	/**
	 * These four listener fields start null, are set only through their own chaining setters and
	 * are cleared by reset; a null one is skipped when its event fires.
	 */
	private OnModelBoundListener<MessageModel_, MessageHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<MessageModel_, MessageHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<MessageModel_, MessageHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<MessageModel_, MessageHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

	/**
	 * The base add runs first, then addWithDebugValidation records the model's state at that
	 * moment so handlePreBind and handlePostBind can detect later changes.
	 */
	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	/**
	 * Listeners match only on being set or unset, not on identity, so swapping one non-null
	 * listener for another leaves two models equal and Epoxy will not rebind for that change
	 * alone; data uses its own equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MessageModel_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		MessageModel_ that = (MessageModel_) o;
		if ((onModelBoundListener_epoxyGeneratedModel == null)
				!= (that.onModelBoundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelUnboundListener_epoxyGeneratedModel == null)
				!= (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if (data != null ? !data.equals(that.data) : that.data != null) {
			return false;
		}
		return (getListener() == null) == (that.getListener() == null);
	}

	/**
	 * Follows equals field by field so equal models hash alike. For example, with no lifecycle
	 * listeners, null data and a click listener set, the result is super.hashCode() times 31 to
	 * the sixth power, plus 1.
	 */
	@Override
	public int hashCode() {
		int _result = super.hashCode();
		_result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (data != null ? data.hashCode() : 0);
		_result = 31 * _result + (getListener() != null ? 1 : 0);
		return _result;
	}

	@Override
	public String toString() {
		// The model's own fields come first, and the base class's string is appended after the
		// closing brace.
		return "MessageModel_{" +
			"data=" + data +
			", listener=" + getListener() +
			"}" + super.toString();
	}

	@Override
	protected MessageHolder createNewHolder() {
		return new MessageHolder();
	}

	/**
	 * onMutation runs before the assignment so the base class can flag a change made after the
	 * model was added.
	 */
	@Override
	public MessageModel_ data(@NotNull SystemMessageData data) {
		onMutation();
		this.data = data;
		return this;
	}

	/**
	 * The bound listener runs before the check, so a listener that changes this model while it is
	 * being bound is caught by the "during the bind call" validation.
	 */
	@Override
	public void handlePostBind(MessageHolder object, int position) {
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	/**
	 * Runs before binding and fails if any setter changed the model after addTo.
	 */
	@Override
	public void handlePreBind(EpoxyViewHolder viewHolder, MessageHolder object, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public MessageModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	public MessageModel_ onBind(
			OnModelBoundListener<MessageModel_, MessageHolder> listener) {
		onMutation();
		onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public MessageModel_ onUnbind(
			OnModelUnboundListener<MessageModel_, MessageHolder> listener) {
		onMutation();
		onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	/**
	 * Clears every field this class owns, including the click listener through setListener, and
	 * only then lets the base reset its own state.
	 */
	@Override
	public MessageModel_ reset() {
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
	public MessageModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	/**
	 * A non-null listener is wrapped so clicks reach it together with this model and its holder;
	 * null removes any click listener, including one set through the View.OnClickListener
	 * overload, because both overloads share the base listener field.
	 */
	@Override
	public MessageModel_ listener(@org.jetbrains.annotations.Nullable OnModelClickListener<MessageModel_, MessageHolder> listener) {
		onMutation();
		if (listener == null) {
			super.setListener(null);
		} else {
			super.setListener(new WrappedEpoxyModelClickListener<MessageModel_, MessageHolder>(listener));
		}
		return this;
	}

	@Override
	public MessageModel_ show() {
		super.show();
		return this;
	}

	@Override
	public MessageModel_ spanSizeOverride(
			@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	/**
	 * The base unbind runs first, and the unbound listener then receives the holder.
	 */
	@Override
	public void unbind(MessageHolder holder) {
		super.unbind(holder);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
		}
	}

	@NotNull
	public SystemMessageData data() {
		return data;
	}

	/**
	 * The registered listener is notified before the base class handles the same event.
	 */
	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
			int totalViewHeight, int totalViewWidth, MessageHolder holder) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, MessageHolder holder) {
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, holder);
	}

	@Override
	public MessageModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	/**
	 * Stores the plain listener without wrapping; a later call to either listener overload
	 * replaces it.
	 */
	@Override
	public MessageModel_ listener(
			@org.jetbrains.annotations.Nullable View.OnClickListener listener) {
		onMutation();
		super.setListener(listener);
		return this;
	}

	@Override
	public MessageModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<MessageModel_, MessageHolder> listener) {
		onMutation();
		onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public MessageModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<MessageModel_, MessageHolder> listener) {
		onMutation();
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@org.jetbrains.annotations.Nullable
	public View.OnClickListener listener() {
		return super.getListener();
	}

	/**
	 * Each id overload only delegates to the base and returns this, so a chain keeps the
	 * MessageModel_ type.
	 */
	@Override
	public MessageModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public MessageModel_ id(@Nullable Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public MessageModel_ id(long key1, long key2) {
		super.id(key1, key2);
		return this;
	}

	@Override
	public MessageModel_ id(@Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public MessageModel_ id(@Nullable CharSequence key1,
			@Nullable CharSequence... key2) {
		super.id(key1, key2);
		return this;
	}

	@Override
	public MessageModel_ id(@Nullable CharSequence key1, long key2) {
		super.id(key1, key2);
		return this;
	}

	/**
	 * Layout inflated unless layout() has set another.
	 */
	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		return R.layout.item_message_layout;
	}
}
