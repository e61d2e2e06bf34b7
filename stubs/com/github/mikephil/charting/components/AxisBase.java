// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private ValueFormatter formatter;

    // Empty: no grid, axis line or axis range is drawn.
    public void setDrawGridLines(boolean on) { }
    public void setAxisLineColor(int color) { }
    public void setSpaceMax(float space) { }
    public void setSpaceMin(float space) { }
    public void setDrawAxisLine(boolean on) { }
    public void setAxisMinimum(float min) { }
    public void setValueFormatter(ValueFormatter f) { formatter = f; }
    public ValueFormatter getValueFormatter() { return formatter; }
}
