/*
 * Shows the grouped results of a reproductive-control query as a list, swapping in an empty-state
 * card when there are no groups. The store, action creator and dispatcher come from
 * initDependencies, the views from setUpCustomViews, and setUpLayoutListeners needs those views to
 * attach the adapter and draw any results already loaded. Tapping a group asks the creator to open
 * its details, and the store's answering event starts the details activity with a shared-element
 * transition built from the tapped row's views. A listing-finished event refreshes the list, and
 * destroying the view or the fragment asks the host activity to stop its service.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore.AbrirDetalhesGroupConsultaControleReprodutivo
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore.ServiceListarFinishedChangeEvent
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore.TipoFiltroReprodutivo
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.activity.ConsultaControleReprodutivoActivity
import br.com.pelmedor.bovitech.view.activity.ConsultaControleReprodutivoDetalhesGrupoActivity
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoGroupAdapter
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoGroupListener
import br.com.pelmedor.bovitech.view.adapter.GroupConsultaControleReprodutivo
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView
import br.com.pelmedor.bovitech.view.transitions.ReflowText
import br.com.pelmedor.bovitech.view.transitions.ReflowText.ReflowableTextView
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ConsultaControleReprodutivoListaFragment : BioxBaseFragment<
        ConsultaControleReprodutivoStore,
        ConsultaControleReprodutivoActionsCreator>() {
    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_controle_reprodutivo_lista

    lateinit var recyclerView: RecyclerView
    lateinit var emptyCardViewContainer: CardView
    private lateinit var emptyCardViewContent: TextView
    /**
     * These two fields are set on each row selection and read later when the details event
     * arrives, so the transition animates the views of the last tapped row. They stay null until
     * the first selection.
     */
    var sharedGroupName: BaselineGridTextView? = null
    var sharedGroupCount: TextView? = null

    private val consultaControleReprodutivoAdapter: ConsultaControleReprodutivoGroupAdapter by lazy {
        ConsultaControleReprodutivoGroupAdapter(object: ConsultaControleReprodutivoGroupListener {
            override fun onItemSelected(item: GroupConsultaControleReprodutivo, groupName: BaselineGridTextView, groupCount: TextView) {
                sharedGroupName = groupName
                sharedGroupCount = groupCount
                // Under PROTOCOLO_REPRODUTIVO, only a group named exactly "Protocolo em aberto"
                // opens the open-protocols screen. Any other group under that filter, and every
                // group under any other filter, goes to abrirDetalhesGrupo.
                when (store.tipoFiltroReprodutivo) {
                    TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO -> {
                        if (item.nome == "Protocolo em aberto") {
                            creator.abrirProtocolosAbertosFragment()
                        } else {
                            creator.abrirDetalhesGrupo(item)
                        }
                    }
                    else -> {
                        creator.abrirDetalhesGrupo(item)
                    }
                }
            }

            override fun onElementsUpdated(elementsSize: Int) {
                // Exactly one of the list and the empty card is visible. For example, a size of 0
                // hides the list and shows the card, while a size of 3 shows the list and hides
                // the card.
                recyclerView.showView { elementsSize != 0 }
                emptyCardViewContainer.showView { elementsSize == 0 }
            }

        }).apply {
            setHasStableIds(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The kill request runs from both onDestroyView and onDestroy, so it can happen twice. The
        // activity check inside killConsultaControleReprodutivoListService makes the call do
        // nothing once the fragment is detached.
        killConsultaControleReprodutivoListService()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        killConsultaControleReprodutivoListService()
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        (activity as ConsultaControleReprodutivoActivity).setNavigationVisibility(false)
        recyclerView.adapter = consultaControleReprodutivoAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right);
        emptyCardViewContent.text = getString(R.string.consulta_controle_reprodutivo_empty_results)
        // Drawing here shows results the store already holds when the view is rebuilt, without
        // waiting for another finished event.
        updateUI()
    }

    override fun updateUI() {
        // Until the store reports the service finished, the adapter keeps whatever elements it had
        // before.
        if (store.serviceFinished) {
            consultaControleReprodutivoAdapter.updateElements(store.getResultadosPesquisa())
        }
    }

    private fun killConsultaControleReprodutivoListService() {
        // Returning early when detached keeps the cast below from running against a null activity.
        activity ?: return
        (activity as ConsultaControleReprodutivoActivity).killService()
    }

    // ##### RECEBENDO EVENTOS #####
    @Subscribe
    fun onServiceListarFinishedChangeEvent(event: ServiceListarFinishedChangeEvent) {
        // The listing service finished, so the list is refreshed through the same check that
        // updateUI applies.
        updateUI()
    }

    @Subscribe
    fun abrirDetalhesGroupChangeEvent(event: AbrirDetalhesGroupConsultaControleReprodutivo) {
        val intent = Intent(activity, ConsultaControleReprodutivoDetalhesGrupoActivity::class.java)
        ReflowText.addExtras(intent, ReflowableTextView(sharedGroupName))

        // If no row has been selected yet, p1 and p2 are null and are passed to
        // makeSceneTransitionAnimation as they are.
        val p1 = sharedGroupName?.let { Pair<View, String?>(it, ViewCompat.getTransitionName(it)) }
        val p2 = sharedGroupCount?.let { Pair<View, String?>(it, ViewCompat.getTransitionName(it)) }
        val transitionActivityOptions = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity as Activity, p1, p2)

        startActivity(intent, transitionActivityOptions.toBundle())
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads everything it needs from the store.
         */
        fun newInstance(): ConsultaControleReprodutivoListaFragment {
            return ConsultaControleReprodutivoListaFragment()
        }
    }
}
