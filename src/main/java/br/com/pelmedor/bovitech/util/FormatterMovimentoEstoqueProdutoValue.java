package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Bars of a product's stock movements count packages: 2.5 shows as "2,50". */
public class FormatterMovimentoEstoqueProdutoValue extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return BioxTextUtils.decimalFormatter(value);
    }
}
