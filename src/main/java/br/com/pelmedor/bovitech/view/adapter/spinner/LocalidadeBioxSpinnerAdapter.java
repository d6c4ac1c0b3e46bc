/*
 * Supplies the base spinner adapter with a label, a sort order and a search filter for Localidade
 * items. Items sort by name, with the INVALID_ID entry forced to the front, and a typed term
 * matches anywhere in an accent-stripped, lower-cased name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.domain.Localidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocalidadeBioxSpinnerAdapter extends BioxBaseSpinnerAdapter<Localidade> {

    public LocalidadeBioxSpinnerAdapter() {
        super();
    }

    @Override
    String getDisplayName(final Localidade obj) {
        // With a SetorFazenda the label is "name - sector name", e.g. "Pasto 1 - Norte"; without
        // one it is just the name.
        if (obj.getSetorFazenda() != null) {
            return String.format(Locale.getDefault(), "%s - %s", obj.getNome(), obj.getSetorFazenda().getNome());
        }
        return String.format(Locale.getDefault(), "%s", obj.getNome());
    }

    @Override
    public int compare(final Localidade l1, final Localidade l2) {
        // l1 is checked first, so two INVALID_ID items compare as -1 rather than 0.
        if (l1.getId().equals(Localidade.INVALID_ID)) {
            return -1;
        }
        if (l2.getId().equals(Localidade.INVALID_ID)) {
            return 1;
        }
        return l1.getNome().compareTo(l2.getNome());
    }

    @Override
    protected List<Localidade> getFilteredResults(final List<Localidade> list, final String term) {
        final List<Localidade> listaFiltrada = new ArrayList<>();
        // The term and each name go through the same strip-accents, lower-case and trim steps, so
        // "sao" matches "São João"; an empty term matches every item.
        final String termoFiltroNormalizado = StringUtils.stripAccents(term).toLowerCase(Locale.getDefault()).trim();
        for (final Localidade localidade : list) {
            final boolean contem = StringUtils.stripAccents(localidade.getNome()).toLowerCase(Locale.getDefault()).trim().contains(termoFiltroNormalizado);
            if (contem) {
                listaFiltrada.add(localidade);
            }
        }
        return listaFiltrada;
    }
}
