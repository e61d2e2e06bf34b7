// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;

    /**
     * This constructor is package-private here and public in MPAndroidChart.
     */
    Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
