package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Labels of the daily-gain axis, in the Brazilian format ("0,85"). */
public class FormatterMyAxisValue extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return BioxTextUtils.decimalFormatter(value);
    }
}
