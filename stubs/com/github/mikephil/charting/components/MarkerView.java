// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * The chart is ignored; MPAndroidChart keeps it to hold the marker inside its bounds.
     */
    public void setChartView(BarChart chart) { }

    // Detached from any window, so it is laid out by hand before each draw.
    public void refreshContent(Entry e, Highlight h) {
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(wrap, wrap);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
