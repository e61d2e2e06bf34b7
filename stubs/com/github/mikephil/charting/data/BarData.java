// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet[] sets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) { this.sets = sets; }
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }
    /**
     * This throws when the index is out of range; MPAndroidChart returns null.
     */
    public BarDataSet getDataSetByIndex(int i) { return sets[i]; }
}
