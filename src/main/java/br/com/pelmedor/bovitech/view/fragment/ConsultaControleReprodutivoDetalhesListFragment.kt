/*
 * Shows the animals of the store's currently selected group in a vertical RecyclerView and lets
 * the user re-sort them from the options menu. The base fragment's hooks drive it:
 * initDependencies gets the store and creator, setUpCustomViews finds the list, and
 * setUpLayoutListeners attaches the lazily built adapter and calls updateUI. updateUI passes the
 * store's current group elements to the adapter in a coroutine. Row taps go to the host's
 * listener, with birth items sent to their own callback.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoAdapter
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoListener
import br.com.pelmedor.bovitech.view.adapter.TipoOrdenacaoConsultaControleReprodutivo

import com.squareup.otto.Bus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConsultaControleReprodutivoDetalhesListFragment : BioxBaseFragment<ConsultaControleReprodutivoStore,
        ConsultaControleReprodutivoActionsCreator>() {

    /**
     * Set by the host through setConsultaControleReprodutivoDetailsFragmentListener; while it is
     * null, the safe calls below drop row taps.
     */
    private var listener: ConsultaControleReprodutivoDetailsFragmentListener? = null

    private lateinit var myRecyclerView: androidx.recyclerview.widget.RecyclerView
    private lateinit var myLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager
    /**
     * Built on first access, normally in setUpLayoutListeners. The menu handlers and loadItems
     * work on this same instance, so sort order and contents share one adapter.
     */
    private val consultaControleReprodutivoAdapter: ConsultaControleReprodutivoAdapter by lazy {
        ConsultaControleReprodutivoAdapter(object : ConsultaControleReprodutivoListener {
            override fun onItemSelected(item: ItemConsultaReprodutivo) {
                // ItemConsultaReprodutivoNascimento rows use their own callback; every other
                // ItemConsultaReprodutivo uses the generic one.
                if (item is ItemConsultaReprodutivoNascimento) {
                    listener?.onItemConsultaReprodutivoNascimentoSelected(item)
                } else {
                    listener?.onItemConsultaReprodutivoSelected(item)
                }
            }

            override fun onElementsUpdated(elementsSize: Int) {
                // The adapter may report after the fragment is detached; returning early keeps the
                // store from being read then.
                if (!isAdded) {
                    return
                }

                // Checked in order: empty store group, then empty adapter, then loaded. For
                // example, a group count of 5 with elementsSize 0 logs "carregando animais", and a
                // group count of 0 logs the empty message whatever elementsSize is.
                if (store.getCurrentSelectedGroupItemCount() == 0) {
                    Log.d("tag", "lista de animais vazia")
                } else if (elementsSize == 0) {
                    Log.d("tag", "carregando animais")
                } else {
                    Log.d("tag", "lista carregada")
                }
            }
        })
    }

    override fun initDependencies() {
        // A new Bus is built on each call and handed to Dispatcher.get, the same way the filter
        // fragment obtains its store and creator.
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_consulta_controle_reprodutivo_detalhes, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem can return null, so the safe calls skip a missing item. The resynchronization
        // sort shows only for PROTOCOLO_REPRODUTIVO and the insemination sort only for
        // INSEMINACAO.
        menu.findItem(R.id.action_ordenar_quantidade_ressincronizacoes)?.apply {
            isVisible = ConsultaControleReprodutivoStore.TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO == store.tipoFiltroReprodutivo
        }

        menu.findItem(R.id.action_ordenar_quantidade_inseminacao)?.apply {
            isVisible = ConsultaControleReprodutivoStore.TipoFiltroReprodutivo.INSEMINACAO == store.tipoFiltroReprodutivo
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each of the four sort IDs launches the adapter's sort change on Dispatchers.Default.
        // Other IDs reach only the superclass, and every path returns the superclass's result.
        when (item.itemId) {
            R.id.action_ordenar_numero_identificacao -> {
                GlobalScope.launch(Dispatchers.Default) {
                    consultaControleReprodutivoAdapter.setTiporOrdenacao(TipoOrdenacaoConsultaControleReprodutivo.NUMERO_IDENTIFICACAO)
                }
            }
            R.id.action_ordenar_idade -> {
                GlobalScope.launch(Dispatchers.Default) {
                    consultaControleReprodutivoAdapter.setTiporOrdenacao(TipoOrdenacaoConsultaControleReprodutivo.IDADE)
                }
            }
            R.id.action_ordenar_sexo -> {
                GlobalScope.launch(Dispatchers.Default) {
                    consultaControleReprodutivoAdapter.setTiporOrdenacao(TipoOrdenacaoConsultaControleReprodutivo.SEXO)
                }
            }
            R.id.action_ordenar_raca -> {
                GlobalScope.launch(Dispatchers.Default) {
                    consultaControleReprodutivoAdapter.setTiporOrdenacao(TipoOrdenacaoConsultaControleReprodutivo.RACA)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_controle_reprodutivo_group_details_list

    override fun setUpCustomViews(rootView: View) {
        myRecyclerView = rootView.findViewById(R.id.recycler_view)
    }

    override fun setUpLayoutListeners() {
        // Needs myRecyclerView from setUpCustomViews; assigning the adapter here builds it through
        // the lazy delegate.
        myLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        myRecyclerView.layoutManager = myLinearLayoutManager
        myRecyclerView.adapter = consultaControleReprodutivoAdapter
        myRecyclerView.setHasFixedSize(true)

        updateUI()
    }

    override fun updateUI() {
        loadItems()
    }

    private fun loadItems() {
        // While the adapter reports loading, a new request is dropped rather than queued.
        if (consultaControleReprodutivoAdapter.isLoading()) {
            return
        }

        // The elements are read on the calling thread before the coroutine starts; the coroutine
        // only passes that reference to the adapter.
        val currentSelectedGroupElements = store.getCurrentSelectedGroupElements()

        GlobalScope.launch(Dispatchers.Default) {
            consultaControleReprodutivoAdapter.updateElements(currentSelectedGroupElements)
        }
    }

    fun setConsultaControleReprodutivoDetailsFragmentListener(listener: ConsultaControleReprodutivoDetailsFragmentListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(): ConsultaControleReprodutivoDetalhesListFragment =
                ConsultaControleReprodutivoDetalhesListFragment()
    }
}
