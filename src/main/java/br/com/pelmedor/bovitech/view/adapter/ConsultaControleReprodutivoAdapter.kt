/*
 * Drives a RecyclerView of reproductive-control rows whose layout depends on each row's itemType.
 * getItemViewType and onCreateViewHolder use the layout resource id as the view type, and
 * onBindViewHolder casts row and holder to the matching pair. New rows arrive through the suspend
 * updateElements, which merges them with the latest known rows, sorts by the current tipoOrdenacao
 * off the main thread and queues the snapshot. Queued snapshots are diffed one at a time on a
 * background coroutine and applied on the main thread, where elements is replaced and the listener
 * told the new count. setTiporOrdenacao re-sorts the current rows outside that queue.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoCategoriaParto
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoDiagnosticoGestacao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacaoGroup
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizDescarte
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoMatrizGestacao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicaoPrevisao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocolo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloAberto
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoProtocoloRessincronizacoes
import br.com.pelmedor.bovitech.model.TypeItemConsultaReprodutivo
import br.com.pelmedor.bovitech.util.inflate
import java.util.ArrayDeque
import java.util.HashSet
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val VIEW_TYPE_BASE = 2131493326


private const val VIEW_TYPE_INSEMINACAO_GROUP = 2131493330


private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO = 2131493336



private const val VIEW_TYPE_CATEGORIA_PARTO = 2131493327

private const val VIEW_TYPE_MATRIZ_DESCARTE = 2131493331

private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO_ABERTO = 2131493337

private const val VIEW_TYPE_NASCIMENTOS = 2131493333


private const val VIEW_TYPE_DIAGNOSTICO = 2131493328

private const val VIEW_TYPE_INSEMINACAO = 2131493329



private const val VIEW_TYPE_MATRIZ_GESTACAO = 2131493332


private const val VIEW_TYPE_PARICAO_PREVISAO = 2131493335

private const val VIEW_TYPE_PARICAO = 2131493334

private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES = 2131493338

private const val NO_POSITION = -1

/**
 * The optional listener receives the tapped row and, after each applied diff, the row count.
 */
class ConsultaControleReprodutivoAdapter(
    private val listener: ConsultaControleReprodutivoListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position. It is replaced only on the main thread, in dispatchUpdates or
     * setTiporOrdenacao, so each row's class must match its itemType for the casts below to hold.
     */
    private val elements: ArrayList<Any> = arrayListOf()
    /**
     * Snapshots waiting to be diffed, oldest first; the head is the one whose diff is in progress.
     */
    private val pendingUpdates: Queue<List<Any>>
    /**
     * Starts at NUMERO_IDENTIFICACAO; sortElements reads it while running on a background
     * dispatcher, so a change made by setTiporOrdenacao also applies to later updateElements
     * sorts.
     */
    private var tipoOrdenacao: TipoOrdenacaoConsultaControleReprodutivo = TipoOrdenacaoConsultaControleReprodutivo.NUMERO_IDENTIFICACAO

    init {
        pendingUpdates = ArrayDeque()
    }

    /**
     * True from the moment updateElements queues a snapshot until applyDiffResult has removed the
     * last queued one.
     */
    fun isLoading(): Boolean {
        return !pendingUpdates.isEmpty()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is itself a layout resource id, so it is inflated directly; an id not
        // listed below falls back to the base holder.
        val view = viewGroup.inflate(viewType)

        return when (viewType) {
            R.layout.row_consulta_controle_reprodutivo_details_base -> {
                ConsultaControleReprodutivoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_matriz_gestacao -> {
                ConsultaControleReprodutivoMatrizGestacaoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_matriz_descarte -> {
                ConsultaControleReprodutivoMatrizDescarteViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_paricao -> {
                ConsultaControleReprodutivoParicaoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_paricao_previsao -> {
                ConsultaControleReprodutivoParicaoPrevisaoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_categoria_parto -> {
                ConsultaControleReprodutivoCategoriaPartoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_nascimentos -> {
                ConsultaControleReprodutivoNascimentoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_diagnostico -> {
                ConsultaControleReprodutivoDiagnosticoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_protocolo -> {
                ConsultaControleReprodutivoProtocoloViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_protocolo_aberto -> {
                ConsultaControleReprodutivoProtocoloAbertoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_protocolo_ressincronizacoes -> {
                ConsultaControleReprodutivoProtocoloRessincronizacoesViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_inseminacao -> {
                ConsultaControleReprodutivoInseminacaoViewHolder(view)
            }
            R.layout.row_consulta_controle_reprodutivo_details_inseminacao_group -> {
                ConsultaControleReprodutivoInseminacaoGroupViewHolder(view)
            }
            else -> ConsultaControleReprodutivoViewHolder(view)
        }.also { viewHolder ->
            viewHolder.itemView.setOnClickListener {
                // Reading the position at click time keeps the tap matched to the row after diffs
                // have moved it; NO_POSITION comes back while the holder is detached or an update
                // is pending.
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The tapped row is cast to ItemConsultaReprodutivo, as in getItemViewType, so
                    // every entry in elements must be of that type or a subtype.
                    listener?.onItemSelected(elements[position] as ItemConsultaReprodutivo)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each enum value maps to one layout and this when has no else, so a new
        // TypeItemConsultaReprodutivo value needs a branch here and matching branches in
        // onCreateViewHolder and onBindViewHolder.
        return when ((elements[position] as ItemConsultaReprodutivo).itemType) {
            TypeItemConsultaReprodutivo.BASE -> {
                R.layout.row_consulta_controle_reprodutivo_details_base
            }
            TypeItemConsultaReprodutivo.MATRIZ_GESTACAO -> {
                R.layout.row_consulta_controle_reprodutivo_details_matriz_gestacao
            }
            TypeItemConsultaReprodutivo.MATRIZ_DESCARTE -> {
                R.layout.row_consulta_controle_reprodutivo_details_matriz_descarte
            }
            TypeItemConsultaReprodutivo.PARICAO -> {
                R.layout.row_consulta_controle_reprodutivo_details_paricao
            }
            TypeItemConsultaReprodutivo.PARICAO_PREVISAO -> {
                R.layout.row_consulta_controle_reprodutivo_details_paricao_previsao
            }
            TypeItemConsultaReprodutivo.CATEGORIA_PARTO -> {
                R.layout.row_consulta_controle_reprodutivo_details_categoria_parto
            }
            TypeItemConsultaReprodutivo.NASCIMENTOS -> {
                R.layout.row_consulta_controle_reprodutivo_details_nascimentos
            }
            TypeItemConsultaReprodutivo.DIAGNOSTICO -> {
                R.layout.row_consulta_controle_reprodutivo_details_diagnostico
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO -> {
                R.layout.row_consulta_controle_reprodutivo_details_protocolo
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_ABERTO -> {
                R.layout.row_consulta_controle_reprodutivo_details_protocolo_aberto
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES -> {
                R.layout.row_consulta_controle_reprodutivo_details_protocolo_ressincronizacoes
            }
            TypeItemConsultaReprodutivo.INSEMINACAO -> {
                R.layout.row_consulta_controle_reprodutivo_details_inseminacao
            }
            TypeItemConsultaReprodutivo.INSEMINACAO_GROUP -> {
                R.layout.row_consulta_controle_reprodutivo_details_inseminacao_group
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row's class must match its itemType: a MATRIZ_GESTACAO row that is not an
        // ItemConsultaReprodutivoMatrizGestacao throws ClassCastException. Every bind also
        // receives the total row count.
        when ((elements[position] as ItemConsultaReprodutivo).itemType) {
            TypeItemConsultaReprodutivo.BASE -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivo
                (holder as ConsultaControleReprodutivoViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.MATRIZ_GESTACAO -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivoMatrizGestacao
                (holder as ConsultaControleReprodutivoMatrizGestacaoViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.MATRIZ_DESCARTE -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivoMatrizDescarte
                (holder as ConsultaControleReprodutivoMatrizDescarteViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.PARICAO -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivoParicao
                (holder as ConsultaControleReprodutivoParicaoViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.PARICAO_PREVISAO -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivoParicaoPrevisao
                (holder as ConsultaControleReprodutivoParicaoPrevisaoViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.CATEGORIA_PARTO -> {
                val itemConsultaControleCategoriaParto = elements[position] as ItemConsultaReprodutivoCategoriaParto
                (holder as ConsultaControleReprodutivoCategoriaPartoViewHolder).bind(itemConsultaControleCategoriaParto, elements.size)
            }
            TypeItemConsultaReprodutivo.NASCIMENTOS -> {
                val itemConsultaControleReprodutivo = elements[position] as ItemConsultaReprodutivoNascimento
                (holder as ConsultaControleReprodutivoNascimentoViewHolder).bind(itemConsultaControleReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.DIAGNOSTICO -> {
                val itemDiagnosticoGestacao = elements[position] as ItemConsultaReprodutivoDiagnosticoGestacao
                (holder as ConsultaControleReprodutivoDiagnosticoViewHolder).bind(itemDiagnosticoGestacao, elements.size)
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO -> {
                val itemProtocoloReprodutivo = elements[position] as ItemConsultaReprodutivoProtocolo
                (holder as ConsultaControleReprodutivoProtocoloViewHolder).bind(itemProtocoloReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_ABERTO -> {
                val itemProtocoloReprodutivoAberto = elements[position] as ItemConsultaReprodutivoProtocoloAberto
                (holder as ConsultaControleReprodutivoProtocoloAbertoViewHolder).bind(itemProtocoloReprodutivoAberto, elements.size)
            }
            TypeItemConsultaReprodutivo.PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES -> {
                val itemProtocoloReprodutivo = elements[position] as ItemConsultaReprodutivoProtocoloRessincronizacoes
                (holder as ConsultaControleReprodutivoProtocoloRessincronizacoesViewHolder).bind(itemProtocoloReprodutivo, elements.size)
            }
            TypeItemConsultaReprodutivo.INSEMINACAO -> {
                val itemInseminacao = elements[position] as ItemConsultaReprodutivoInseminacao
                (holder as ConsultaControleReprodutivoInseminacaoViewHolder).bind(itemInseminacao, elements.size)
            }
            TypeItemConsultaReprodutivo.INSEMINACAO_GROUP -> {
                val itemInseminacaoGroup = elements[position] as ItemConsultaReprodutivoInseminacaoGroup
                (holder as ConsultaControleReprodutivoInseminacaoGroupViewHolder).bind(itemInseminacaoGroup, elements.size)
            }
        }
    }

    /**
     * Returns without work when the order is unchanged. Otherwise a copy of the current rows is
     * sorted off the main thread, replaces them on it and the whole list is redrawn, with no diff
     * and no queue involved.
     */
    suspend fun setTiporOrdenacao(novoTipoOrdenacao: TipoOrdenacaoConsultaControleReprodutivo) {
        if (tipoOrdenacao == novoTipoOrdenacao)
            return

        // Set before sorting so that sortElements below, and any updateElements sort that runs
        // later, use the new order.
        tipoOrdenacao = novoTipoOrdenacao

        // Ordena
        val sortedElements = withContext(Dispatchers.Main) { ArrayList(elements) }
        // Sorting on Default keeps long lists from blocking the main thread; no other code holds
        // the copy meanwhile.
        withContext(Dispatchers.Default) {
            sortElements(sortedElements)
        }

        // Dispara
        withContext(Dispatchers.Main) {
            elements.clear()
            elements.addAll(sortedElements)
            // Every row is rebound and no move animations are shown, because no diff is computed
            // for the new order.
            notifyDataSetChanged()
        }
    }

    /**
     * Merges, sorts and queues one batch. Example: with an empty queue the snapshot becomes its
     * only entry and is diffed at once; a second call before that diff is applied makes the queue
     * size 2 and returns, and applyDiffResult starts the second diff after the first is applied.
     */
    suspend fun updateElements(newElements: List<ItemConsultaReprodutivo>) {
        /*
         * Agrupa
         */
        val tmp = HashSet<Any>()
        // Merging through a HashSet drops rows that are equal by equals/hashCode, so a row already
        // shown and sent again appears once. The set has no order, which is why the result is
        // sorted next. The rows merged with are the newest snapshot still queued, whose rows are
        // not in elements yet, or else elements, read on the main thread that replaces it.
        withContext(Dispatchers.Main) { tmp.addAll(pendingUpdates.lastOrNull() ?: elements) }
        // Example: existing rows {A, B} plus new rows {B, C} give the set {A, B, C}, in no set
        // order.
        tmp.addAll(newElements)
        // Copied into a mutable list because sortElements sorts in place.
        val tmpElements = ArrayList<Any>(tmp.toList())

        /*
         * Ordena
         */
        withContext(Dispatchers.Default) {
            sortElements(tmpElements)
        }

        /*
         * Dispara
         */
        withContext(Dispatchers.Main) {
            notifyDataSetChanged()
        }

        pendingUpdates.add(tmpElements)
        // A size above one means an earlier snapshot is still being diffed; this one waits for
        // applyDiffResult to start it.
        if (pendingUpdates.size > 1) {
            return
        }

        updateItemsInternal(tmpElements)
    }

    private fun updateItemsInternal(newElements: List<Any>) {
        // The old rows are copied before the background diff, so a later replacement of elements
        // cannot change what DiffUtil compares against.
        val oldElements = ArrayList(elements)

        // The diff runs on Default in GlobalScope, which is not tied to any lifecycle, and its
        // result is applied in a child coroutine on Main.
        GlobalScope.launch(Dispatchers.Default) {
            // ItemConsultaReprodutivoDiffCallback tells DiffUtil which rows are the same and
            // unchanged; DiffUtil turns that into insert, remove, move and change events.
            val diffResult = DiffUtil.calculateDiff(ItemConsultaReprodutivoDiffCallback(oldElements, newElements))
            launch(Dispatchers.Main) {
                applyDiffResult(newElements, diffResult)
            }
        }
    }

    private fun applyDiffResult(newElements: List<Any>, diffResult: DiffUtil.DiffResult) {
        // The snapshot just diffed is the queue head; it must leave the queue before the size
        // check below, or the same diff would be started again.
        pendingUpdates.remove(newElements)
        dispatchUpdates(newElements, diffResult)
        if (pendingUpdates.size > 0) {
            // peek gives the next oldest snapshot, and updateItemsInternal diffs it against the
            // rows just installed in elements.
            updateItemsInternal(pendingUpdates.peek())
        }
    }

    private fun dispatchUpdates(newItems: List<Any>, diffResult: DiffUtil.DiffResult) {
        // elements must hold the new rows before dispatchUpdatesTo, because the RecyclerView reads
        // the adapter's count and items while the events are dispatched.
        elements.clear()
        elements.addAll(newItems)

        // The listener gets the new count before the change events are sent to the RecyclerView.
        listener?.onElementsUpdated(elements.size)

        diffResult.dispatchUpdatesTo(this)
    }

    private fun sortElements(elements: ArrayList<Any>) {
        // Sorts in place by the current tipoOrdenacao; any other value leaves the list as it came,
        // which for updateElements is the HashSet's iteration order.
        when (tipoOrdenacao) {
            TipoOrdenacaoConsultaControleReprodutivo.NUMERO_IDENTIFICACAO -> {
                ordenarPorNumeriIdentificacao(elements)
            }
            TipoOrdenacaoConsultaControleReprodutivo.RACA -> {
                ordenarPorRaca(elements)
            }
            TipoOrdenacaoConsultaControleReprodutivo.SEXO -> {
                ordenarPorSexo(elements)
            }
            TipoOrdenacaoConsultaControleReprodutivo.IDADE -> {
                ordenarPorIdade(elements)
            }
            else -> {
            }
        }
    }

    private fun ordenarPorNumeriIdentificacao(elements: ArrayList<Any>) {
        // The first row picks the comparator for the whole list, so all rows must share its class:
        // a birth row first casts every row to ItemConsultaReprodutivoNascimento. An empty list
        // takes the else branch and sorts nothing.
        when (elements.firstOrNull()) {
            is ItemConsultaReprodutivoNascimento -> {
                // compareValues places null before any value, so birth rows without an
                // identification number come first.
                elements.sortWith { a, b ->
                    compareValues((a as ItemConsultaReprodutivoNascimento).numeroIdentificacaoCria, (b as ItemConsultaReprodutivoNascimento).numeroIdentificacaoCria)
                }
            }
            else -> {
                elements.sortWith { a, b ->
                    (a as ItemConsultaReprodutivo).numeroSisbov.compareTo((b as ItemConsultaReprodutivo).numeroSisbov)
                }
            }
        }
    }

    /**
     * Same dispatch on the first row's class; birth rows compare getDescricaoRacaCria through
     * compareValues, with nulls first.
     */
    private fun ordenarPorRaca(elements: ArrayList<Any>) {
        when (elements.firstOrNull()) {
            is ItemConsultaReprodutivoNascimento -> {
                elements.sortWith { a, b ->
                    compareValues((a as ItemConsultaReprodutivoNascimento).getDescricaoRacaCria(), (b as ItemConsultaReprodutivoNascimento).getDescricaoRacaCria())
                }
            }
            else -> {
                elements.sortWith { a, b ->
                    (a as ItemConsultaReprodutivo).descricaoRaca.compareTo((b as ItemConsultaReprodutivo).descricaoRaca)
                }
            }
        }
    }

    /**
     * Same dispatch on the first row's class; birth rows compare descricaoSexoCria through
     * compareValues, with nulls first, other rows compare descricaoSexo.
     */
    private fun ordenarPorSexo(elements: ArrayList<Any>) {
        when (elements.firstOrNull()) {
            is ItemConsultaReprodutivoNascimento -> {
                elements.sortWith { a, b ->
                    compareValues((a as ItemConsultaReprodutivoNascimento).descricaoSexoCria, (b as ItemConsultaReprodutivoNascimento).descricaoSexoCria)
                }
            }
            else -> {
                elements.sortWith { a, b ->
                    (a as ItemConsultaReprodutivo).descricaoSexo.compareTo((b as ItemConsultaReprodutivo).descricaoSexo)
                }
            }
        }
    }

    /**
     * Birth rows sort by dataNascimentoCria through compareValues, with nulls first; other rows
     * sort ascending by idadeEmMeses.
     */
    private fun ordenarPorIdade(elements: ArrayList<Any>) {
        when (elements.firstOrNull()) {
            is ItemConsultaReprodutivoNascimento -> {
                elements.sortWith { a, b ->
                    compareValues((a as ItemConsultaReprodutivoNascimento).dataNascimentoCria, (b as ItemConsultaReprodutivoNascimento).dataNascimentoCria)
                }
            }
            else -> {
                elements.sortWith { a, b ->
                    (a as ItemConsultaReprodutivo).idadeEmMeses.compareTo((b as ItemConsultaReprodutivo).idadeEmMeses)
                }
            }
        }
    }

    private fun ordenarPorQuantidadeRessincronizacoes(elements: ArrayList<Any>) {
        when (elements.firstOrNull()) {
            is ItemConsultaReprodutivo -> {
                elements.sortWith { a, b ->
                    compareValues((a as ItemConsultaReprodutivoNascimento).dataNascimentoCria, (b as ItemConsultaReprodutivoNascimento).dataNascimentoCria)
                }
            }
            else -> {
                elements.sortWith { a, b ->
                    (a as ItemConsultaReprodutivo).idadeEmMeses.compareTo((b as ItemConsultaReprodutivo).idadeEmMeses)
                }
            }
        }
    }
}
