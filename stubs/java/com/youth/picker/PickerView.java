// Stand-in for the picker library (com.youth.picker): bottom popup listing the choices, built in code (uses none of the R ids).
package com.youth.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

public class PickerView extends PopupWindow {

    private final PickerData pickerData;
    private final TextView titleView;
    private OnPickerClickListener listener;

    public PickerView(Activity activity, final PickerData pickerData) {
        super(activity);
        this.pickerData = pickerData;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(activity);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(pickerData.getSelectText());
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirmView = new TextView(activity);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setText("确定");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.OnPickerConfirmClick(pickerData);
                }
            }
        });
        titleBar.addView(confirmView);
        root.addView(titleBar);

        // Only one flat list of first-level choices is shown; the library's picker can also show
        // second- and third-level columns, which this stub leaves out.
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, pickerData.getFirstDatas()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickerData.setFirstText(pickerData.getFirstDatas()[position]);
                titleView.setText(pickerData.getSelectText());
                if (listener != null) {
                    listener.OnPickerClick(pickerData);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(pickerData.getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
