/*
 * Spinner adapter for Equipamento entries that labels each one with its own name and its maker's
 * name, ordered by equipment name.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.domain.Equipamento

class EquipamentoSpinnerAdapter : BioxBaseSpinnerAdapter<Equipamento>() {

    override fun getDisplayName(equipamento: Equipamento): String {
        // For example, nome "A" with fabricante nome "B" is shown as "A - B".
        return equipamento.nome + " - " + equipamento.fabricante.nome
    }

    override fun compare(equipamento1: Equipamento, equipamento2: Equipamento): Int {
        return equipamento1.nome.compareTo(equipamento2.nome)
    }
}
