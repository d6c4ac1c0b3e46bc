// Stand-in for MPAndroidChart (not served by any registry here): bars, optionally with a vertical colour gradient and a border.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private Integer gradientStart;
    private Integer gradientEnd;
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    /** The gradient's start and end colours, or null when the bars are plain. */
    public int[] getGradientColors() {
        return gradientStart == null ? null : new int[]{gradientStart, gradientEnd};
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderWidth(float barBorderWidth) {
        this.barBorderWidth = barBorderWidth;
    }
}
