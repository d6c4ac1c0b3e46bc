/*
 * Lists application details for one localidade, highest idAplicacao first. setData sorts the
 * caller's list in place by idAplicacao descending, so ids 3, 7, 5 become 7, 5, 3. It then submits
 * the list so ListAdapter can diff it against the rows already shown.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheLocalidade

class ItemConsultaSalgaDetalheLocalidadeAdapter : ListAdapter<WrapperItemConsultaSalgaDetalheLocalidade, ItemConsultaSalgaDetalheLocalidadeViewHolder>(
    ItemConsultaSalgaDetalheLocalidadeDiffCallback
) {
    private var list: List<WrapperItemConsultaSalgaDetalheLocalidade> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemConsultaSalgaDetalheLocalidadeViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_item_consulta_salga_detalhe_localidade, viewGroup, false)
        return ItemConsultaSalgaDetalheLocalidadeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemConsultaSalgaDetalheLocalidadeViewHolder, position: Int) {
        val infoAplicacao = getItem(position)
        holder.bind(infoAplicacao)
    }

    fun setData(list: MutableList<WrapperItemConsultaSalgaDetalheLocalidade>) {
        this.list = list
        if (this.list.count() > 1) {
            // The sort mutates the list passed in, and this.list points to the same object, so
            // both see the new order.
            list.sortByDescending { it.idAplicacao }
        }
        submitList(list)
    }
}
