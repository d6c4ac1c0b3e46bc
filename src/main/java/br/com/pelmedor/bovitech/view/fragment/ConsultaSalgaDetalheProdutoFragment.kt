/*
 * Shows a consumption summary for the selected products against their target, plus a list of
 * detail items, with minus and plus controls that change how many recent consumptions are
 * analysed. User actions go to the actions creator, and results come back as store events that the
 * @Subscribe handlers turn into a redraw through updateUI, which reads everything from the store.
 * setUpCustomViews binds the lateinit views and must run before setUpLayoutListeners, which uses
 * them and posts the first load 500 ms later. Each change to the count runs a chain: progress
 * dialog, creator action, count-changed event, item reload, then the items-finished event.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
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
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaSalgaDetalheProdutoAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialogFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

/**
 * Keeps no data of its own beyond view references; every displayed value is read from the
 * ConsultaSalgaStore when an event arrives.
 */
class ConsultaSalgaDetalheProdutoFragment :
    BioxBaseFragment<ConsultaSalgaStore, ConsultaSalgaActionsCreator>() {


    private lateinit var info: ImageButton
    private lateinit var nomeProduto: TextView
    private lateinit var consumo: TextView
    private lateinit var metaConsumo: TextView
    private lateinit var indicadorImageView: ImageView
    private lateinit var diferenca: TextView
    private lateinit var descricaoDiferenca: TextView

    private lateinit var gropoResumo: Group
    private lateinit var emptyView: ConstraintLayout

    private lateinit var botaoMenos: Button
    private lateinit var quantidadeConsumo: EditText
    private lateinit var botaoMais: Button


    private lateinit var recyclerView: RecyclerView

    /**
     * Built on first access in setUpRecyclerViewListener; the same instance later receives every
     * setData call from updateUI.
     */
    private val recyclerAdapter by lazy { ItemConsultaSalgaDetalheProdutoAdapter() }

    companion object{
        /**
         * Request code given to setTargetFragment so the info dialog can report back to this
         * fragment under it.
         */
        const val REQUEST_ALERTA_DIALOG = 999
        fun newInstance(): ConsultaSalgaDetalheProdutoFragment =
            ConsultaSalgaDetalheProdutoFragment()
    }

    override fun initDependencies() {
        // The creator and the store are both obtained with this same dispatcher, so actions sent
        // by the creator reach the store that raises the events handled here.
        dispatcher = Dispatcher.get(Bus())
        creator = ConsultaSalgaActionsCreator.getInstance(dispatcher)
        store = ConsultaSalgaStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {

        info = rootView.findViewById(R.id.info)

        nomeProduto = rootView.findViewById(R.id.nome_produto)
        consumo = rootView.findViewById(R.id.consumo)
        metaConsumo = rootView.findViewById(R.id.meta_consumo)
        indicadorImageView = rootView.findViewById(R.id.indicador_image_view_2)
        diferenca = rootView.findViewById(R.id.txt_diferenca)
        descricaoDiferenca = rootView.findViewById(R.id.txt_descricao_diferenca)

        botaoMenos = rootView.findViewById(R.id.button_minus)
        quantidadeConsumo = rootView.findViewById(R.id.quantidade_consumo)
        // Not editable, so the count changes only through the minus and plus buttons and the
        // store's value.
        quantidadeConsumo.isEnabled = false
        botaoMais = rootView.findViewById(R.id.button_plus)

        recyclerView = rootView.findViewById(R.id.recycler_view)

        gropoResumo = rootView.findViewById(R.id.group_resumo)
        emptyView = rootView.findViewById(R.id.empty_view)
    }

    override fun setUpLayoutListeners() {

        // Opens a dialog explaining the consumption, target and analysed-days fields.
        info.setOnClickListener {
            BioxDialogFragment.newInstance(
                "Detalhe da suplementação por produto",
                "Avalia o consumo médio dos animais, de um determinado produto, em todas as localidades que está sendo aplicado.\n \n" +
                        "Consumo: Mostra o consumo médio dos animais conforme o total de dias selecionado.\n" +
                        "                            \n" +
                        "Meta: Mostra a meta de consumo indicada pelo fabricante, conforme os produtos aplicados nos dias analisados.\n" +
                        "\n" +
                        "Consumos analisados: Seleciona a quantidade de dias que contemplarão as salgas que serão analisadas nos indicadores acima, considerando da data atual para mais antiga.",
            ).apply {
                setTargetFragment(this@ConsultaSalgaDetalheProdutoFragment, REQUEST_ALERTA_DIALOG)
            }.abrir(fragmentManager)
        }


        botaoMenos.setOnClickListener {
            decrementarConsumo()
        }
        botaoMais.setOnClickListener {
            incrementarConsumo()
        }

        setUpRecyclerViewListener()

        // Posted to the main looper 500 ms after the listeners are set; its finish event is what
        // first shows the summary group.
        Handler(Looper.getMainLooper()).postDelayed(
        {
            creator.detalharPorProduto(store.getIdsProdutosSelecionados())
        }, 500)



    }

    fun incrementarConsumo() {

        // The dialog is shown at once and hidden in onAtualizarConsumoAnalisadosChangeEvent, once
        // the store reports the new count.
        showProgressDialog("Aguarde, analisando últimos dias...")

        // 300 ms delay before the creator action; the decrement path below uses the same delay and
        // flow.
        Handler(Looper.getMainLooper()).postDelayed(
        {
            creator.incrementarConsumoAnalisados()
        }, 300)

    }

    fun decrementarConsumo() {

        showProgressDialog("Aguarde, analisando últimos dias...")

        Handler(Looper.getMainLooper()).postDelayed(
        {
            creator.decrementarConsumoAnalisados()
        }, 300)

    }

    @Subscribe
    fun onDetalharPorProdutoFinishChangeEvent(event: ConsultaSalgaStore.DetalharPorProdutoFinishChangeEvent){

        // The summary group is shown and the empty view hidden only after the first detail load
        // finishes.
        gropoResumo.visibility = View.VISIBLE
        updateUI()

        emptyView.visibility = View.GONE
    }

    @Subscribe
    fun onAtualizarConsumoAnalisadosChangeEvent(event: ConsultaSalgaStore.AtualizarConsumoAnalisadosChangeEvent){

        // Order matters here. The buttons and the count are refreshed first, then the items are
        // reloaded with the new store.getQuantidadeAnalise(). That reload's finish event runs updateUI.
        atualizarConsumoAnalisado()

        // Closes the dialog opened by incrementarConsumo or decrementarConsumo, before the item
        // reload starts.
        hideProgressDialog()

        creator.atualizarItensDetalheProduto(store.getIdsProdutosSelecionados(), store.getQuantidadeAnalise())

    }

    @Subscribe
    fun onAtualizarItensDetalheProdutoFinishChangeEvent(event: ConsultaSalgaStore.AtualizarItensDetalheProdutoFinishChangeEvent){
        // Redraws the whole screen, summary included, from the store values produced by the
        // reload.
        updateUI()
    }

    private fun setUpRecyclerViewListener() {
        // Vertical list, not reversed, so items appear in the order the store gives them.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.layout_animation_slide_right
        )

        // The divider is added only if the drawable resolves; with null, the list has no
        // decoration.
        recyclerView.context.getDrawable(R.drawable.divider)?.let {

            val itemDecoration =
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(it)
                }

            recyclerView.addItemDecoration(itemDecoration)

        }

        recyclerView.adapter = recyclerAdapter
    }

    override fun updateUI() {

        // Percentage by which the average consumption is above or below the target
        var percentualVariacao = (store.wrapperDetalhePorProduto.consumo / store.wrapperDetalhePorProduto.meta - 1) * 100



        nomeProduto.text = store.wrapperDetalhePorProduto.nomeProdutos

        consumo.text = store.wrapperDetalhePorProduto.getdescricaoConsumoMedio()
        metaConsumo.text = store.wrapperDetalhePorProduto.getdescricaoMeta()

        // Infinity and NaN are shown as 0%, so a missing target never prints as a number.
        diferenca.text =
            BioxTextUtils.decimalFormatter(
                (if (percentualVariacao.isInfinite() || percentualVariacao.isNaN()) {
                    0.0
                } else {
                    percentualVariacao
                })
            ) + "%"


        // The meta check comes first because NaN fails every comparison and Infinity would
        // otherwise pick the up arrow; the last else is reached only by NaN.
        val idDrawable: Int = if (store.wrapperDetalhePorProduto.meta == 0.0 || percentualVariacao == 0.0) {
            R.drawable.ic_baseline_dehaze_24
        } else if (percentualVariacao < 0) {
            R.drawable.ic_baseline_arrow_downward_24
        } else if (percentualVariacao > 0) {
            R.drawable.ic_baseline_arrow_upward_24
        } else {
            R.drawable.ic_baseline_dehaze_24
        }

        loadDrawable(indicadorImageView, idDrawable, R.color.color_palha)

        // Same branch order as the icon, so the text and the arrow always agree.
        val msgDescricaoDiferenca =
            if (store.wrapperDetalhePorProduto.meta == 0.0){
                "Sem meta"
            } else if (percentualVariacao == 0.0){
                "Na meta"
            } else if (percentualVariacao < 0){
                "Abaixo meta"
            } else {
                "Acima meta"
            }

        descricaoDiferenca.text = msgDescricaoDiferenca

        // Also syncs the buttons and the count on the first load, which does not pass through the
        // count-changed event.
        atualizarConsumoAnalisado()


        recyclerView.visibility = View.VISIBLE
        // toMutableList hands the adapter a new list rather than the store's own list.
        recyclerAdapter.setData(store.listaItensDetalhePorProduto.toMutableList())
    }

    private fun atualizarConsumoAnalisado() {
        // The store alone decides the limits; this method only mirrors its flags and count.
        botaoMenos.isEnabled = store.getBotaoMenosHabilitado()
        botaoMais.isEnabled = store.getBotaoMaisHabilitado()
        quantidadeConsumo.setText(store.getQuantidadeAnalise().toString())
    }

    /**
     * Starts work only when cancelPotentialWork returns true; the ImageView gets an AsyncDrawable
     * tied to the new task before the task runs with the drawable id and the color id.
     */
    private fun loadDrawable(imageView: ImageView, id: Int, idColor: Int) {
        if (DrawableWorkerTask.cancelPotentialWork(id, imageView)) {
            val task = DrawableWorkerTask(context, imageView)
            val asyncDrawable = DrawableWorkerTask.AsyncDrawable(requireContext().resources, null, task)
            imageView.setImageDrawable(asyncDrawable)
            task.execute(id, idColor)
        }
    }



    /**
     * Layout resource id given to the base class.
     */
    override fun getFragmentLayout(): Int = R.layout.fragment_consulta_salga_detalhe_produto
}
