// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int set;

    /**
     * The stack index is dropped; MPAndroidChart keeps it.
     */
    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        set = dataSetIndex;
    }

    public float getX() { return x; }
    public int getDataSetIndex() { return set; }
}
