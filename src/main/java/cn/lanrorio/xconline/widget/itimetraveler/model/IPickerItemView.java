package cn.lanrorio.xconline.widget.itimetraveler.model;

import android.view.View;
import android.view.ViewGroup;

/** One row of a wheel, able to build its view and to show itself in it. */
public interface IPickerItemView {

    View onCreateView(ViewGroup parent);

    void onBindView(ViewGroup parent, View convertView, int position);
}
