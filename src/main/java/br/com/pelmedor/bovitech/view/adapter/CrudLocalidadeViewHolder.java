/*
 * Fills a two-line CRUD row for a Localidade, with its name as the title and its sector's name
 * below it. The nested Factory inflates row_crud_two_lines and creates holders through the private
 * constructor.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Localidade;

public class CrudLocalidadeViewHolder extends CrudViewHolder<Localidade> {

    private CrudLocalidadeViewHolder(View view) {
        super(view);
    }

    @Override
    String resolveTitleText(Localidade item) {
        return item.getNome();
    }

    @Override
    String resolveFirstHalfText(Localidade item) {
        // Formats with the default locale. For example, a sector named Norte shows as "SETOR:
        // Norte". getSetorFazenda must be non-null.
        return String.format("SETOR: %s", item.getSetorFazenda().getNome());
    }

    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_crud_two_lines, parent, false);
            return new CrudLocalidadeViewHolder(view);
        }
    }
}
