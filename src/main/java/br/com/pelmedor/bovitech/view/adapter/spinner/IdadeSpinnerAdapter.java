/*
 * Lists ages as integers in a spinner, in ascending order.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

public class IdadeSpinnerAdapter extends BioxBaseSpinnerAdapter<Integer> {

    @Override
    String getDisplayName(Integer idade) {
        // getContext gives the context of the last view built by getView, and once that reference
        // is cleared the plain number is shown instead, e.g. 5 as "5".
        if (getContext() != null) {
            return BioxTextUtils.getQuantityStringZero(getContext().getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, idade, idade);
        } else {
            return idade.toString();
        }
    }

    @Override
    public int compare(Integer lhs, Integer rhs) {
        return lhs.compareTo(rhs);
    }
}
