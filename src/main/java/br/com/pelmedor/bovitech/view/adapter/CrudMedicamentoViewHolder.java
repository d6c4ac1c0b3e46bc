/*
 * Renders a Medicamento as a two-line CRUD row. The title is its name. The first line below the
 * title shows the carência value as a days string, or fixed text when the value is absent. Only
 * the nested Factory can build the holder, because the constructor is private.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

public class CrudMedicamentoViewHolder extends CrudViewHolder<Medicamento> {

    private CrudMedicamentoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    String resolveTitleText(Medicamento elemt) {
        return elemt.getNome();
    }

    @Override
    String resolveFirstHalfText(Medicamento elemt) {
        String dias;

        if(elemt.getCarencia() != null) {
            // The int value of getCarencia is passed to BioxTextUtils together with the plural
            // resource and a separate zero string, and the helper picks the text.
            dias = BioxTextUtils.getQuantityStringZero(
                    getContext().getResources(),
                    R.plurals.dias_carencia,
                    R.string.dias_carencia_zero,
                    elemt.getCarencia().intValue());
        } else {
            // A null carência still gives non-empty text, so bindViewHolder keeps the first line
            // visible.
            dias = "carência não especificada";
        }
        return dias;
    }

    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_crud_two_lines, parent, false);

            return new CrudMedicamentoViewHolder(itemView);
        }
    }
}
