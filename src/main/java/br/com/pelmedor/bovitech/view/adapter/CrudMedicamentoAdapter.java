/*
 * Specialises CrudAdapter for Medicamento, building rows with CrudMedicamentoViewHolder and
 * filtering on the medicine name.
 */
package br.com.pelmedor.bovitech.view.adapter;

import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

public class CrudMedicamentoAdapter extends CrudAdapter<Medicamento> {

    public CrudMedicamentoAdapter(CrudListener listener) {
        super(new CrudMedicamentoViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Medicamento elemento) {
        return elemento.getNome();
    }
}
