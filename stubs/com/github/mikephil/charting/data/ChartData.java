// Stand-in for MPAndroidChart (not served by any registry here): the data sets a chart draws; value-text settings apply to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;

    protected ChartData(List<? extends T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** The data sets as the chart reads them. */
    public DataSet<?> getSet(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    /** Values are read afresh on every draw, so there is nothing to recompute here. */
    public void notifyDataChanged() {
    }

    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < dataSets.size(); i++) {
            for (Entry e : getSet(i).getValues()) sum += e.getY();
        }
        return sum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setValueTextColor(color);
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) getSet(i).setDrawValues(enabled);
    }
}
