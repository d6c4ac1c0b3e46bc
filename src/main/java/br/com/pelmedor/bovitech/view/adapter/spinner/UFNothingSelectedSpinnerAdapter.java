/*
 * Feeds a spinner that shows a "Selecione uma UF" placeholder until the user picks an entry, with
 * SpinnerUF items held in a private list. The base adapter asks for the placeholder item and its
 * text, then for data items by position. updateElements sorts incoming items by description, swaps
 * them into the list and notifies the spinner.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import android.widget.Spinner;

import br.com.pelmedor.bovitech.model.SpinnerUF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UFNothingSelectedSpinnerAdapter extends BioxNothingSelectedSpinnerAdapter<SpinnerUF> {

    private static final String NOTHING_SELECTED_TEXT = "Selecione uma UF";
    /**
     * Id given to the dummy placeholder item built in getNothingSelectedDataItem.
     */
    private static final Integer NOTHING_SELECTED_ID = -1;

    private List<SpinnerUF> elements;

    public UFNothingSelectedSpinnerAdapter(final Spinner spinner) {
        super(spinner);
        elements = new ArrayList<>();
    }

    @Override
    public SpinnerUF getNothingSelectedDataItem() {
        return SpinnerUF.getDummySpinnerUF(NOTHING_SELECTED_ID, NOTHING_SELECTED_TEXT);
    }

    @Override
    protected String getNothingSelectedText(final SpinnerUF nothingSelectedSpinnerUF) {
        return nothingSelectedSpinnerUF.getDescricao();
    }

    @Override
    protected String getDataItemText(final int position) {
        return elements.get(position).getDescricao();
    }

    @Override
    protected int getDataItemCount() {
        return elements.size();
    }

    @Override
    protected SpinnerUF getDataItem(final int position) {
        return elements.get(position);
    }

    @Override
    public int compare(final SpinnerUF uf1, final SpinnerUF uf2) {
        return uf1.getDescricao().compareTo(uf2.getDescricao());
    }

    public void updateElements(final List<SpinnerUF> elements) {
        // The caller's list is sorted in place, with this adapter as comparator, before it is
        // copied, so the caller sees the new order too. The field list is cleared and refilled
        // rather than replaced.
        Collections.sort(elements, this);
        this.elements.clear();
        this.elements.addAll(elements);
        notifyDataSetChanged();
    }
}
