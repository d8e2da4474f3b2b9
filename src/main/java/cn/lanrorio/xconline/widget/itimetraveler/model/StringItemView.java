/*
 * A wheel row that always shows one fixed string. onCreateView builds a centered, single-line
 * TextView in 16sp dark text, and onBindView writes the stored string into it.
 */
package cn.lanrorio.xconline.widget.itimetraveler.model;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel row showing one line of text. */
public class StringItemView implements IPickerItemView {
    private final String mData;

    public StringItemView(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#1A1A1A"));
        view.setSingleLine();
        return view;
    }

    /**
     * The position argument is ignored, so every bind shows the same text. The cast needs
     * convertView to be the TextView that onCreateView returned.
     */
    @Override
    public void onBindView(ViewGroup parent, View convertView, int position) {
        ((TextView) convertView).setText(mData);
    }
}
