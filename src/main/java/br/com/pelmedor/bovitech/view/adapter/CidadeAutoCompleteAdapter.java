/*
 * Auto-complete adapter for Cidade that displays each city by name. It keeps the suggestions whose
 * name contains the typed text, ignoring accents, case and surrounding spaces.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import br.com.pelmedor.bovitech.R;
import br.com.valriza.domain.Cidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CidadeAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Cidade> {

    public CidadeAutoCompleteAdapter(Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Cidade element) {
        return element.getNome();
    }

    @Override
    protected List<Cidade> getFilteredResults(List<? extends Cidade> suggestions, String constraint) {
        List<Cidade> filteredSuggestions = new ArrayList<>();

        // Both sides are normalized the same way, so "sao" matches "São Paulo". An empty or
        // all-blank constraint becomes "", and every suggestion is kept because any string
        // contains "".
        String filterPattern = StringUtils.stripAccents(constraint).toLowerCase(Locale.getDefault()).trim();

        for(Cidade suggestion : suggestions)
            if(StringUtils.stripAccents(suggestion.getNome()).toLowerCase(Locale.getDefault()).trim().contains(filterPattern))
                filteredSuggestions.add(suggestion);

        return filteredSuggestions;
    }

}
