/*
 * Feeds a spinner whose base adapter also deals with a no-selection entry. This class supplies
 * that entry's item and text, and answers every data-item query by index into its own list sorted
 * by ingredient name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import android.widget.Spinner;

import br.com.pelmedor.bovitech.model.ResumoIngredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricaSuplementosIngredientesSpinnerAdapter extends BioxNothingSelectedSpinnerAdapter<ResumoIngredient> {

    private static final String NOTHING_SELECTED_TEXT = "Selecione um ingrediente";
    private static final Long NOTHING_SELECTED_ID = 0L;

    /**
     * Refilled only by updateElements, and data-item indices refer to its sorted order.
     */
    private List<ResumoIngredient> elements;

    public FabricaSuplementosIngredientesSpinnerAdapter(Spinner spinner) {
        super(spinner);

        this.elements = new ArrayList<>();
    }

    @Override
    public ResumoIngredient getNothingSelectedDataItem() {
        // A new item is built on each call from the fixed id and text, and getNothingSelectedText
        // reads that text back through getNome.
        return ResumoIngredient.getDummyIngredient(NOTHING_SELECTED_ID, NOTHING_SELECTED_TEXT);
    }

    @Override
    protected String getNothingSelectedText(ResumoIngredient nothingSelectedDataItem) {
        return nothingSelectedDataItem.getNome();
    }

    @Override
    protected String getDataItemText(int dataItemIndex) {
        return this.elements.get(dataItemIndex).getNome();
    }

    @Override
    protected int getDataItemCount() {
        return this.elements.size();
    }

    @Override
    protected ResumoIngredient getDataItem(int dataItemIndex) {
        return this.elements.get(dataItemIndex);
    }

    @Override
    public int compare(ResumoIngredient resumoIngredient, ResumoIngredient outroIngrediente) {
        return resumoIngredient.getNome().compareTo(outroIngrediente.getNome());
    }

    /**
     * Sorts the caller's list in place before copying it, so the caller's list also ends up in
     * name order.
     */
    public void updateElements(List<ResumoIngredient> elements) {

        Collections.sort(elements, this);

        this.elements.clear();
        this.elements.addAll(elements);

        this.notifyDataSetChanged();
    }
}
