/*
 * Supplies medicine suggestions to an auto-complete field. The parent adapter gets each row's text
 * from getNameForElement and the matches for a typed query from getFilteredResults. Matching
 * ignores accents, letter case and surrounding spaces on both the query and the names.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Medicamento;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class MedicamentoAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<Medicamento> {

    public MedicamentoAutoCompleteAdapter(Context context) {
        super(context, R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(Medicamento element) {
        return element.getNome(); //Aqui pega o nome do atributo que aparecerá na lista de sugestões
    }

    @Override
    protected List<Medicamento> getFilteredResults(List<? extends Medicamento> list, String sequenceBuscador) {
        List<Medicamento> filteredList = new ArrayList<>();
        // The query and each name are normalised the same way, so a query of " IVERM" matches
        // "Ivermectina".
        String texto = StringUtils.stripAccents(sequenceBuscador).toLowerCase(Locale.getDefault()).trim();
        for (Medicamento element : list) {
            String nome = StringUtils.stripAccents(element.getNome()).toLowerCase(Locale.getDefault()).trim();
            // This is a substring test, not a prefix test, so "mectina" also matches. Results keep
            // the order of the input list.
            if(nome.contains(texto)) {
                filteredList.add(element);
            }
        }
        return filteredList;
    }
}
