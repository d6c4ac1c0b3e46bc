// Stand-in for MPAndroidChart (not served by any registry here): a View that keeps its data, draws it, its legend and marker, and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    /** Used for values whose data set has no formatter. */
    protected static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    protected T data;
    /**
     * The description is kept but never drawn by this stub, whereas MPAndroidChart draws its text
     * in a corner of the chart while it is enabled.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawMarkers = true;
    private MarkerView marker;
    private final float[] extraOffsets = new float[4];
    private OnChartValueSelectedListener listener;
    protected Highlight highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Extra room in dp around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the first given highlight (none when null or empty) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        // Any further highlights in the array are dropped here, unlike MPAndroidChart, which draws
        // every highlight it is given.
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** The stand-in draws the final state at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The stand-in draws the final state at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasEntries() {
        if (data == null) return false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!data.getSet(i).getValues().isEmpty()) return true;
        }
        return false;
    }

    protected String format(DataSet<?> set, float value) {
        ValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter() : DEFAULT_FORMATTER;
        return f.getFormattedValue(value);
    }

    /** Draws the data inside the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The highlight for a tap at (x, y), or null when no entry is there. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker for a highlighted entry points. */
    protected abstract MPPointF getMarkerPosition(Entry e, Highlight h);

    /** The legend rows when no custom ones are set: one per data set. */
    protected List<LegendEntry> defaultLegendRows() {
        List<LegendEntry> rows = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            rows.add(row(data.getSet(i).getLabel(), data.getSet(i).getColor()));
        }
        return rows;
    }

    protected static LegendEntry row(String label, int color) {
        LegendEntry row = new LegendEntry();
        row.label = label;
        row.formColor = color;
        return row;
    }

    protected Entry getEntryForHighlight(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSetCount()) return null;
        for (Entry e : data.getSet(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (legend.isEnabled()) drawLegend(canvas, area);
        drawData(canvas, area);
        Entry e = highlighted == null ? null : getEntryForHighlight(highlighted);
        if (drawMarkers && marker != null && e != null) {
            marker.refreshContent(e, highlighted);
            MPPointF pos = getMarkerPosition(e, highlighted);
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(pos.x + offset.x, pos.y + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws the legend rows in a column or a line at the legend's side, taking their room from area unless drawn inside. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendEntry> rows = legend.getCustom() != null ? legend.getCustom() : defaultLegendRows();
        paint.setTextSize(dp(11));
        float box = dp(8), gap = dp(4), lineHeight = paint.getFontSpacing() + dp(legend.getYEntrySpace());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        float width = 0;
        for (LegendEntry row : rows) {
            float w = box + gap + (row.label == null ? 0 : paint.measureText(row.label));
            width = vertical ? Math.max(width, w) : width + w + dp(legend.getXEntrySpace());
        }
        float x = right ? area.right - width : area.left;
        float y = vertical ? (top ? area.top + dp(legend.getYOffset()) : area.bottom - rows.size() * lineHeight)
                : (top ? area.top + dp(legend.getYOffset()) : area.bottom - lineHeight - dp(legend.getYOffset()));
        for (LegendEntry row : rows) {
            paint.setColor(row.formColor);
            canvas.drawRect(x, y + (lineHeight - box) / 2, x + box, y + (lineHeight + box) / 2, paint);
            paint.setColor(Color.BLACK);
            if (row.label != null) canvas.drawText(row.label, x + box + gap, y + lineHeight - paint.descent(), paint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += box + gap + (row.label == null ? 0 : paint.measureText(row.label)) + dp(legend.getXEntrySpace());
            }
        }
        if (legend.isDrawInsideEnabled()) return;
        if (vertical && right) area.right -= width + gap;
        else if (vertical) area.left += width + gap;
        else if (top) area.top += lineHeight + dp(legend.getYOffset());
        else area.bottom -= lineHeight + dp(legend.getYOffset());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = h != null && highlighted != null && h.getX() == highlighted.getX()
                    && h.getY() == highlighted.getY() && h.getDataSetIndex() == highlighted.getDataSetIndex();
            highlighted = same ? null : h;
            invalidate();
            if (listener != null) {
                if (highlighted == null) listener.onNothingSelected();
                else listener.onValueSelected(getEntryForHighlight(highlighted), highlighted);
            }
            performClick();
        }
        return true;
    }
}
