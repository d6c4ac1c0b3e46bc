/*
 * Supplies farm names to an autocomplete field through BioxAutoCompleteTextAdapter:
 * getNameForElement gives each row's text and getFilteredResults picks the suggestions. A farm
 * matches when its name contains the query, ignoring accents, case and surrounding spaces.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FazendaAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Fazenda> {

    public FazendaAutoCompleteAdapter(@NonNull Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Fazenda element) {
        return element.getNome();
    }

    @Override
    protected List<Fazenda> getFilteredResults(List<? extends Fazenda> elements, String filterString) {
        final List<Fazenda> result = new ArrayList<>();
        // Normalized once: " São João " becomes "sao joao".
        String normalizado = StringUtils.stripAccents(filterString).toLowerCase(Locale.getDefault()).trim();
        String nome;

        for (Fazenda fazenda : elements) {
          // Each farm name gets the same normalization, so the two strings compare on equal terms.
          nome = StringUtils.stripAccents(fazenda.getNome()).toLowerCase(Locale.getDefault()).trim();

            // "joao" matches "Fazenda São João"; an empty query keeps every farm.
            if (nome.contains(normalizado)) {
                result.add(fazenda);
            }
        }

        return result;
    }
}
