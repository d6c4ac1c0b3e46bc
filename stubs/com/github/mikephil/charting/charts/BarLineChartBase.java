// Stand-in for MPAndroidChart (not served by any registry here): a chart with an x axis and left/right y axes, their grid and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Locale;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * These drag, scale, pinch-zoom and drag-highlight flags are only stored, because this stub
     * handles no panning or zooming gesture, unlike MPAndroidChart, which pans and zooms the chart
     * when they are on.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    /** The value ranges and the pixel area of the last draw. */
    protected float xMin, xMax, yMin, yMax;
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Value texts are drawn only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    protected boolean valuesFit() {
        int count = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) count += data.getSet(i).getValues().size();
        return count < maxVisibleValueCount;
    }

    /** Room added on both sides of the data's x range. */
    protected float xPadding() {
        return 0f;
    }

    /** Draws the data sets inside {@link #content}. */
    protected abstract void drawSets(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // Because dyMin starts at zero, the y range always reaches zero unless a minimum is set.
        // MPAndroidChart instead starts the axis below the data's own minimum by the axis' bottom
        // space.
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = 0f, dyMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getSet(i).getValues()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? dxMin - xPadding() : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? dxMax + xPadding() : xAxis.getAxisMaximum();
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? dyMin : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? dyMax + (dyMax - yMin) * axisLeft.getSpaceTop() / 100f : axisLeft.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float xStep = step(xMax - xMin, xAxis.getGranularity(), 6);
        float yStep = step(yMax - yMin, axisLeft.getGranularity(), 5);

        paint.setTextSize(dp(10));
        float labelHeight = paint.getFontSpacing();
        float yLabelWidth = 0f;
        for (float v = first(yMin, yStep); v <= yMax; v += yStep) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(label(axisLeft, v, yStep)));
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) area.left += yLabelWidth + dp(4);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) area.right -= yLabelWidth + dp(4);
        // Every position but BOTTOM puts the x labels at the top here, while MPAndroidChart also
        // offers both-sided and inside placements.
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float room = labelHeight + (xAxis.getLabelRotationAngle() == 0 ? 0
                    : dp(40) * Math.abs((float) Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))));
            if (bottom) area.bottom -= room;
            else area.top += room;
        }
        content.set(area);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(dp(0.5f));
        for (float v = first(yMin, yStep); v <= yMax; v += yStep) {
            float y = py(v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) gridLine(canvas, axisLeft, content.left, y, content.right, y);
            paint.setColor(Color.DKGRAY);
            String text = label(axisLeft, v, yStep);
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() && text != null) {
                canvas.drawText(text, content.left - dp(2) - paint.measureText(text), y + labelHeight / 3, paint);
            }
            // The right-axis labels repeat the left axis' values and range here, unlike
            // MPAndroidChart, where the right axis keeps its own range for the data sets that
            // depend on it.
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() && text != null) {
                canvas.drawText(text, content.right + dp(2), y + labelHeight / 3, paint);
            }
        }
        if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
        for (float v = first(xMin, xStep); v <= xMax; v += xStep) {
            float x = px(v);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) gridLine(canvas, xAxis, x, content.top, x, content.bottom);
            String text = label(xAxis, v, xStep);
            if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled() || text == null) continue;
            float w = paint.measureText(text);
            if (xAxis.isAvoidFirstLastClippingEnabled()) x = Math.max(w / 2, Math.min(getWidth() - w / 2, x));
            float y = bottom ? content.bottom + labelHeight : content.top - dp(3);
            paint.setColor(Color.DKGRAY);
            canvas.save();
            canvas.rotate(-xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(text, x - w / 2, y, paint);
            canvas.restore();
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(axisRight.getAxisLineWidth()));
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        drawSets(canvas);
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The label for v: the axis formatter's text, or the number with as many decimals as the step needs. */
    private String label(AxisBase axis, float v, float step) {
        if (axis.getValueFormatter() != null) return axis.getValueFormatter().getFormattedValue(v);
        return String.format(Locale.getDefault(), step >= 1 ? "%.0f" : "%.1f", v);
    }

    private static float first(float min, float step) {
        return (float) Math.ceil(min / step) * step;
    }

    /** A round step (1, 2 or 5 times a power of ten) giving about count labels, never under the granularity. */
    private static float step(float range, float granularity, int count) {
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
        return (float) Math.max(nice, granularity);
    }

    /** The entry whose x lies nearest the tap, within 40 dp. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = dp(40);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getSet(i).getValues()) {
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        return new MPPointF(px(e.getX()), py(e.getY()));
    }
}
