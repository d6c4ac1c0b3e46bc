package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Weight and daily-gain values over the points, in the Brazilian format ("1.234,56"). */
public class FormatterMyValue extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return BioxTextUtils.decimalFormatter(value);
    }
}
