/*
 * Specialises CrudAdapter for Fazenda, building rows with CrudFazendaViewHolder and filtering on
 * the farm name.
 */
package br.com.pelmedor.bovitech.view.adapter;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

public class CrudFazendaAdapter extends CrudAdapter<Fazenda> {

    public CrudFazendaAdapter(CrudListener<Fazenda> listener) {
        super(new CrudFazendaViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Fazenda elemento) {
        return elemento.getNome();
    }
}
