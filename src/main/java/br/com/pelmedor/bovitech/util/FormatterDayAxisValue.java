/*
 * Axis formatter that turns a float x position into the index of a bar entry and shows that
 * entry's date.
 */
package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import br.com.pelmedor.bovitech.model.BarEntryProduto;

/** Each bar index is labelled with the day ("dd/MM") of the movement its entry carries. */
public class FormatterDayAxisValue extends ValueFormatter {

    private final List<BarEntry> entries;

    public FormatterDayAxisValue(List<BarEntry> entries) {
        this.entries = entries;
    }

    @Override
    public String getFormattedValue(float value) {
        // Positions are rounded, so 2.9999 reads entry 3; anything outside the list gets an empty
        // label rather than an exception.
        int index = Math.round(value);
        if (index < 0 || index >= entries.size()) return "";
        Object data = entries.get(index).getData();
        return data instanceof BarEntryProduto ? ((BarEntryProduto) data).getDate().toString("dd/MM") : "";
    }
}
