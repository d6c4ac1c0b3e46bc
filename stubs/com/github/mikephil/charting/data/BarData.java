// Stand-in for MPAndroidChart (not served by any registry here): bar data sets and the width of each bar in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Puts the i-th entry of every data set side by side in group i: the group starts at
     * fromX + i * (sets * (barWidth + barSpace) + groupSpace), with half the group space at each end.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int max = 0;
        for (int i = 0; i < getDataSetCount(); i++) max = Math.max(max, getSet(i).getValues().size());
        float groupWidth = getDataSetCount() * (barWidth + barSpace) + groupSpace;
        for (int g = 0; g < max; g++) {
            float x = fromX + g * groupWidth + groupSpace / 2f;
            for (int i = 0; i < getDataSetCount(); i++) {
                x += barSpace / 2f;
                java.util.List<? extends Entry> values = getSet(i).getValues();
                if (g < values.size()) values.get(g).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
