/*
 * Supplies manufacturer names to an autocomplete field built on BioxAutoCompleteTextAdapter, which
 * gets each row's text from getNameForElement and its suggestions from getFilteredResults.
 * Matching ignores accents, letter case and leading or trailing spaces.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fabricante;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FabricanteAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Fabricante> {

    public FabricanteAutoCompleteAdapter(@NonNull Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Fabricante element) {
        return element.getNome();
    }

    @Override
    protected List<Fabricante> getFilteredResults(List<? extends Fabricante> elements, String searchString) {
        final List<Fabricante> result = new ArrayList<>();
        // The query is normalized once, before the loop: " Agrícola " becomes "agricola".
        String normalizado = StringUtils.stripAccents(searchString).toLowerCase(Locale.getDefault()).trim();
        String nome;

        for (Fabricante fabricante : elements) {
            nome = StringUtils.stripAccents(fabricante.getNome()).toLowerCase(Locale.getDefault()).trim();

            // A substring test, so "agri" matches "Agrícola Sul", and an empty query matches every
            // manufacturer.
            if (nome.contains(normalizado)) {
                result.add(fabricante);
            }
        }

        return result;
    }
}
