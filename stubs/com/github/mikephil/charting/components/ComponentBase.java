// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10;

    public void setEnabled(boolean on) { enabled = on; }
    public boolean isEnabled() { return enabled; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    /**
     * The size is stored unclamped in dp; MPAndroidChart clamps it to 6–24 dp.
     */
    public void setTextSize(float dp) { textSize = dp; }
    public float getTextSize() { return textSize; }
}
