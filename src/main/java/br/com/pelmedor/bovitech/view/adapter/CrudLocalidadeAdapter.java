/*
 * Specialises CrudAdapter for Localidade, filtering by name, building rows with
 * CrudLocalidadeViewHolder and hiding the delete/restore button on every row.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.view.View;

import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.view.listener.CrudListener;

public class CrudLocalidadeAdapter extends CrudAdapter<Localidade> {

    public CrudLocalidadeAdapter(CrudListener<Localidade> listener) {
        super(new CrudLocalidadeViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Localidade elemento) {
        return elemento.getNome();
    }

    @Override
    public void onBindViewHolder(CrudViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The button is hidden on each bind, after the base bind has run, so a recycled holder
        // cannot show it again.
        holder.btnExcluirRestaurar.setVisibility(View.GONE);
    }
}
