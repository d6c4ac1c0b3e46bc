// Stand-in for MPAndroidChart (not served by any registry here): a pie with a slice per entry, sized by its share of the sum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the first data set as a pie whose slices sweep each entry's absolute share of the summed
 * absolute values, clockwise from the rotation angle; taps map back to a slice by the same angle
 * walk, and the highlighted slice is drawn pushed out by the selection shift, which also shrinks
 * the radius.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /** Centre and radius of the last draw. */
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slice values are shown as their percentage of the sum instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setDrawCenterText(boolean enabled) {
        // The flag is kept but never read, so no centre text is ever drawn, unlike MPAndroidChart,
        // which draws the centre text it was given when this is on.
        this.drawCenterText = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    private PieDataSet set() {
        return data.getDataSetByIndex(0);
    }

    private float total() {
        float total = 0f;
        for (PieEntry e : set().getValues()) total += Math.abs(e.getValue());
        return total;
    }

    @Override
    protected List<LegendEntry> defaultLegendRows() {
        List<LegendEntry> rows = new ArrayList<>();
        List<PieEntry> entries = set().getValues();
        for (int j = 0; j < entries.size(); j++) rows.add(row(entries.get(j).getLabel(), set().getColor(j)));
        return rows;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = set();
        float total = total();
        float shift = dp(set.getSelectionShift());
        cx = area.centerX();
        cy = area.centerY();
        radius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - shift);
        if (total <= 0f) return;
        List<PieEntry> entries = set.getValues();
        float start = rotationAngle;
        for (int j = 0; j < entries.size(); j++) {
            float sweep = Math.abs(entries.get(j).getValue()) / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            float dx = 0f, dy = 0f;
            if (highlighted != null && (int) highlighted.getX() == j) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            float gap = entries.size() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(radius, 1f)) : 0f;
            paint.setColor(set.getColor(j));
            canvas.drawArc(new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy),
                    start + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(Color.alpha(holeColor) * 100 / 255);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float textRadius = inner + (radius - inner) * 0.6f;
        start = rotationAngle;
        for (int j = 0; j < entries.size(); j++) {
            PieEntry e = entries.get(j);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            start += sweep;
            if (sweep == 0f) continue;
            if (set.isDrawValuesEnabled()) {
                String text = format(set, usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue());
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
                y += paint.getFontSpacing();
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), x - paint.measureText(e.getLabel()) / 2, y, paint);
            }
        }
    }

    /** The slice under the tap: its index as x, its value as y. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float total = total();
        double distance = Math.hypot(x - cx, y - cy);
        if (total <= 0f || distance > radius || (drawHole && distance < radius * holeRadius / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        angle = ((angle - rotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = set().getValues();
        float start = 0f;
        for (int j = 0; j < entries.size(); j++) {
            start += Math.abs(entries.get(j).getValue()) / total * 360f;
            if (angle < start) return new Highlight(j, entries.get(j).getValue(), 0);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        List<PieEntry> entries = set().getValues();
        int j = (int) h.getX();
        return j >= 0 && j < entries.size() ? entries.get(j) : null;
    }

    /**
     * Always gives the pie's centre, unlike MPAndroidChart, which places the marker along the
     * picked slice's middle angle, inside the ring.
     */
    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        return new MPPointF(cx, cy);
    }
}
