// Stand-in for MPAndroidChart (not served by any registry here): bars from each entry's x, up from zero to its y.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** Places the data sets' bars side by side; see {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected float xPadding() {
        return fitBars ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawSets(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        boolean values = valuesFit();
        canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.getSet(i);
            List<? extends Entry> entries = set.getValues();
            int[] gradient = set instanceof BarDataSet ? ((BarDataSet) set).getGradientColors() : null;
            float border = set instanceof BarDataSet ? ((BarDataSet) set).getBarBorderWidth() : 0f;
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                RectF bar = new RectF(px(e.getX() - half), py(Math.max(e.getY(), 0)), px(e.getX() + half), py(Math.min(e.getY(), 0)));
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(j));
                if (gradient != null) {
                    paint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom, gradient[0], gradient[1], Shader.TileMode.CLAMP));
                }
                canvas.drawRect(bar, paint);
                paint.setShader(null);
                if (border > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(border));
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(bar, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                if (highlighted != null && highlighted.getDataSetIndex() == i && highlighted.getX() == e.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                if (values && set.isDrawValuesEnabled()) {
                    String text = format(set, e.getY());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    // The value text always sits just above the bar's top edge, negative bars
                    // included, whereas MPAndroidChart places the value of a negative bar below
                    // the bar's end.
                    canvas.drawText(text, bar.centerX() - paint.measureText(text) / 2, bar.top - dp(2), paint);
                }
            }
        }
        canvas.restore();
    }
}
