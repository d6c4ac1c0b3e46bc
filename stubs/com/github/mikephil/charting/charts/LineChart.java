// Stand-in for MPAndroidChart (not served by any registry here): lines through the entries in x order, with circles and a filled area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSets(Canvas canvas) {
        boolean values = valuesFit();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            List<Entry> entries = new ArrayList<>(set.getValues());
            if (entries.isEmpty()) continue;
            // The stub sorts a copy of the entries by x, so list order does not matter.
            // MPAndroidChart draws the entries in list order and expects them already sorted.
            Collections.sort(entries, (a, b) -> Float.compare(a.getX(), b.getX()));
            Path line = new Path();
            for (Entry e : entries) {
                if (line.isEmpty()) line.moveTo(px(e.getX()), py(e.getY()));
                else line.lineTo(px(e.getX()), py(e.getY()));
            }
            canvas.save();
            canvas.clipRect(content);
            if (set.isDrawFilledEnabled()) {
                float fillY = py(set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : yMin);
                Path fill = new Path(line);
                fill.lineTo(px(entries.get(entries.size() - 1).getX()), fillY);
                fill.lineTo(px(entries.get(0).getX()), fillY);
                fill.close();
                if (set.getFillDrawable() != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else {
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
            for (Entry e : entries) {
                float x = px(e.getX()), y = py(e.getY());
                if (x < content.left || x > content.right || y < content.top || y > content.bottom) continue;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
                }
                if (values && set.isDrawValuesEnabled()) {
                    String text = format(set, e.getY());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, x - paint.measureText(text) / 2, y - dp(set.getCircleRadius() + 3), paint);
                }
                if (highlighted != null && highlighted.getDataSetIndex() == i && highlighted.getX() == e.getX()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1));
                    paint.setColor(Color.rgb(255, 187, 115));
                    paint.setPathEffect(set.getDashPathEffectHighlight());
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                    paint.setPathEffect(null);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }
}
