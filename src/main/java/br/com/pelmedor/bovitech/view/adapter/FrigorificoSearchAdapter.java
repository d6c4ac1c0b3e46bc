/*
 * Supplies slaughterhouse names for searching through BioxAutoCompleteTextAdapter, which gets each
 * row's text from getNameForElement and its matches from getFilteredResults. Each name and the
 * query are compared after removing accents, lower-casing and trimming, so "Frigorífico" and
 * "frigorifico" are equal.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Frigorifico;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FrigorificoSearchAdapter extends BioxAutoCompleteTextAdapter<Frigorifico> {

    public FrigorificoSearchAdapter(@NonNull Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Frigorifico element) {
        return element.getNome();
    }

    @Override
    protected List<Frigorifico> getFilteredResults(List<? extends Frigorifico> elements, String filterString) {
        final List<Frigorifico> result = new ArrayList<>();
        // Normalized once before scanning: "  Frigorífico" becomes "frigorifico".
        String normalizado = StringUtils.stripAccents(filterString).toLowerCase(Locale.getDefault()).trim();
        String nome;

        for (Frigorifico frigorifico : elements) {
            nome = StringUtils.stripAccents(frigorifico.getNome()).toLowerCase(Locale.getDefault()).trim();

            // Keeps the original order of the input list; an empty query returns every
            // slaughterhouse.
            if (nome.contains(normalizado)) {
                result.add(frigorifico);
            }
        }

        return result;
    }
}
