// Stand-in for stepviewlib (com.github.qing.stepviewlib): lists the steps as rows of two TextViews filled by a bind listener.
package com.github.qing.stepviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {

    public interface BindViewListener {
        void onBindView(TextView itemMsg, TextView itemDate, Object data);
    }

    private List<?> datas = new ArrayList<>();
    private BindViewListener bindViewListener;

    public StepView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
        buildRows();
    }

    public void setBindViewListener(BindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
        buildRows();
    }

    /** One row per step (message above date); rows are made once both the data and the listener are set. */
    private void buildRows() {
        removeAllViews();
        if (bindViewListener == null) {
            return;
        }
        for (Object data : datas) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            TextView itemMsg = new TextView(getContext());
            TextView itemDate = new TextView(getContext());
            row.addView(itemMsg);
            row.addView(itemDate);
            bindViewListener.onBindView(itemMsg, itemDate, data);
            addView(row);
        }
    }
}
