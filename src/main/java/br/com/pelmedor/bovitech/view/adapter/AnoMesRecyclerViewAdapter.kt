package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperAnoMes

/**
 * Classe que representa o adaptador da lista que
 * possuirá os dados por ano/mês de um determinado módulo.
 * @see WrapperAnoMesListener
 */
@Suppress("KDocUnresolvedReference")
class AnoMesRecyclerViewAdapter(private val listener: WrapperAnoMesListener) : ListAdapter<WrapperAnoMes, AnoMesRecyclerViewHolder>(AnoMesFlowerDiffCallback) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AnoMesRecyclerViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing the parent
        // still applies its layout params.
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_item_ano_mes, viewGroup, false)

        return AnoMesRecyclerViewHolder(view)
    }

    /**
     * A cláusula override aqui está funcionando como se fosse o @Override do java.
     */
    override fun onBindViewHolder(holder: AnoMesRecyclerViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)

        // The listener is reset on every bind and captures the item at that moment, so a recycled
        // holder reports its current item.
        holder.itemView.setOnClickListener { listener.onItemSelected(item) }
    }

}
