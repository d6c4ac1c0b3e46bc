/*
 * Shows a Produtor in the shared two-line CRUD row with only a title, the name of its
 * UnidadeEmpresarial. Both lines below the title stay hidden because the base hooks return empty
 * text.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produtor;

class CrudProdutorViewHolder extends CrudViewHolder<Produtor> {

    private CrudProdutorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    String resolveTitleText(Produtor elemt) {
        return elemt.getUnidadeEmpresarial().getNome();
    }

    /**
     * The only way to create this holder, since the constructor is private. It inflates the same
     * row_crud_two_lines layout as the Medicamento holder.
     */
    public static class Factory implements CrudViewHolder.Factory {

        @Override
        public CrudViewHolder createViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_crud_two_lines, parent, false);

            return new CrudProdutorViewHolder(itemView);
        }
    }
}
