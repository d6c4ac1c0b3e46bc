/*
 * Supplies forage names to an autocomplete field built on BioxAutoCompleteTextAdapter. The base
 * class takes each row's text from getNameForElement and its suggestions from getFilteredResults.
 * A forage plant matches when its name, with accents removed, lower-cased and trimmed, contains
 * the query normalized the same way.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Forrageira;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ForrageiraAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Forrageira> {

    public ForrageiraAutoCompleteAdapter(@NonNull Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Forrageira element) {
        return element.getNome();
    }

    @Override
    protected List<Forrageira> getFilteredResults(List<? extends Forrageira> elements, String searchString) {

        final List<Forrageira> result = new ArrayList<>();
        // Normalized once, outside the loop: "Braquiária " becomes "braquiaria".
        String normalizado = StringUtils.stripAccents(searchString).toLowerCase(Locale.getDefault()).trim();
        String nome;

        for (Forrageira forrageira : elements) {
            // Each name goes through the same normalization as the query so that accents and case
            // never block a match.
            nome = StringUtils.stripAccents(forrageira.getNome())
                    .toLowerCase(Locale.getDefault()).trim();

            // A substring test: "braq" matches "Braquiária decumbens", and an empty query matches
            // every entry.
            if (nome.contains(normalizado)) {
                result.add(forrageira);
            }
        }

        return result;
    }
}
