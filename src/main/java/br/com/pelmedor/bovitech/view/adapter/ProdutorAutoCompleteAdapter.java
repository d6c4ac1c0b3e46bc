/*
 * Feeds a producer auto-complete with Produtor entries, labelling each by its business unit's
 * name. Matching ignores accents, case and surrounding spaces and looks for the query anywhere
 * inside the name, e.g. " Agropecuária " becomes "agropecuaria" and matches any name containing
 * that text once normalised. An empty query matches every producer.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Produtor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ProdutorAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Produtor> {

    public ProdutorAutoCompleteAdapter(Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    public String getNameForElement(Produtor produtor) {
        return produtor.getUnidadeEmpresarial().getNome();
    }

    @Override
    protected List<Produtor> getFilteredResults(List<? extends Produtor> elements, String filter) {
        List<Produtor> filteredList = new ArrayList<>();
        // The query and each name are normalised the same way, so accents and case never decide a
        // match.
        filter = StringUtils.stripAccents(filter).toLowerCase(Locale.getDefault()).trim();

        for (Produtor produtor : elements) {
            String nome = StringUtils.stripAccents(produtor.getUnidadeEmpresarial().getNome()).toLowerCase(Locale.getDefault()).trim();

            // Substring match, so the query may occur anywhere in the name.
            if (nome.contains(filter)) {
                filteredList.add(produtor);
            }
        }
        return filteredList;
    }

}
