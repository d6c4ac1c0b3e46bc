package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Map;

/** The x positions are indexes; the label of each comes from the map (empty when absent). */
public class FormatterDateXAxisValue extends ValueFormatter {

    private final Map<Float, String> labels;

    public FormatterDateXAxisValue(Map<Float, String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        String label = labels.get(value);
        return label == null ? "" : label;
    }
}
