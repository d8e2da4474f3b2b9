/*
 * A one-column wheel picker over a fixed list of score strings that reports each selection as
 * text. The constructors call init, which builds the list once, wraps it in an adapter and
 * installs a selection listener. Adapter and listener both close over that same list, so row
 * positions map straight to list indexes. Picks are forwarded to the OnScoreSelectListener
 * registered through setOnSocreSelectListener.
 */
package cn.lanrorio.xconline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.lanrorio.xconline.widget.itimetraveler.adapter.PickerAdapter;
import cn.lanrorio.xconline.widget.itimetraveler.model.IPickerItemView;
import cn.lanrorio.xconline.widget.itimetraveler.model.StringItemView;
import cn.lanrorio.xconline.widget.itimetraveler.picker.PicketOptions;
import cn.lanrorio.xconline.widget.itimetraveler.picker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class AsgScoreWheelPicker extends WheelPicker {

    /**
     * Stays null until setOnSocreSelectListener is called; while it is null, selections are
     * silently dropped.
     */
    private OnScoreSelectListener mOnScoreSelectListener;

    public AsgScoreWheelPicker(Context context) {
        this(context, null);
    }

    public AsgScoreWheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsgScoreWheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Running init inside the constructor means the adapter and selection listener are in
        // place before the view is first shown.
        init();
    }

    // 获取成绩信息
    private List<IPickerItemView> getScoresData() {
        // List order is row order: index 0 is a non-numeric label, and indexes 1 to 8 hold the
        // numbers from 100 down to 70.
        List<IPickerItemView> list = new ArrayList<>();

        list.add(new StringItemView("其他"));
        list.add(new StringItemView("100"));
        list.add(new StringItemView("99"));
        list.add(new StringItemView("95"));
        list.add(new StringItemView("90"));
        list.add(new StringItemView("88"));
        list.add(new StringItemView("85"));
        list.add(new StringItemView("75"));
        list.add(new StringItemView("70"));

        return list;
    }

    private void init() {
        final List<IPickerItemView> scores = getScoresData();
        if (scores == null) {
            return;
        }

        // first level
        PickerAdapter adapter = new PickerAdapter() {
            @Override
            public int numberOfRowsInComponent(int component) {
                // Only one column exists, so the component argument is ignored and every call
                // returns the nine entries.
                return scores.size();
            }

            @Override
            public void onBindView(ViewGroup parent, View convertView, int position, int component) {
                // Creation and binding both index the same list by position, so a row's view
                // always matches the value reported on selection.
                IPickerItemView item = scores.get(position);
                item.onBindView(parent, convertView, position);
            }

            @Override
            public View onCreateView(ViewGroup parent, int position, int component) {
                IPickerItemView item = scores.get(position);
                return item.onCreateView(parent);
            }

            @Override
            public int numberOfComponentsInWheelPicker(WheelPicker wheelPicker) {
                return 1;
            }
        };

        setOptions(new PicketOptions.Builder().linkage(true).build());
        setAdapter(adapter);
        setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, int[] selectedPositionForComponent) {
                // first level
                int scorePos = selectedPositionForComponent[0];
                // Ignores a reported position past the end of the list instead of letting get
                // throw.
                if (scorePos >= scores.size()) {
                    return;
                }
                // The cast holds because every entry built in getScoresData is a StringItemView;
                // adding any other item type there would make this line throw ClassCastException.
                StringItemView item = (StringItemView) scores.get(scorePos);
                // For example, position 3 yields "95", while position 0 yields the label text, so
                // receivers cannot assume the value parses as a number.
                String val = item.getData();
                if (mOnScoreSelectListener != null) {
                    mOnScoreSelectListener.OnScoreSelected(AsgScoreWheelPicker.this, val);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnSocreSelectListener(OnScoreSelectListener listener) {
        mOnScoreSelectListener = listener;
    }

    public interface OnScoreSelectListener {
        void OnScoreSelected(AsgScoreWheelPicker picker, String score);
    }
}
