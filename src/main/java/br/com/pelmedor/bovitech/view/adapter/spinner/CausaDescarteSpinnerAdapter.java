/*
 * Lists discard causes in a spinner, labelled by their description and sorted by getOrdem.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;

/**
 * Exibição de causas de descarte de um animal.
 */
public class CausaDescarteSpinnerAdapter extends BioxBaseSpinnerAdapter<CausaDescarte> {

    /**
     * When true, only the selected-item view switches to spinner_item_white, while the dropdown
     * rows keep the base layout.
     */
    private final boolean useRedLayout;

    public CausaDescarteSpinnerAdapter(boolean useRedLayout) {
        this.useRedLayout = useRedLayout;
    }

    @Override
    int getViewLayout() {
        if(this.useRedLayout) return R.layout.spinner_item_white;
        else return super.getViewLayout();
    }

    @Override
    String getDisplayName(CausaDescarte causaDescarte) {
        return causaDescarte.getDescricao();
    }

    /**
     * Ascending by ordem, used when the base updateElements sorts the list.
     */
    @Override
    public int compare(CausaDescarte lhs, CausaDescarte rhs) {
        return lhs.getOrdem().compareTo(rhs.getOrdem());
    }
}
