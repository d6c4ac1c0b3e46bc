/*
 * Shows the open protocol groups from the reproductive control store, with their total and an
 * empty-state card when there are none. Setup builds the dispatcher, store and creator, binds the
 * views, attaches the lazily built adapter and fills it from the store. Picking a group records
 * its name and count views and asks the creator to open the details. An
 * AbrirDetalhesGroupConsultaControleReprodutivo event then launches the details activity, with
 * those two recorded views as shared transition elements.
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

class ConsultaControleReprodutivoProtocolosAbertosFragment : BioxBaseFragment<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>() {

    private lateinit var totalProtocolosAbertos : TextView

    lateinit var recyclerView : RecyclerView

    lateinit var emptyCardViewContainer: CardView

    private lateinit var emptyCardViewContent: TextView

    /**
     * Built on first access, which is the adapter assignment in setUpLayoutListeners, so the
     * listener below exists before any element is delivered.
     */
    private val consultaControleReprodutivoGroupAdapter by lazy {
        val consultaControleReprodutivoGroupAdapter = ConsultaControleReprodutivoGroupAdapter(object: ConsultaControleReprodutivoGroupListener{
            override fun onItemSelected(item: GroupConsultaControleReprodutivo, groupName: BaselineGridTextView, groupCount: TextView) {
                // Both views are stored before the creator call, because the event handler reads
                // them to build the transition.
                sharedGroupName = groupName
                sharedGroupCount = groupCount
                creator.abrirDetalhesGrupo(item)
            }

            override fun onElementsUpdated(elementsSize: Int) {
                // Each view gets the opposite condition. For 0 elements the list gets false and
                // the empty card gets true; for 4 elements it is the reverse.
                recyclerView.showView { elementsSize != 0 }
                emptyCardViewContainer.showView { elementsSize == 0 }
            }
        })

        // RecyclerView rejects a change to stable ids once an adapter has observers. It is set
        // here, before the adapter is attached at the assignment in setUpLayoutListeners.
        consultaControleReprodutivoGroupAdapter.setHasStableIds(true)
        consultaControleReprodutivoGroupAdapter
    }

    override fun initDependencies() {
        // A new Bus is created each time dependencies are initialised, and the store and creator
        // are fetched with that dispatcher.
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_controle_reprodutivo_protocolos_abertos

    override fun setUpCustomViews(rootView: View) {
        totalProtocolosAbertos = rootView.findViewById(R.id.txt_total_itens_content)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    override fun setUpLayoutListeners() {
        // The cast throws if the fragment is hosted by any other activity.
        val activity = activity as ConsultaControleReprodutivoActivity

        activity.setNavigationVisibility(false)

        recyclerView.adapter = consultaControleReprodutivoGroupAdapter

        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)

        emptyCardViewContent.text = getString(R.string.consulta_controle_reprodutivo_empty_results)

        // Runs after the adapter is attached, so the first store data reaches the list.
        updateUI()
    }

    override fun updateUI() {
        val elementsProtocolosAbertos = store.elementsProtocolosAbertos

        // The total is the size of the whole list; 3 groups show "3".
        totalProtocolosAbertos.text = elementsProtocolosAbertos.size.toString()

        consultaControleReprodutivoGroupAdapter.updateElements(elementsProtocolosAbertos)
    }

    @Subscribe
    fun abrirDetalhesGroupChangeEvent(event: ConsultaControleReprodutivoStore.AbrirDetalhesGroupConsultaControleReprodutivo) {
        val intent = Intent(activity, ConsultaControleReprodutivoDetalhesGrupoActivity::class.java)

        ReflowText.addExtras(intent, ReflowText.ReflowableTextView(sharedGroupName))

        // Shared element transitions for the selected group's name and count views
        val pair1 = sharedGroupName?.let { Pair<View, String?>(it, ViewCompat.getTransitionName(it)) }
        val pair2 = sharedGroupCount?.let { Pair<View, String?>(it, ViewCompat.getTransitionName(it)) }

        // A pair is null when no view was recorded for it.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity as Activity, pair1, pair2)

        startActivity(intent, options.toBundle())
    }

    /**
     * Set only by onItemSelected, and null until a group has been picked.
     */
    var sharedGroupName : BaselineGridTextView? = null
    var sharedGroupCount : TextView? = null

    companion object {
        /**
         * Takes no arguments, so the fragment reads all its data from the store.
         */
        fun newInstance() : ConsultaControleReprodutivoProtocolosAbertosFragment {
            return ConsultaControleReprodutivoProtocolosAbertosFragment()
        }
    }

}
