// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private List<Integer> colors = List.of(0xFF888888);

    public BarDataSet(List<BarEntry> entries, String label) { this.entries = entries; }
    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    /**
     * The colour is ignored; MPAndroidChart draws a selected bar in this colour.
     */
    public void setHighLightColor(int color) { }
    public void setDrawValues(boolean on) { }
    public int getEntryCount() { return entries.size(); }
    public BarEntry getEntryForIndex(int i) { return entries.get(i); }
    public int getColor(int i) { return colors.get(i % colors.size()); }
}
