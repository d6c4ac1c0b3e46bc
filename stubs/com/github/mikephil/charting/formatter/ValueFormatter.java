// Stand-in for MPAndroidChart (not served by any registry here): turns a value or axis position into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
