/*
 * Fills a two-line CRUD row for a Fazenda, with the name as the title and the city and state of
 * its address below it. The nested Factory inflates row_crud_two_lines and creates holders through
 * the private constructor.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;

import java.util.Locale;

class CrudFazendaViewHolder extends CrudViewHolder<Fazenda> {

    private CrudFazendaViewHolder(View view) {
        super(view);
    }

    @Override
    String resolveTitleText(Fazenda item) {
        return item.getNome();
    }

    @Override
    String resolveFirstHalfText(Fazenda item) {
        // Joins the city name and the UF's enum constant name with " - ". For example, a city
        // Uberaba with UF MG shows as "Uberaba - MG". The chain needs endereco, cidade and uf to
        // be non-null.
        return String.format(Locale.getDefault(), "%s - %s",
                item.getEndereco().getCidade().getNome(),
                item.getEndereco().getCidade().getUf().name());
    }

    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_crud_two_lines, parent, false);
            return new CrudFazendaViewHolder(view);
        }
    }
}
