/*
 * Lists death causes in a spinner, labelled and sorted by description, and String.compareTo makes
 * the order case-sensitive, so uppercase initials sort before lowercase ones.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.domain.type.CausaMorte;

/**
 * Exibição de causas de morte de um animal.
 */
public class CausaMorteSpinnerAdapter extends BioxBaseSpinnerAdapter<CausaMorte> {

    @Override
    String getDisplayName(CausaMorte causaMorte) {
        return causaMorte.getDescricao();
    }

    @Override
    public int compare(CausaMorte lhs, CausaMorte rhs) {
        return lhs.getDescricao().compareTo(rhs.getDescricao());
    }
}
