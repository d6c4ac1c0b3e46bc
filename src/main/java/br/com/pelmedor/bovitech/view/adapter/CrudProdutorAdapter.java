/*
 * Binds Produtor entities to the generic CrudAdapter by supplying the Produtor row factory and the
 * listener. The name of the entity's UnidadeEmpresarial is used as its searchable text.
 */
package br.com.pelmedor.bovitech.view.adapter;

import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

public class CrudProdutorAdapter extends CrudAdapter<Produtor> {

    public CrudProdutorAdapter(CrudListener<Produtor> listener) {
        super(new CrudProdutorViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Produtor elemt) {
        return elemt.getUnidadeEmpresarial().getNome();
    }
}
