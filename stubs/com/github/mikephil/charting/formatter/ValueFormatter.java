// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    /**
     * MPAndroidChart gives this method a default.
     */
    public abstract String getAxisLabel(float value, AxisBase axis);
}
