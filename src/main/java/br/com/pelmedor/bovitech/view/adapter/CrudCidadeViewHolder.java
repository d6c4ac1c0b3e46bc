/*
 * Fills a two-line CRUD row for a Cidade, with the name as the title and the UF description below
 * it. The nested Factory inflates row_crud_two_lines and is the only way to build one, since the
 * constructor is private.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.valriza.domain.Cidade;

class CrudCidadeViewHolder extends CrudViewHolder<Cidade> {

    private CrudCidadeViewHolder(View view) {
        super(view);
    }

    @Override
    String resolveTitleText(Cidade item) {
        return item.getNome();
    }

    @Override
    String resolveFirstHalfText(Cidade item) {
        // Uses the UF's getDescricao text rather than its enum name, which is what
        // CrudFazendaViewHolder shows.
        return item.getUf().getDescricao();
    }

    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_crud_two_lines, parent, false);
            return new CrudCidadeViewHolder(view);
        }
    }
}
