/*
 * Lets the base enum spinner adapter show each MotivoCancelamentoBrinco by its description, and
 * sorts the entries alphabetically by that same description.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;

public class MotivoCancelamentoBrincoSpinnerAdapter extends BioxBaseEnumSpinnerAdapter<MotivoCancelamentoBrinco> {
    @Override
    String getDisplayName(final MotivoCancelamentoBrinco obj) {
        return obj.getDescricao();
    }

    @Override
    public int compare(final MotivoCancelamentoBrinco c1, final MotivoCancelamentoBrinco c2) {
        return c1.getDescricao().compareTo(c2.getDescricao());
    }
}
