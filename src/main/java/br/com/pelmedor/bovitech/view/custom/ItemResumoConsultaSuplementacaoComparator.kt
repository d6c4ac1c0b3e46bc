/*
 * Orders supplement summaries by the natural ordering of their locality names; the adapter sorts
 * its rows with it.
 */
package br.com.pelmedor.bovitech.view.custom

import br.com.pelmedor.bovitech.model.ResumoSuplementacao

import java.util.Comparator

class ItemResumoConsultaSuplementacaoComparator: Comparator<ResumoSuplementacao> {

    override fun compare(item1: ResumoSuplementacao, item2: ResumoSuplementacao): Int = item1.localidadeNome.compareTo(item2.localidadeNome)

}
