/*
 * Details screen for one selected group of reproductive-control results. A ViewPager with tabs
 * holds the pages given by ConsultaControleReprodutivoDetalhesPagerAdapter. The header shows the
 * group name and item count read from ConsultaControleReprodutivoStore. When an animal or birth
 * item is picked in the list fragment, the screen opens ConsultaAnimalActivity with a scene
 * transition and passes the Sisbov number. The list fragment reaches this activity through the
 * listener set in onAttachFragment.
 */
package br.com.pelmedor.bovitech.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoNascimento
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.TransitionHelper
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoDetailsFragmentListener
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoDetalhesListFragment
import br.com.pelmedor.bovitech.view.transitions.ReflowText
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Bus

private const val FRAGMENT_COUNT = 2

class ConsultaControleReprodutivoDetalhesGrupoActivity :
    BioxBaseActivity<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>(),
    ConsultaControleReprodutivoDetailsFragmentListener {

    private lateinit var viewpager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Holds the most recently attached list fragment.
     */
    private var listFragment: ConsultaControleReprodutivoDetalhesListFragment? = null

    override fun resolveActivityLayoutResource(): Int {
        return R.layout.activity_consulta_controle_reprodutivo_detalhes
    }

    /**
     * setUpToolbar runs here, after store is assigned, because it reads the group name and item
     * count from the store.
     */
    override fun initDependencies() {
        val bus = Bus()
        dispatcher = Dispatcher.get(bus)
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)

        setUpToolbar()
    }

    /**
     * Setting the listener on attach also covers list fragments that the FragmentManager recreates
     * itself, so item clicks still reach this activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ConsultaControleReprodutivoDetalhesListFragment) {
            fragment.setConsultaControleReprodutivoDetailsFragmentListener(this)
            listFragment = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViewPager()
    }

    override fun onItemConsultaReprodutivoSelected(item: ItemConsultaReprodutivo) {
        abrirConsultaAnimal(item.numeroSisbov)
    }

    /**
     * A birth item is opened by the calf's identification number; with no number, the user gets an
     * info toast.
     */
    override fun onItemConsultaReprodutivoNascimentoSelected(item: ItemConsultaReprodutivoNascimento) {
        val identificacao = item.numeroIdentificacaoCria
        if (identificacao != null) {
            abrirConsultaAnimal(identificacao)
        } else {
            BioxToastUtils.showInfoToast(this, "Animal não possui identificação")
        }
    }

    override fun setUpWindowAnimations() {

    }

    /**
     * Nothing is set up while store is null.
     */
    override fun setUpToolbar() {
        val s = store
        if (s != null) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val headerViewTitle = findViewById<BaselineGridTextView>(R.id.header_view_title)
            val headerViewSubtitle = findViewById<TextView>(R.id.header_view_subtitle)

            val currentSelectedGroupItemCount = s.getCurrentSelectedGroupItemCount()
            // Without a group name in the store, the title falls back to the dialog's default
            // title string.
            val currentSelectedGroupName = s.getCurrentSelectedGroupName() ?: getString(R.string.dialog_consulta_controle_reprodutivo_group_details_title)
            val subtitle = "Quantidade: $currentSelectedGroupItemCount"

            // The toolbar's own title and subtitle are cleared because the header views show the
            // text instead.
            toolbar.title = ""
            toolbar.subtitle = ""
            headerViewTitle.text = currentSelectedGroupName
            headerViewSubtitle.text = subtitle

            // Reflow of the header title runs only when a real group name is shown. The check
            // compares the text against the fallback title, so a group whose name equals that
            // string gets no reflow either.
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementStart(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {
                    if (currentSelectedGroupName != getString(R.string.dialog_consulta_controle_reprodutivo_group_details_title)) {
                        ReflowText.setupReflow(intent, headerViewTitle)
                    }
                }

                override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {
                    if (currentSelectedGroupName != getString(R.string.dialog_consulta_controle_reprodutivo_group_details_title)) {
                        ReflowText.setupReflow(ReflowText.ReflowableTextView(headerViewTitle))
                    }
                }
            })

            setSupportActionBar(toolbar)
            val supportActionBar = supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The toolbar hides its title but keeps the up arrow.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setUpViewPager() {
        viewpager = findViewById(R.id.viewpager)
        val adapter = ConsultaControleReprodutivoDetalhesPagerAdapter(supportFragmentManager)
        viewpager.adapter = adapter

        tabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewpager)
        // The tab indicator is drawn in white.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * The Sisbov number goes to ConsultaAnimalActivity under the extra key EXTRA_NUMERO_SISBOV.
     * The transition participants come from TransitionHelper.
     */
    private fun abrirConsultaAnimal(sisbov: String) {
        val pairs = TransitionHelper.createSafeTransitionParticipants(this, true)

        val intent = Intent(this, ConsultaAnimalActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *pairs)
        intent.putExtra("EXTRA_NUMERO_SISBOV", sisbov)
        startActivity(intent, options.toBundle())
    }
}
