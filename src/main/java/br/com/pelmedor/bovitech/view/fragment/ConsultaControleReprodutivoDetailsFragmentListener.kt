/*
 * Callback contract through which a host receives the reproductive-control item or birth item the
 * user selected, one method per item type.
 */
package br.com.pelmedor.bovitech.view.fragment

import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento

interface ConsultaControleReprodutivoDetailsFragmentListener {
    fun onItemConsultaReprodutivoSelected(itemConsultaReprodutivo: ItemConsultaReprodutivo)

    fun onItemConsultaReprodutivoNascimentoSelected(itemConsultaReprodutivoNascimento: ItemConsultaReprodutivoNascimento)
}
