/*
 * Lists farms in a spinner, labelled and sorted by name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;

public class FazendaSpinnerAdapter extends BioxBaseSpinnerAdapter<Fazenda> {

    /**
     * When true, only the dropdown rows use spinner_dropdown_item_marrom, while the selected-item
     * view keeps the base layout.
     */
    private boolean usarLayoutMarrom;

    public FazendaSpinnerAdapter(boolean usarLayoutMarrom) {
        this.usarLayoutMarrom = usarLayoutMarrom;
    }

    @Override
    String getDisplayName(Fazenda fazenda) {
        return fazenda.getNome();
    }

    @Override
    public int compare(Fazenda fazenda, Fazenda outraFazenda) {
        // Case-sensitive order, e.g. "Zeta" sorts before "alfa".
        return fazenda.getNome().compareTo(outraFazenda.getNome());
    }

    @Override
    int getDropdownLayout() {
        if (usarLayoutMarrom) {
            return R.layout.spinner_dropdown_item_marrom;
        } else {
            return super.getDropdownLayout();
        }
    }
}
