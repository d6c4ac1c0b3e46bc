/*
 * Shows the resynchronization-protocol results of a reproductive-control query as a list of
 * groups, with a count of distinct animals and a card shown when there are no results.
 * initDependencies creates a dispatcher and hands that same instance to the store and the action
 * creator. setUpLayoutListeners uses the views that setUpCustomViews assigns, so it must run after
 * it; it then attaches the adapter and calls updateUI, which passes the store's elements to the
 * adapter. Tapping a group keeps its name and count views and asks the creator to open details.
 * The store event that follows, received by the subscriber method, starts the detail screen with a
 * shared-element transition built from those kept views.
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
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.activity.ConsultaControleReprodutivoActivity
import br.com.pelmedor.bovitech.view.activity.ConsultaControleReprodutivoDetalhesGrupoActivity
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoGroupAdapter
import br.com.pelmedor.bovitech.view.adapter.ConsultaControleReprodutivoGroupListener
import br.com.pelmedor.bovitech.view.adapter.GroupConsultaControleReprodutivo
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView
import br.com.pelmedor.bovitech.view.transitions.ReflowText
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

@Suppress("unused")
class ConsultaControleReprodutivoProtocoloRessincronizacoesFragment : BioxBaseFragment<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>() {

    private lateinit var emptyCardViewContent: TextView
    private lateinit var totalProtocolos: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var emptyCardViewContainer: CardView

    /**
     * Hold the name and count views from the most recent tap, for the event handler to use. They
     * stay null until a group is tapped, and then the matching transition pair is null too.
     */
    var sharedGroupName: BaselineGridTextView? = null
    var sharedGroupCount: TextView? = null

    /**
     * The adapter is built on first use. Stable IDs let the RecyclerView keep track of each item
     * across updates.
     */
    private val consultaControleReprodutivoGroupAdapter by lazy {
        ConsultaControleReprodutivoGroupAdapter(object: ConsultaControleReprodutivoGroupListener {

            override fun onItemSelected(item: GroupConsultaControleReprodutivo,
                                        groupName: BaselineGridTextView,
                                        groupCount: TextView) {

                // The views are stored before the creator call, so the handler that runs on the
                // resulting store event finds them already set.
                sharedGroupName = groupName
                sharedGroupCount = groupCount
                creator.abrirDetalhesGrupo(item)
            }

            // The two conditions are opposites. With 0 elements the empty card is chosen and the
            // list is not; with 3 elements it is the other way round.
            override fun onElementsUpdated(elementsSize: Int) {
                recyclerView.showView { elementsSize != 0 }
                emptyCardViewContainer.showView { elementsSize == 0 }
            }
        }).apply { setHasStableIds(true) }
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {

        totalProtocolos = rootView.findViewById(R.id.txt_total_itens_content)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {

        (activity as ConsultaControleReprodutivoActivity).setNavigationVisibility(false)

        recyclerView.adapter = consultaControleReprodutivoGroupAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)
        emptyCardViewContent.text = getString(R.string.consulta_controle_reprodutivo_empty_results)

        updateUI()
    }

    override fun updateUI() {

        val elements = store.elementsProtocoloRessincronizacoes

        // Total counts distinct animals, not protocol entries
        totalProtocolos.text = elements
                .distinctBy { it.animalID }
                .size
                .toString()
        // The adapter still gets every entry. For example, entries for animals A, A and B show a
        // total of "2" while three entries go to the list.
        consultaControleReprodutivoGroupAdapter.updateElementsCustom(elements)
    }

    /**
     * Otto calls this method when a posted event has this parameter type.
     */
    @Subscribe
    fun abrirDetalhesGroupChangeEvent(event: ConsultaControleReprodutivoStore.AbrirDetalhesGroupConsultaControleReprodutivo) {

        val intent = Intent(activity, ConsultaControleReprodutivoDetalhesGrupoActivity::class.java)
        // The tapped name view is added to the intent through ReflowText so the detail screen can
        // animate that text.
        ReflowText.addExtras(intent, ReflowText.ReflowableTextView(sharedGroupName))

        val pairName = sharedGroupName?.run { Pair<View, String?>(this, ViewCompat.getTransitionName(this)) }
        val pairCount = sharedGroupCount?.run { Pair<View, String?>(this, ViewCompat.getTransitionName(this)) }

        // The same tapped views are paired with their transition names to make the shared-element
        // animation.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity as Activity, pairName, pairCount)

        startActivity(intent, options.toBundle())
    }

    companion object {

        /**
         * Creates the fragment without arguments, since it reads all its data from the store.
         */
        fun newInstance(): ConsultaControleReprodutivoProtocoloRessincronizacoesFragment {
            return ConsultaControleReprodutivoProtocoloRessincronizacoesFragment()
        }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_controle_reprodutivo_protocolo_ressincronizacoes
}
