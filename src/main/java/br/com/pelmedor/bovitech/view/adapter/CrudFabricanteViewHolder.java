/*
 * Fills a two-line CRUD row for a Fabricante, with the name as the title and a fixed label for its
 * type below it. The nested Factory inflates row_crud_two_lines and creates holders through the
 * private constructor.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fabricante;

public class CrudFabricanteViewHolder extends CrudViewHolder<Fabricante> {

    private CrudFabricanteViewHolder(View view) {
        super(view);
    }

    @Override
    String resolveTitleText(Fabricante item) {
        return item.getNome();
    }

    @Override
    String resolveFirstHalfText(Fabricante item) {
        // BRINCO and MEDICAMENTO have their own labels, and any other type value falls to the
        // default label. getTipoFabricante must not be null, since a switch on a null enum throws
        // NullPointerException.
        switch (item.getTipoFabricante()) {
            case BRINCO:
                return "Fabricante de Brincos";
            case MEDICAMENTO:
                return "Fabricante de Medicamentos";
            default:
                return "Outro tipo de fabricante";
        }
    }

    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching it to the parent, because the RecyclerView
            // attaches it later.
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_crud_two_lines, parent, false);
            return new CrudFabricanteViewHolder(view);
        }
    }
}
