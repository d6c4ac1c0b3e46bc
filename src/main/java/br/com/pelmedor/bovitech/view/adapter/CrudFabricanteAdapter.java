/*
 * Specialises CrudAdapter for Fabricante, building rows with CrudFabricanteViewHolder and
 * filtering on the manufacturer name.
 */
package br.com.pelmedor.bovitech.view.adapter;

import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

public class CrudFabricanteAdapter extends CrudAdapter<Fabricante> {

    public CrudFabricanteAdapter(CrudListener listener) {
        super(new CrudFabricanteViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Fabricante elemento) {
        return elemento.getNome();
    }
}
