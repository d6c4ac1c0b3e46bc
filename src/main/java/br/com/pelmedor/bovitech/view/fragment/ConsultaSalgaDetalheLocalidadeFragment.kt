/*
 * Shows the salting-supplement summary for the locality the store has selected: names, average
 * consumption against its target, the percentage difference with an arrow icon and label, and a
 * list of per-item details. The store and creator are bound in initDependencies and the views in
 * setUpCustomViews. setUpLayoutListeners then wires the buttons and list and, after a delay, asks
 * the creator to load the detail. Results come back as Otto events to the @Subscribe methods,
 * which read the store in updateUI. The plus and minus buttons change how many records are
 * analysed, and that triggers a second event round-trip that reloads the list.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaSalgaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaSalgaStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.DrawableWorkerTask
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaSalgaDetalheLocalidadeAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialogFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

/**
 * The base fragment is typed with this store and creator, which are assigned in initDependencies
 * and read by every handler below.
 */
class ConsultaSalgaDetalheLocalidadeFragment :
    BioxBaseFragment<ConsultaSalgaStore, ConsultaSalgaActionsCreator>() {

    companion object {
        /**
         * Request code passed with setTargetFragment when the info dialog is opened, so the dialog
         * can identify this fragment as its caller.
         */
        const val REQUEST_ALERTA_DIALOG: Int = 999

        fun newInstance() = ConsultaSalgaDetalheLocalidadeFragment()
    }

    private lateinit var info: ImageButton
    private lateinit var nomeLocalidade: TextView
    private lateinit var nomeSetor: TextView
    private lateinit var consumo: TextView
    private lateinit var metaConsumo: TextView
    private lateinit var indicadorImageView: ImageView
    private lateinit var diferenca: TextView
    private lateinit var descricaoDiferenca: TextView
    private lateinit var botaoMenos: Button
    private lateinit var botaoMais: Button
    private lateinit var quantidadeConsumo: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var gropoResumo: Group
    private lateinit var emptyView: ConstraintLayout

    /**
     * Created on first access in setUpRecyclerViewListener; updateUI then refills the same
     * instance through setData.
     */
    private val recyclerAdapter: ItemConsultaSalgaDetalheLocalidadeAdapter by lazy {
        ItemConsultaSalgaDetalheLocalidadeAdapter()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_salga_detalhe_localidade
    }

    /**
     * Creator and store are both obtained with the same dispatcher, which is built here over a new
     * Otto Bus.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = ConsultaSalgaActionsCreator.getInstance(dispatcher)
        store = ConsultaSalgaStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        info = rootView.findViewById(R.id.info)
        nomeLocalidade = rootView.findViewById(R.id.nome_localidade)
        nomeSetor = rootView.findViewById(R.id.nome_setor)
        consumo = rootView.findViewById(R.id.consumo)
        metaConsumo = rootView.findViewById(R.id.meta_consumo)
        indicadorImageView = rootView.findViewById(R.id.indicador_image_view_2)
        diferenca = rootView.findViewById(R.id.txt_diferenca)
        descricaoDiferenca = rootView.findViewById(R.id.txt_descricao_diferenca)
        botaoMenos = rootView.findViewById(R.id.button_minus)
        quantidadeConsumo = rootView.findViewById(R.id.quantidade_consumo)
        // The field is display-only, so the analysed count changes only through the plus and minus
        // buttons.
        quantidadeConsumo.isEnabled = false

        botaoMais = rootView.findViewById(R.id.button_plus)

        recyclerView = rootView.findViewById(R.id.recycler_view)

        gropoResumo = rootView.findViewById(R.id.group_resumo)

        emptyView = rootView.findViewById(R.id.empty_view)
    }

    override fun setUpLayoutListeners() {
        info.setOnClickListener {
            BioxDialogFragment.newInstance(
                "Detalhe da suplementação por localidade",
                "Consumo:  Mostra o consumo médio dos animais conforme o total de salgas selecionado.\n                            \n" +
                "Meta:  Mostra a meta de consumo indicada pelo fabricante, conforme os produtos aplicados nas salgas analisadas.\n                            \n" +
                "Consumos analisados:  Seleciona a quantidade de salgas que serão analisadas nos indicadores acima, considerando da aplicação mais recente para mais antiga.\n                            \n" +
                "O bloco com a informação \"em andamento\" é referente a última salga realizada na localidade, sendo necessária uma nova aplicação para o cálculo."
            ).apply {
                setTargetFragment(this@ConsultaSalgaDetalheLocalidadeFragment, REQUEST_ALERTA_DIALOG)
            }.abrir(fragmentManager)
        }
        botaoMenos.setOnClickListener { decrementarConsumo() }
        botaoMais.setOnClickListener { incrementarConsumo() }

        setUpRecyclerViewListener()

        // The initial load is posted 500 ms later on the main thread; its completion arrives as
        // DetalharPorLocalidadeFinishChangeEvent.
        Handler(Looper.getMainLooper()).postDelayed({
            creator.detalharPorLocalidade(store.getIdLocalidadeSelecionada())
        }, 500)
    }

    /**
     * Shows the progress dialog before posting the store change 300 ms later; the dialog is hidden
     * in onAtualizarQuantidadeConsumo.
     */
    fun incrementarConsumo() {
        showProgressDialog("Aguarde, analisando últimas salgas...")
        Handler(Looper.getMainLooper()).postDelayed({
            creator.incrementarQuantidadeConsumo()
        }, 300)
    }

    /**
     * Mirrors incrementarConsumo; the store's count and button flags are read back afterwards in
     * atualizarConsumoAnalisado.
     */
    fun decrementarConsumo() {
        showProgressDialog("Aguarde, analisando últimas salgas...")
        Handler(Looper.getMainLooper()).postDelayed({
            creator.decrementarQuantidadeConsumo()
        }, 300)
    }

    /**
     * First load finished: the summary group is shown and the empty view hidden once the views
     * have been filled from the store.
     */
    @Subscribe
    fun onDetalharPorLocalidadeFinishChangeEvent(event: ConsultaSalgaStore.DetalharPorLocalidadeFinishChangeEvent) {
        gropoResumo.visibility = View.VISIBLE
        updateUI()
        emptyView.visibility = View.GONE
    }

    /**
     * Second step of a plus or minus click: refreshes the buttons, hides the progress dialog, then
     * requests the items for the new count. That request ends in
     * onAtualizarItensDetalheLocalidadeFinishChangeEvent.
     */
    @Subscribe
    fun onAtualizarQuantidadeConsumo(event: ConsultaSalgaStore.AtualizarQuantidadeConsumoChangeEvent) {
        atualizarConsumoAnalisado()
        hideProgressDialog()
        creator.atualizarItensDetalheLocalidade(store.getIdLocalidadeSelecionada(), store.getQuantidadeAnalise())
    }

    @Subscribe
    fun onAtualizarItensDetalheLocalidadeFinishChangeEvent(event: ConsultaSalgaStore.AtualizarItensDetalheLocalidadeFinishChangeEvent) {
        updateUI()
    }

    /**
     * A vertical list with a slide-in layout animation. The divider decoration is added only when
     * the drawable resolves to non-null.
     */
    private fun setUpRecyclerViewListener() {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.layout_animation_slide_right
        )
        recyclerView.layoutAnimation = controller

        val dividerDrawable = recyclerView.context.getDrawable(R.drawable.divider)
        if (dividerDrawable != null) {
            val dividerItemDecoration =
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(dividerDrawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        recyclerView.adapter = recyclerAdapter
    }

    /**
     * Fills every summary view from store.wrapperDetalhePorLocalidade and reloads the list. For
     * example, consumo 1.2 and meta 1.0 give (1.2 / 1.0 - 1) * 100 = 20, which shows an up arrow
     * and "Acima meta". A meta of 0 makes the ratio infinite, or NaN when consumo is also 0.
     */
    override fun updateUI() {
        nomeLocalidade.text = store.wrapperDetalhePorLocalidade.nomeLocalidade
        nomeSetor.text = store.wrapperDetalhePorLocalidade.nomeSetor
        consumo.text = store.wrapperDetalhePorLocalidade.getdescricaoConsumoMedio()
        metaConsumo.text = store.wrapperDetalhePorLocalidade.getdescricaoMeta()
        val porcentagem = (((store.wrapperDetalhePorLocalidade.consumo / store.wrapperDetalhePorLocalidade.meta) - 1) * 100)
        // Only the displayed text falls back to 0 when the ratio is undefined
        val porcentagemExibida = if (porcentagem.isInfinite() || porcentagem.isNaN()) {
            0.0
        } else {
            porcentagem
        }
        diferenca.text = "${BioxTextUtils.decimalFormatter(porcentagemExibida)}%"
        // The neutral icon stays when meta is 0 or the difference is exactly 0. A NaN percentage
        // also keeps it, because both comparisons below are false for NaN.
        var indicador = R.drawable.ic_baseline_dehaze_24
        if (!(store.wrapperDetalhePorLocalidade.meta == 0.0 || porcentagem == 0.0)) {
            if (porcentagem < 0) {
                indicador = R.drawable.ic_baseline_arrow_downward_24
            } else if (porcentagem > 0) {
                indicador = R.drawable.ic_baseline_arrow_upward_24
            }
        }
        // R.color.color_palha is passed as a resource id and is used by the drawable task together
        // with the icon id.
        loadDrawable(indicadorImageView, indicador, R.color.color_palha)
        // Branch order matters: a zero meta must be tested first, since its percentage is not
        // finite. An exact hit (0.0) reads "Na meta", as its neutral icon shows.
        val descDiferenca = when {
            store.wrapperDetalhePorLocalidade.meta == 0.0 -> {
                "Sem meta"
            }
            porcentagem == 0.0 -> {
                "Na meta"
            }
            porcentagem < 0.0 -> {
                "Abaixo meta"
            }
            else -> {
                "Acima meta"
            }
        }
        descricaoDiferenca.text = descDiferenca
        atualizarConsumoAnalisado()
        quantidadeConsumo.setText(store.getQuantidadeAnalise().toString())
        recyclerView.visibility = View.VISIBLE
        // The adapter receives a mutable copy of the store's list rather than the list itself.
        recyclerAdapter.setData(store.listaItensDetalhePorLocalidade.toMutableList())
    }

    /**
     * Minus is disabled at a count of 1, so the buttons cannot go below one analysed record. Plus
     * takes its state from the store, overriding the true set just above.
     */
    private fun atualizarConsumoAnalisado() {
        botaoMais.isEnabled = true
        botaoMenos.isEnabled = true
        if (store.getQuantidadeAnalise() == 1) {
            botaoMenos.isEnabled = false
        }
        botaoMais.isEnabled = store.getBotaoMaisHabilitado()
        quantidadeConsumo.setText(store.getQuantidadeAnalise().toString())
    }

    /**
     * Runs only when DrawableWorkerTask.cancelPotentialWork returns true for this id and view. The
     * view is first given an AsyncDrawable that wraps the new task with no bitmap. The task is
     * then executed with the icon id and color id.
     */
    private fun loadDrawable(imageView: ImageView, resId: Int, color: Int) {
        if (DrawableWorkerTask.cancelPotentialWork(
                resId,
                imageView
            )
        ) {
            val task = DrawableWorkerTask(
                context,
                imageView
            )
            // The non-null assertion throws if the fragment is not attached to a context when the
            // icon loads.
            val placeholder = context!!.resources
            val asyncDrawable = DrawableWorkerTask.AsyncDrawable(
                placeholder,
                null,
                task
            )
            imageView.setImageDrawable(asyncDrawable)
            task.execute(resId, color)
        }
    }
}
