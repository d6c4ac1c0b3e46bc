/*
 * Shows the store's insemination groups in a list, with a count of distinct animals and an
 * empty-state card, and opens a group's detail screen with shared-element transitions.
 * initDependencies gets the dispatcher, store and actions creator, setUpCustomViews binds the
 * views, and setUpLayoutListeners attaches the adapter and then calls updateUI. Selecting a row
 * saves that row's name and count views and asks the creator to open the group's details. The
 * store event that follows arrives at the Otto subscriber, which launches the detail activity and
 * animates the saved views.
 */
package br.com.pelmedor.bovitech.view.fragment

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

class ConsultaControleReprodutivoInseminacoesFragment : BioxBaseFragment<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>() {
    internal lateinit var emptyCardViewContainer: CardView
    private lateinit var emptyCardViewContent: TextView
    private lateinit var totalProtocolos: TextView
    internal lateinit var recyclerView: RecyclerView
    /**
     * This and sharedGroupCount hold the views of the most recently selected row and are read by
     * abrirDetalhesGroupChangeEvent; both stay null until a row is selected.
     */
    var sharedGroupName: BaselineGridTextView? = null
    var sharedGroupCount: TextView? = null
    private val consultaControleReprodutivoGroupAdapter by lazy {
        ConsultaControleReprodutivoGroupAdapter(
                object : ConsultaControleReprodutivoGroupListener {
                    override fun onItemSelected(item: GroupConsultaControleReprodutivo, groupName: BaselineGridTextView, groupCount: TextView) {
                        this@ConsultaControleReprodutivoInseminacoesFragment.sharedGroupName = groupName
                        this@ConsultaControleReprodutivoInseminacoesFragment.sharedGroupCount = groupCount
                        // The views must be saved before this call, because the detail screen
                        // opens from the event this call leads to, not from here.
                        creator.abrirDetalhesGrupo(item)
                    }

                    override fun onElementsUpdated(elementsSize: Int) {
                        // The list and the empty card are switched together, so exactly one of
                        // them is visible: the card when the adapter holds zero elements, the list
                        // otherwise.
                        recyclerView.showView { elementsSize != 0 }
                        emptyCardViewContainer.showView { elementsSize == 0 }
                    }
                }).apply { setHasStableIds(true) }
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        // The store and the creator are both requested with the same dispatcher.
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        totalProtocolos = rootView.findViewById(R.id.txt_total_itens_content)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyCardViewContainer = rootView.findViewById(R.id.empty_card_view_container)
        emptyCardViewContent = rootView.findViewById(R.id.empty_card_view_content)
    }

    public override fun setUpLayoutListeners() {
        (activity as ConsultaControleReprodutivoActivity).setNavigationVisibility(false)
        with(recyclerView) {
            adapter = consultaControleReprodutivoGroupAdapter
            layoutManager = LinearLayoutManager(activity)
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        }
        emptyCardViewContent.text = getString(R.string.consulta_controle_reprodutivo_empty_results)
        // This runs last because updateUI needs the views bound and the adapter attached.
        updateUI()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_controle_reprodutivo_inseminacoes
    }

    override fun updateUI() {
        val list = store.elementsInseminacoesGroup
        // Count distinct animals
        val uni = HashSet<Any?>()
        // HashSet.add returns false for a value already present, so the filter keeps only the
        // first occurrence of each animalID. For example, IDs [7, 7, 9] give "2", and all null IDs
        // together count as one.
        totalProtocolos.text = list.map { it.animalID }.filter { uni.add(it) }.count().toString()
        consultaControleReprodutivoGroupAdapter.updateElementsCustom(list)
    }

    companion object {
        fun newInstance() = ConsultaControleReprodutivoInseminacoesFragment()
    }

    @Subscribe
    fun abrirDetalhesGroupChangeEvent(event: AbrirDetalhesGroupConsultaControleReprodutivo) {
        val openDetails = Intent(activity, ConsultaControleReprodutivoDetalhesGrupoActivity::class.java)
        ReflowText.addExtras(openDetails, ReflowText.ReflowableTextView(sharedGroupName))

        // Each pair is built only when its view is non-null; otherwise null is passed in its
        // place.
        val groupNamePairs = sharedGroupName?.let { Pair<View, String?>(it, ViewCompat.getTransitionName(it)) }
        var groupCountPairs: Pair<View, String?>? = null
        sharedGroupCount?.let { groupCountPairs = Pair(it, ViewCompat.getTransitionName(it)) }

        // activity!! throws if the fragment is no longer attached when the event arrives.
        val transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, groupNamePairs, groupCountPairs)

        startActivity(openDetails, transitionOptions.toBundle())
    }

}
