// Plain MPAndroidChart stand-in (no registry here serves it): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "";
    private boolean touch = true;
    private BarData data;
    private Highlight highlight;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public ComponentBase getDescription() { return description; }
    public ComponentBase getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return left; }
    public YAxis getAxisRight() { return right; }
    public void setNoDataText(String text) { noDataText = text; }
    // Empty: no zoom, drag, shadow, grid, offsets or animation here.
    public void setDoubleTapToZoomEnabled(boolean on) { }
    public void setScaleXEnabled(boolean on) { }
    public void setScaleYEnabled(boolean on) { }
    public void setDragXEnabled(boolean on) { }
    public void setDragYEnabled(boolean on) { }
    public void setDrawBarShadow(boolean on) { }
    public void setDrawGridBackground(boolean on) { }
    public void setFitBars(boolean on) { }
    public void setHighlightFullBarEnabled(boolean on) { }
    public void setExtraOffsets(float left, float top, float right, float bottom) { }
    public void zoom(float scaleX, float scaleY, float x, float y) { }
    /**
     * This only redraws at once; MPAndroidChart animates the bars in over the given duration along
     * the easing curve.
     */
    public void animateY(int durationMillis, Easing easing) { invalidate(); }
    public void setTouchEnabled(boolean on) { touch = on; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setData(BarData data) { this.data = data; }
    public BarData getData() { return data; }
    public BarData getBarData() { return data; }
    public void highlightValue(Highlight h) { highlightValue(h, false); }

    public void highlightValue(Highlight h, boolean callListener) {
        BarEntry e = find(h);
        highlight = e == null ? null : h;
        if (callListener && listener != null) {
            if (e != null) listener.onValueSelected(e, h);
            else listener.onNothingSelected();
        }
        invalidate();
    }

    private BarEntry find(Highlight h) {
        if (h == null || data == null) return null;
        var set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) return set.getEntryForIndex(i);
        }
        return null;
    }

    private int count() { return data == null ? 0 : data.getDataSetByIndex(0).getEntryCount(); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (!touch || n == 0) return false;
        // Any lift selects the bar whose equal-width column holds the touch, clamped to the ends,
        // and tapping that bar again keeps it selected; MPAndroidChart maps taps through the axis
        // values and clears a bar that is tapped twice.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / (float) n));
            highlightValue(new Highlight(Math.max(0, Math.min(n - 1, col)), 0, 0), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float w = getWidth(), h = getHeight(), max = 1;
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (n == 0) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(noDataText, w / 2, h / 2, paint);
            return;
        }
        var set = data.getDataSetByIndex(0);
        // Heights scale from zero to the tallest entry, at least 1, ignoring the axis minimum and
        // spacing that MPAndroidChart applies.
        for (int i = 0; i < n; i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        var f = xAxis.isEnabled() ? xAxis.getValueFormatter() : null;
        float slot = w / n, half = slot * data.getBarWidth() / 2;
        float base = h - (f == null ? 0 : paint.getFontSpacing());
        for (int i = 0; i < n; i++) {
            var e = set.getEntryForIndex(i);
            float x = slot * (i + 0.5f);
            paint.setColor(set.getColor(i));
            canvas.drawRect(x - half, base * (1 - e.getY() / max), x + half, base, paint);
            if (f == null) continue;
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(f.getAxisLabel(e.getX(), xAxis), x, h - paint.descent(), paint);
        }
        var e = find(highlight);
        if (e == null || marker == null) return;
        marker.refreshContent(e, highlight);
        canvas.save();
        // Clamped to the top edge so the tallest bar's marker stays visible.
        canvas.translate(slot * (e.getX() + 0.5f) - marker.getWidth() / 2f,
                Math.max(0, base * (1 - e.getY() / max) - marker.getHeight()));
        marker.draw(canvas);
        canvas.restore();
    }
}
