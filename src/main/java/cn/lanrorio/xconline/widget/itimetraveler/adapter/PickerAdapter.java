package cn.lanrorio.xconline.widget.itimetraveler.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.lanrorio.xconline.widget.itimetraveler.picker.WheelPicker;

/** Supplies a WheelPicker: how many wheels (components), their rows, and each row's view. */
public abstract class PickerAdapter {

    public abstract int numberOfComponentsInWheelPicker(WheelPicker wheelPicker);

    public abstract int numberOfRowsInComponent(int component);

    public abstract View onCreateView(ViewGroup parent, int position, int component);

    public abstract void onBindView(ViewGroup parent, View convertView, int position, int component);
}
