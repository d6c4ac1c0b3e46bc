/*
 * Chart value formatter that reuses the shared decimal formatting and appends a percent sign to
 * each value.
 */
package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Pie slices hold percentages: 12.5 shows as "12,50 %". */
public class FormatterCustom extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return BioxTextUtils.decimalFormatter(value) + " %";
    }
}
