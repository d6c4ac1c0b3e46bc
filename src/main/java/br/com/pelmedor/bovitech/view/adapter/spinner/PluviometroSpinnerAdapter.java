/*
 * Adapts Pluviometro items for the base spinner, labelling each with its own display name and
 * sorting by name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Pluviometro;

public class PluviometroSpinnerAdapter extends BioxBaseSpinnerAdapter<Pluviometro> {

    /**
     * Fixed at construction; when true, the dropdown uses the brown item layout instead of the
     * base adapter's default.
     */
    private final boolean usarLayoutMarrom;

    public PluviometroSpinnerAdapter(final boolean usarLayoutMarrom) {
        super();
        this.usarLayoutMarrom = usarLayoutMarrom;
    }

    @Override
    String getDisplayName(final Pluviometro obj) {
        return obj.getDisplayName();
    }

    @Override
    public int compare(final Pluviometro cc1, final Pluviometro cc2) {
        return cc1.getNome().compareTo(cc2.getNome());
    }

    @Override
    int getDropdownLayout() {
        if (usarLayoutMarrom) {
            return R.layout.spinner_dropdown_item_marrom;
        }
        return super.getDropdownLayout();
    }
}
