/*
 * Compound view showing a sector name above a list of supplement summaries. The constructor
 * inflates the layout into this LinearLayout and wires a vertical, divided list to its own
 * adapter. The setters pass the name to the title and the listener and elements to that adapter,
 * which applies elements asynchronously.
 */
package br.com.pelmedor.bovitech.view.custom

import android.content.Context
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ResumoSuplementacao

class ItemResumoSuplementacaoCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val txtNomeSetor: TextView
    /**
     * First accessed inside init, so the list already has this adapter before any setter runs.
     */
    private val adapter: ConsultaSuplementacaoResumoAdapter by lazy { ConsultaSuplementacaoResumoAdapter() }

    init {
        // With this as root, the layout is attached to this view and this view is returned, so the
        // lookups below search it.
        val rootView = View.inflate(context, R.layout.custom_view_item_consulta_suplementacao, this)
        this.txtNomeSetor = rootView.findViewById(R.id.custom_view_item_consulta_suplemetacao_setor_name)
        rootView.findViewById<RecyclerView>(R.id.custom_view_item_consulta_suplemetacao_recycler_view).also {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            it.adapter = adapter
        }
    }

    fun setNomeSetor(nomeSetor: String) {
        this.txtNomeSetor.text = nomeSetor
    }

    fun setAdapterListener(listener: ConsultaSuplementacaoResumoListener) {
        this.adapter.setListener(listener)
    }

    fun setAdapterElements(elements: LongSparseArray<ResumoSuplementacao>) {
        this.adapter.updateList(elements)
    }

}
