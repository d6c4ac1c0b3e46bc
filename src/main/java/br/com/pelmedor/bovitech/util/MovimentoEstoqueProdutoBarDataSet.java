package br.com.pelmedor.bovitech.util;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import br.com.pelmedor.bovitech.model.BarEntryProduto;

/**
 * Colors each bar by the movement it shows: the first color for an entry (entrada), the second
 * for a consumption.
 */
public class MovimentoEstoqueProdutoBarDataSet extends BarDataSet {

    public MovimentoEstoqueProdutoBarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public int getColor(int index) {
        Object data = getValues().get(index).getData();
        boolean entrada = !(data instanceof BarEntryProduto) || ((BarEntryProduto) data).isEntrada();
        return super.getColor(entrada ? 0 : 1);
    }
}
