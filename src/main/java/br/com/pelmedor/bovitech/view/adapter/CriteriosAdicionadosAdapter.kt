/*
 * Lists the selected separation criteria and reports taps on a row's remove button to an optional
 * listener. The click handler is attached once, when the holder is created. At click time it looks
 * up the element by the holder's current adapter position rather than by an index captured at
 * bind. The list is replaced wholesale by updateElements.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperCriterioApartacao

class CriteriosAdicionadosAdapter(
    private val listener: CriteriosAdicionadosListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val elements = mutableListOf<WrapperCriterioApartacao>()

    companion object {
        private const val NO_POSITION = -1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.row_wrapper_criterio_selecionado_apartacao, viewGroup, false
        )

        return CriteriosViewHolder(view).apply {
            btnRemover.setOnClickListener {
                // Ignores clicks while the holder has no adapter position (-1), so elements is
                // never indexed with -1.
                if (adapterPosition != NO_POSITION) {
                    listener?.onRemoverItemSelected(elements[adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int = elements.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = elements[position]
        (holder as CriteriosViewHolder).bind(item)
    }

    fun updateElements(newElements: List<WrapperCriterioApartacao>) {
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }
}
