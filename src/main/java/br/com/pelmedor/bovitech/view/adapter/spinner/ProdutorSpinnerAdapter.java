/*
 * Shows Produtor items in a spinner, labelled and sorted by the name of their UnidadeEmpresarial,
 * and always renders dropdown rows with the brown item layout.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produtor;

public class ProdutorSpinnerAdapter extends BioxBaseSpinnerAdapter<Produtor> {

    public ProdutorSpinnerAdapter() {
        super();
    }

    @Override
    String getDisplayName(final Produtor obj) {
        return obj.getUnidadeEmpresarial().getNome();
    }

    @Override
    public int compare(final Produtor cc1, final Produtor cc2) {
        // The sort key matches the label, so the dropdown reads alphabetically.
        return cc1.getUnidadeEmpresarial().getNome().compareTo(cc2.getUnidadeEmpresarial().getNome());
    }

    @Override
    int getDropdownLayout() {
        return R.layout.spinner_dropdown_item_marrom;
    }
}
