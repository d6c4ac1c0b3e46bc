/*
 * Supplies BioxAutoCompleteTextAdapter with each SetorFazenda's display name and a matching rule
 * that ignores accents, letter case and surrounding spaces.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import br.com.pelmedor.bovitech.domain.SetorFazenda;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SetorAutoCompleteAdapter extends BioxAutoCompleteTextAdapter<SetorFazenda> {

    public SetorAutoCompleteAdapter(Context context) {
        super(context, br.com.pelmedor.bovitech.R.layout.item_auto_complete);
    }

    @Override
    protected String getNameForElement(SetorFazenda element) {
        return element.getNome();
    }

    @Override
    protected List<SetorFazenda> getFilteredResults(List<? extends SetorFazenda> elements, String constrait) {
        List<SetorFazenda> nomesSetores = new ArrayList<>();
        // The typed text and each name are normalized the same way. For example, " São " becomes
        // "sao" and matches "Pasto São João", which becomes "pasto sao joao". An empty constraint
        // matches every sector, and the results keep the input order.
        String value = StringUtils.stripAccents(constrait).toLowerCase(Locale.getDefault()).trim();
        for (SetorFazenda setorFazenda : elements) {
            String nomeSetor = StringUtils.stripAccents(setorFazenda.getNome()).toLowerCase(Locale.getDefault()).trim();
            if(nomeSetor.contains(value)){
                nomesSetores.add(setorFazenda);
            }
        }
        return nomesSetores;

    }
}
