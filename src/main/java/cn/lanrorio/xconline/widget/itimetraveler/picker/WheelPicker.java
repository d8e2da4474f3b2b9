/*
 * Places one vertical RecyclerView for each adapter component side by side, five rows tall, with
 * two rows of padding above and below so that any row can rest in the middle slot. A
 * LinearSnapHelper settles each wheel on a row. Once scrolling goes idle, the centered row's
 * position is stored in mSelected and, if it changed, reported with a copy of every wheel's
 * selection. setAdapter has to run to build the wheels, while mOptions is read only when a wheel
 * stops, where linkage sends the wheels after it back to row 0.
 */
package cn.lanrorio.xconline.widget.itimetraveler.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanrorio.xconline.widget.itimetraveler.adapter.PickerAdapter;

/**
 * Side-by-side wheels, one per component of the adapter, five rows tall; the row between the two
 * lines is the selected one. When a wheel comes to rest on a new row the listener gets the
 * selected row of every wheel.
 */
public class WheelPicker extends LinearLayout {
    /**
     * This is the wheel height in rows. VISIBLE_ROWS / 2, which is 2 by integer division, is both
     * the padding in rows and the offset of the middle row that dispatchDraw brackets.
     */
    private static final int VISIBLE_ROWS = 5;

    private final int mRowHeight;
    private final Paint mLinePaint = new Paint();
    private PickerAdapter mAdapter;
    private PicketOptions mOptions = new PicketOptions.Builder().build();
    private OnItemSelectedListener mListener;
    /**
     * Both arrays start empty, so a picker without an adapter still draws its lines. setAdapter
     * replaces them with arrays sized to the component count, and every selection starts at 0.
     */
    private int[] mSelected = new int[0];
    private RecyclerView[] mWheels = new RecyclerView[0];

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The row height is 40 dp in pixels, for example 80 px at density 2, which makes each
        // wheel 400 px tall.
        mRowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(Color.parseColor("#E6E6E6"));
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setOptions(PicketOptions options) {
        mOptions = options == null ? new PicketOptions.Builder().build() : options;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setAdapter(PickerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        // A null adapter gives zero components and an empty picker.
        int count = adapter == null ? 0 : adapter.numberOfComponentsInWheelPicker(this);
        mSelected = new int[count];
        mWheels = new RecyclerView[count];
        for (int i = 0; i < count; i++) {
            mWheels[i] = createWheel(i);
            // Width 0 with weight 1 splits the width equally among the wheels, and the height is
            // exactly five rows.
            addView(mWheels[i], new LayoutParams(0, mRowHeight * VISIBLE_ROWS, 1));
        }
    }

    private RecyclerView createWheel(final int component) {
        final RecyclerView wheel = new RecyclerView(getContext());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        // Two rows of padding at the top and bottom let the first and last rows reach the middle
        // slot. Setting clipToPadding to false still draws rows inside that padding.
        int padding = mRowHeight * (VISIBLE_ROWS / 2);
        wheel.setPadding(0, padding, 0, padding);
        wheel.setClipToPadding(false);
        wheel.setOverScrollMode(OVER_SCROLL_NEVER);
        wheel.setLayoutManager(manager);
        wheel.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type means onCreateViewHolder receives the row's
                // position as viewType and can pass it to the adapter's onCreateView. A holder is
                // then reused only for the same position.
                return position;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = mAdapter.onCreateView(parent, viewType, component);
                // Any layout params the adapter set are replaced, so every row is full width and
                // one row high. The padding, snapping and line positions all assume this.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRowHeight));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                mAdapter.onBindView(wheel, holder.itemView, position, component);
            }

            @Override
            public int getItemCount() {
                // The count is read on every query, so after the notifyDataSetChanged that linkage
                // sends, a later wheel takes whatever count the adapter gives at that moment.
                return mAdapter.numberOfRowsInComponent(component);
            }
        });
        snapHelper.attachToRecyclerView(wheel);
        wheel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                fade(recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                // findSnapView returns the child nearest the center, or null when the wheel has no
                // children. getPosition turns that child into its adapter position.
                View center = snapHelper.findSnapView(manager);
                if (center != null) onWheelStopped(component, manager.getPosition(center));
            }
        });
        return wheel;
    }

    /** Rows further from the middle are drawn fainter. */
    private void fade(RecyclerView wheel) {
        // Alpha falls linearly with the distance of a row's center from the middle, from 1 at the
        // middle down to 0.3 at 2.5 rows or more. For example, a row one row height away gets 1 −
        // 0.7 × 0.4 = 0.72.
        float middle = wheel.getHeight() / 2f;
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View child = wheel.getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - middle);
            child.setAlpha(1f - 0.7f * Math.min(1f, distance / (mRowHeight * 2.5f)));
        }
    }

    private void onWheelStopped(int component, int position) {
        // A negative position is ignored, and so is a stop on the row that is already selected. As
        // a result, nothing fires when a wheel first comes to rest on row 0.
        if (position < 0 || mSelected[component] == position) return;
        mSelected[component] = position;
        if (mOptions.isLinkage()) {
            // With linkage on, each wheel after the one that moved is set to row 0, re-reads its
            // rows and scrolls to the top. Earlier wheels keep their rows.
            for (int i = component + 1; i < mWheels.length; i++) {
                mSelected[i] = 0;
                RecyclerView.Adapter<?> adapter = mWheels[i].getAdapter();
                if (adapter != null) adapter.notifyDataSetChanged();
                mWheels[i].scrollToPosition(0);
            }
        }
        // The listener gets a copy, so changes it makes do not reach mSelected.
        if (mListener != null) mListener.onItemSelected(this, mSelected.clone());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The lines are drawn after the children, on top of them, and bracket the middle row. At
        // 80 px rows they sit at y 160 and y 240.
        float top = mRowHeight * (VISIBLE_ROWS / 2);
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mRowHeight, getWidth(), top + mRowHeight, mLinePaint);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, int[] selectedPositionForComponent);
    }
}
