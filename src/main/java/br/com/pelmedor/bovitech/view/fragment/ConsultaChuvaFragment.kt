/*
 * Shows rainfall figures for the chosen pluviometros as a chart plus a list, in one of four
 * analysis types. The analysis spinner, the pluviometro button and the year and month dialogs turn
 * user input into creator calls. The @Subscribe handlers take the matching ConsultaChuvaStore
 * events, refresh button and caption text, and ask for a new analysis through creator.analisar
 * with the store's current filters. When the analysis event arrives, the store's current type
 * picks which chart builder and which list loader read store.getColetas(). The first onResume
 * starts the query, and its result handler marks the first pluviometro and hands that filter to
 * the creator.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaChuvaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.model.WrapperAnoMes
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.pelmedor.bovitech.store.ConsultaChuvaStore
import br.com.pelmedor.bovitech.util.FormatterDateXAxisValue
import br.com.pelmedor.bovitech.util.MyMarkerView
import br.com.pelmedor.bovitech.view.adapter.BaseRecyclerViewAdapter
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaChuvaAdapter
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaChuvaAnaliseAnualAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.AnaliseConsultaChuvaSpinnerAdapter
import br.com.pelmedor.bovitech.view.custom.TipoAnaliseConsultaChuva
import br.com.pelmedor.bovitech.view.dialog.AnoMesDialog
import br.com.pelmedor.bovitech.view.dialog.PluviometroDialog

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import org.joda.time.DateTime

/**
 * Holds no filter state of its own: the year, month, type and marked pluviometros are read back
 * from the store each time, so the store must have them set before any handler calls analisar.
 */
class ConsultaChuvaFragment : BioxBaseFragment<ConsultaChuvaStore, ConsultaChuvaActionsCreator>() {

    private lateinit var btnPluviometro: Button
    private lateinit var analiseSpinner: Spinner
    private lateinit var btnAno: Button
    private lateinit var btnMes: Button
    private lateinit var descricaoMesAno: TextView
    private lateinit var descricaoUnidadeMedida: TextView
    private lateinit var txtDiferenca: TextView
    private lateinit var grupoHeaderRecyclerView: ConstraintLayout

    private lateinit var analiseLineChart: LineChart
    private lateinit var analiseMensalBarChart: BarChart
    private lateinit var analiseAnualBarChart: BarChart
    private lateinit var analiseMediasAcumuladasBarChart: BarChart

    /**
     * Replaced by setUpRecyclerViewListener whenever the analysis type changes, because ANUAL uses
     * a different adapter class from the other types.
     */
    private lateinit var recyclerAdapter: BaseRecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView

    private lateinit var analiseSpinnerAdapter: AnaliseConsultaChuvaSpinnerAdapter
    private lateinit var analiseOnItemSelectedListener: AdapterView.OnItemSelectedListener

    /**
     * Makes sure creator.iniciarConsulta runs only on the first onResume of this instance, so
     * coming back to the screen keeps the current filters instead of restarting the query.
     */
    private var initialized: Boolean = false

    /**
     * Request codes passed to setTargetFragment when a dialog opens; onActivityResult uses them to
     * tell which dialog answered.
     */
    companion object {
        const val REQUEST_PLUVIOMETRO_DIALOG = 1
        const val REQUEST_ANO_DIALOG = 2
        const val REQUEST_MES_DIALOG = 3

        fun newInstance(): ConsultaChuvaFragment {
            return ConsultaChuvaFragment()
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_chuva
    }

    override fun updateUI() {

    }

    /**
     * Each dialog's answer is applied only on RESULT_OK, so a cancelled dialog leaves the filter
     * as it was. The extra keys read here must match the ones the dialogs put in their result
     * Intent. super is called for every request code, including ones handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PLUVIOMETRO_DIALOG -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The list of EntidadeMarcada carries the marked flag for each pluviometro;
                    // the creator gets the whole list, not only the marked entries.
                    val entidadesMarcadas = data!!.getParcelableArrayListExtra<EntidadeMarcada>("extra_entidades") as ArrayList<EntidadeMarcada>
                    creator.atualizarFiltroPluviometro(entidadesMarcadas)
                }
            }

            REQUEST_ANO_DIALOG -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Year and month dialogs both return a single WrapperAnoMes under the same
                    // key; the request code alone decides whether it becomes the year or the month
                    // filter.
                    val value = data!!.getParcelableExtra<WrapperAnoMes>("extra_entidade")
                    creator.atualizarFiltroAno(value!!)
                }
            }

            REQUEST_MES_DIALOG -> {
                if (resultCode == Activity.RESULT_OK) {
                    val value = data!!.getParcelableExtra<WrapperAnoMes>("extra_entidade")
                    creator.atualizarFiltroMes(value!!)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A new Bus is wrapped on each call, and the creator and store both get that same dispatcher,
     * so actions and store events share one channel.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = ConsultaChuvaActionsCreator.getInstance(dispatcher!!)
        store = ConsultaChuvaStore.getInstance(dispatcher!!)
    }

    /**
     * Only binds views; descricao1 and descricao2 become the month/year caption and the unit
     * caption used by updateDescricaoMesAno.
     */
    override fun setUpCustomViews(rootView: View) {
        this.analiseSpinner = rootView.findViewById(R.id.analise_spinner)
        this.btnPluviometro = rootView.findViewById(R.id.btn_pluviometros)
        this.btnAno = rootView.findViewById(R.id.btn_ano)
        this.btnMes = rootView.findViewById(R.id.btn_mes)

        this.analiseLineChart = rootView.findViewById(R.id.analise_line_chart)
        this.analiseMensalBarChart = rootView.findViewById(R.id.analise_mensal_bar_chart)
        this.analiseAnualBarChart = rootView.findViewById(R.id.analise_anual_bar_chart)
        this.analiseMediasAcumuladasBarChart = rootView.findViewById(R.id.analise_medias_acumuladas_bar_chart)

        this.descricaoMesAno = rootView.findViewById(R.id.descricao1_chart_label)
        this.descricaoUnidadeMedida = rootView.findViewById(R.id.descricao2_chart_label)

        this.grupoHeaderRecyclerView = rootView.findViewById(R.id.group_header_recycler_view)
        this.txtDiferenca = rootView.findViewById(R.id.diferenca_label)
        this.recyclerView = rootView.findViewById(R.id.recycler_view)
    }

    /**
     * Must run after setUpCustomViews, since every lateinit view it configures is bound there. It
     * also builds the first recycler adapter from the store's current type.
     */
    override fun setUpLayoutListeners() {
        analiseOnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The cast requires the spinner adapter to hold TipoAnaliseConsultaChuva values.
            // Choosing a type only tells the creator; the redraw happens in
            // onSetarTipoAnaliseFinishChangeEvent.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val value = parent.getItemAtPosition(position)
                creator.setarTipoAnalise(value as TipoAnaliseConsultaChuva)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        analiseSpinner.onItemSelectedListener = analiseOnItemSelectedListener
        // Its elements are filled later, in onIniciarConsultaFinishChangeEvent, from
        // TipoAnaliseConsultaChuva.getElementos().
        analiseSpinnerAdapter = AnaliseConsultaChuvaSpinnerAdapter()
        analiseSpinner.adapter = analiseSpinnerAdapter

        btnPluviometro.setOnClickListener { abrirPluviometroDialog() }

        btnAno.setOnClickListener { abrirAnoDialog() }

        btnMes.setOnClickListener { abrirMesDialog() }

        // One-time look of the daily line chart. Axis ranges and data are set on every load in
        // carregarAnaliseLineChart.
        with(analiseLineChart) {
            setBackgroundColor(Color.WHITE)
            description.isEnabled = false
            setTouchEnabled(true)
            setDrawGridBackground(false)

            // create a custom MarkerView (extend MarkerView) and specify the layout to use it
            val mv = MyMarkerView(this@ConsultaChuvaFragment.context, R.layout.custom_marker_view)
            mv.setChartView(this)
            marker = mv

            // enable scaling and dragging
            isDragEnabled = true
            setScaleEnabled(true)

            // force pinch zoom along both axis
            setPinchZoom(true)
            legend.isEnabled = false
        }

        // The three bar charts share this setup. In MPAndroidChart, value labels are drawn only
        // while fewer than 60 entries are visible, and the dotted grid and axis ranges are set
        // later by each loader.
        with(analiseMensalBarChart) {
            description.isEnabled = false
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)

            axisLeft.setDrawGridLines(false)
            legend.isEnabled = false
        }

        with(analiseAnualBarChart) {
            description.isEnabled = false
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)

            axisLeft.setDrawGridLines(false)
            legend.isEnabled = false
        }

        with(analiseMediasAcumuladasBarChart) {
            description.isEnabled = false
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)

            axisLeft.setDrawGridLines(false)
            legend.isEnabled = false
        }

        setUpRecyclerViewListener()
    }

    override fun onResume() {
        super.onResume()

        if (!initialized) {
            initialized = true
            creator.iniciarConsulta()
        }
    }

    /**
     * Called once at setup and again on every type change. The divider is added only while the
     * RecyclerView has no decoration, so repeated calls don't stack dividers. The layout manager
     * and animation are simply replaced each time.
     */
    private fun setUpRecyclerViewListener() {

        if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.ANUAL) {
            recyclerAdapter = ItemConsultaChuvaAnaliseAnualAdapter()
        } else {
            recyclerAdapter = ItemConsultaChuvaAdapter()
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)

        val draw = recyclerView.context.getDrawable(R.drawable.divider)
        if (draw != null && recyclerView.itemDecorationCount == 0) {
            val decorator = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            decorator.setDrawable(draw)
            recyclerView.addItemDecoration(decorator)
        }

        // The new adapter is attached last, so the next submitList from a carregarChuvasPor*
        // method goes to the adapter that matches the current type.
        recyclerView.adapter = recyclerAdapter
    }

    /**
     * Copies the store's collections, fixes the x range at 1 to 32 and sets the y top to the
     * largest quantidade. Entries with id -1 don't count toward that top. Example: quantidades
     * 12.5, 30 and 8, with id -1 on the 30, give a y range of 0 to 12.5.
     */
    private fun carregarAnaliseLineChart() {
        updateDescricaoMesAno()

        val listaEntity = ArrayList<WrapperItemConsultaChuva>()
        // An empty or null collection leaves listaEntity empty; the y maximum then stays 0 and the
        // chart gets an empty dataset.
        if (!store!!.getColetas().isNullOrEmpty()) {
            for (item in store!!.getColetas()) {
                listaEntity.add(item)
            }
        }

        analiseLineChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            enableGridDashedLine(1F, 1F, 0F)
            axisMaximum = 32f
            axisMinimum = 1F
        }

        val leftAxis = analiseLineChart.axisLeft
        analiseLineChart.axisRight.isEnabled = false
        leftAxis.enableGridDashedLine(1f, 1f, 0f)

        var max = 0F
        for (item in listaEntity) {
            if (item.id != -1L && item.quantidade > max) max = item.quantidade.toFloat()
        }

        leftAxis.axisMaximum = max
        leftAxis.axisMinimum = 0f

        // Data is set after both axes are configured, and animateX then replays the line over 1500
        // ms.
        setDataLineChart(listaEntity)

        analiseLineChart.animateX(1500)
    }

    /**
     * Every item becomes one point at x = item.dia, y = item.quantidade. The first call builds and
     * styles the dataset. Later calls only swap the values in dataset 0 and notify the chart, so
     * the styling and the disabled highlighting from the first call stay in place.
     */
    private fun setDataLineChart(lista: List<WrapperItemConsultaChuva>) {
        val values = ArrayList<Entry>()

        for (item in lista) {
            // The icon is attached to each entry, but setDrawIcons(false) on the dataset keeps it
            // from being drawn.
            val entry = Entry(
                    item.dia.toFloat(),
                    item.quantidade.toFloat(),
                    resources.getDrawable(R.drawable.bag_mask) // icon
            )
            values.add(entry)
        }

        val data: LineData

        if (analiseLineChart.data != null && analiseLineChart.data.dataSetCount > 0) {
            val set1 = analiseLineChart.data.getDataSetByIndex(0)
            (set1 as LineDataSet).setValues(values)
            set1.notifyDataSetChanged()
            analiseLineChart.data.notifyDataChanged()
            analiseLineChart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(values, "Chuva (mm)").apply {
                setDrawIcons(false)
                this.color = Color.BLACK
                this.setCircleColor(Color.BLUE)
                this.lineWidth = 1f
                this.circleRadius = 3f
                this.setDrawCircleHole(false)
                this.formLineWidth = 1f
                this.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                this.formSize = 15f
                this.valueTextSize = 9f
                this.enableDashedHighlightLine(10f, 5f, 0f)
                this.setDrawFilled(true)
                // The fill runs down to the left axis minimum, which carregarAnaliseLineChart sets
                // to 0, so the area under the line is shaded down to zero.
                this.fillFormatter = IFillFormatter { dataSet, dataProvider -> analiseLineChart.axisLeft.axisMinimum }
            }

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.fade_blue)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = Color.BLACK
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the datasets

            // create a data object with the datasets
            data = LineData(dataSets).apply {
                setDrawValues(false)
            }

            // set data
            analiseLineChart.apply {
                setHighlightPerDragEnabled(false)
                setHighlightPerTapEnabled(false)
                setData(data)
            }
        }
    }

    /**
     * Each dialog opens with the store's current filter, and setTargetFragment sends its result
     * back to onActivityResult under the matching request code.
     */
    private fun abrirPluviometroDialog() {
        val dialog = PluviometroDialog.newInstance(store.getFiltroPluviometros())
        dialog.setTargetFragment(this, REQUEST_PLUVIOMETRO_DIALOG)
        dialog.abrir(fragmentManager)
    }

    private fun abrirAnoDialog() {
        val dialog = AnoMesDialog.newInstance(store.getFiltroAnos())
        dialog.setTargetFragment(this, REQUEST_ANO_DIALOG)
        dialog.abrir(fragmentManager)
    }

    private fun abrirMesDialog() {
        // The same AnoMesDialog class serves both year and month; only the list passed in and the
        // request code differ.
        val dialog = AnoMesDialog.newInstance(store.getFiltroMeses())
        dialog.setTargetFragment(this, REQUEST_MES_DIALOG)
        dialog.abrir(fragmentManager)
    }


    private fun updateDescricaoBotaoPluviometro() {
        val qtdPluviometroExistente = store.getPluviometros().size
        val qtdPluviometrosMarcados = store.getFiltroPluviometrosMarcados().size

        val texto = if (qtdPluviometrosMarcados > 0) {
            when {
                qtdPluviometroExistente == qtdPluviometrosMarcados -> "Todos"
                qtdPluviometrosMarcados > 1 -> store.getFiltroPluviometrosMarcados()[0].displayName + " e outros"
                else -> store.getFiltroPluviometrosMarcados()[0].displayName
            }
        } else {
            "Selecione pluviômetros"
        }

        btnPluviometro.text = texto

    }

    /**
     * Caption is the month filter's descricao, a space, then the year filter. The second caption
     * reads "Chuva - Acumulado anual" only for ANUAL, and "Chuva (mm)" for every other type.
     */
    private fun updateDescricaoMesAno() {
        val texto = store.getFiltroMes()!!.descricao + " " + store.getFiltroAno()
        descricaoMesAno.text = texto

        val unit = if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.ANUAL) "Chuva - Acumulado anual" else "Chuva (mm)"
        descricaoUnidadeMedida.text = unit
    }

    private fun updateDescricaoBotaoAno() {
        btnAno.text = store.getFiltroAno().toString()
    }

    /**
     * Maps the month wrapper's id through TipoMeses, first to a month and then to its
     * abbreviation. The wrapper and its id must both be set before this runs.
     */
    private fun updateDescricaoBotaoMes() {
        btnMes.text = TipoMeses.obterAbreviacao(TipoMeses.obterPorCodigo(store.getWrapperMeses()!!.id!!.toInt()))
    }

    /**
     * Fills the analysis spinner first. When the store has no pluviometros it stops there, with no
     * filter and no analysis. Otherwise it builds an unmarked EntidadeMarcada for each
     * pluviometro, marks only the first, and passes the list to the creator, as a dialog result
     * would.
     */
    @Subscribe
    fun onIniciarConsultaFinishChangeEvent(event: ConsultaChuvaStore.IniciarConsultaFinishChangeEvent) {
        analiseSpinnerAdapter.updateElements(TipoAnaliseConsultaChuva.getElementos())
        if (store.getPluviometros().isEmpty()) {
            updateUI()
            return
        }

        val pluviometrosMarcados = ArrayList<EntidadeMarcada>()
        for (item in store.getPluviometros()) {
            pluviometrosMarcados.add(EntidadeMarcada(item.id, item.displayName, false))
        }
        pluviometrosMarcados[0].marcado = true
        creator.atualizarFiltroPluviometro(pluviometrosMarcados)
    }

    @Subscribe
    fun onSetarTipoAnaliseFinishChangeEvent(event: ConsultaChuvaStore.SetarTipoAnaliseFinishChangeEvent) {
        setUpRecyclerViewListener()
        consistirCampos()
        creator.analisar(store.getFiltroAno()!!, store.getFiltroMes(), store.getTipoAnalise()!!, store.getFiltroPluviometrosMarcados())
    }

    @Subscribe
    fun onAtualizarFiltroPluviometroFinishChangeEvent(event: ConsultaChuvaStore.AtualizarFiltroPluviometroFinishChangeEvent) {
        updateDescricaoBotaoPluviometro()
        updateDescricaoBotaoAno()
        updateDescricaoBotaoMes()

        creator.analisar(store.getFiltroAno()!!, store.getFiltroMes(), store.getTipoAnalise()!!, store.getFiltroPluviometrosMarcados())
    }

    @Subscribe
    fun onAtualizarFiltroAnoFinishChangeEvent(event: ConsultaChuvaStore.AtualizarFiltroAnoFinishChangeEvent) {
        updateDescricaoBotaoAno()
        updateDescricaoMesAno()
        creator.analisar(store.getFiltroAno()!!, store.getFiltroMes(), store.getTipoAnalise()!!, store.getFiltroPluviometrosMarcados())
    }

    @Subscribe
    fun onAtualizarFiltroMesFinishChangeEvent(event: ConsultaChuvaStore.AtualizarFiltroMesFinishChangeEvent) {
        updateDescricaoBotaoMes()
        updateDescricaoMesAno()
        creator.analisar(store.getFiltroAno()!!, store.getFiltroMes(), store.getTipoAnalise()!!, store.getFiltroPluviometrosMarcados())
    }

    @Subscribe
    fun onAnalisarFinishChangeEvent(event: ConsultaChuvaStore.AnalisarFinishChangeEvent) {
        if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.DIARIO) {
            carregarAnaliseLineChart()
            carregarChuvasPorDiario()
            return
        }

        if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.MENSAL) {
            carregarMensalBarChart()
            carregarChuvasPorMensal()
            return
        }

        if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.ANUAL) {
            carregarAnualBarChart()
            carregarChuvasPorAnual()
            return
        }

        if (store.getTipoAnalise() == TipoAnaliseConsultaChuva.MEDIAS_ACUMULADAS) {
            carregarMediasAcumuladasBarChart()
            carregarChuvasPorMediasAcumuladas()
            return
        }
    }

    /**
     * Hides every type-specific view first, then shows only the current type's set, so switching
     * types never leaves the previous chart on screen. The list header and list stay visible for
     * every type. DIARIO shows both filter buttons and both captions, MENSAL only the year button,
     * and ANUAL and MEDIAS_ACUMULADAS no filter buttons. The difference label appears only for
     * ANUAL.
     */
    private fun consistirCampos() {
        btnAno.visibility = View.GONE
        btnMes.visibility = View.GONE

        descricaoMesAno.visibility = View.GONE
        descricaoUnidadeMedida.visibility = View.GONE

        analiseLineChart.visibility = View.GONE
        analiseMensalBarChart.visibility = View.GONE
        analiseAnualBarChart.visibility = View.GONE
        analiseMediasAcumuladasBarChart.visibility = View.GONE

        grupoHeaderRecyclerView.visibility = View.VISIBLE
        txtDiferenca.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        when (store.getTipoAnalise()) {
            TipoAnaliseConsultaChuva.DIARIO -> {
                btnAno.visibility = View.VISIBLE
                btnMes.visibility = View.VISIBLE

                descricaoMesAno.visibility = View.VISIBLE
                descricaoUnidadeMedida.visibility = View.VISIBLE

                analiseLineChart.visibility = View.VISIBLE
            }

            TipoAnaliseConsultaChuva.MENSAL -> {
                btnAno.visibility = View.VISIBLE

                descricaoUnidadeMedida.visibility = View.VISIBLE

                analiseMensalBarChart.visibility = View.VISIBLE
            }

            TipoAnaliseConsultaChuva.ANUAL -> {
                descricaoUnidadeMedida.visibility = View.VISIBLE

                analiseAnualBarChart.visibility = View.VISIBLE
                txtDiferenca.visibility = View.VISIBLE
            }

            TipoAnaliseConsultaChuva.MEDIAS_ACUMULADAS -> {
                descricaoUnidadeMedida.visibility = View.VISIBLE

                analiseMediasAcumuladasBarChart.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Builds the data from scratch on every call, unlike the annual and cumulative-average charts.
     * Bars sit at x = 0, 1, 2 in list order, and each x gets the short month-plus-year label from
     * getLabelMensal.
     */
    private fun carregarMensalBarChart() {
        updateDescricaoMesAno()

        val listaEntity = ArrayList<WrapperItemConsultaChuva>()
        if (!store!!.getColetas().isNullOrEmpty()) {
            for (item in store!!.getColetas()) {
                listaEntity.add(item)
            }
        }

        val listaEntityWithoutTotal = ArrayList<WrapperItemConsultaChuva>()
        listaEntityWithoutTotal.addAll(listaEntity)
        // The first collection entry is left out of the bars, and of the y maximum below; the list
        // still shows it, through carregarChuvasPorMensal.
        listaEntityWithoutTotal.removeAt(0)

        val entries = ArrayList<BarEntry>()
        val descricao = hashMapOf<Float, String>()

        var index = 0f
        for (item in listaEntityWithoutTotal) {
            entries.add(
                    BarEntry(
                            index,
                            item.quantidade.toFloat(),
                            item
                    )
            )

            // The formatter receives this map from x position to text. The keys must be the same
            // Float indexes used for the BarEntry x values, or the axis shows no label for that
            // bar.
            descricao[index] = getLabelMensal(item, true)
            index++
        }

        val set: BarDataSet = BarDataSet(entries, "Chuva (mm)").apply {
            setDrawIcons(false)
            setGradientColor(ContextCompat.getColor(requireContext(), R.color.gradiente_blue), ContextCompat.getColor(requireContext(), R.color.lite_blue))
            barBorderWidth = 1F
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)

        analiseMensalBarChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            enableGridDashedLine(1F, 1F, 0F)
        }

        val leftAxis = analiseMensalBarChart.axisLeft
        analiseMensalBarChart.axisRight.isEnabled = false
        leftAxis.enableGridDashedLine(1f, 1f, 0f)

        var max = 0F
        for (item in listaEntityWithoutTotal) {
            if (item.id != -1L && item.quantidade > max) max = item.quantidade.toFloat()
        }

        // Example: kept quantidades 40, 95 and 12, all with ids other than -1, give a y range of 0
        // to 95.
        leftAxis.axisMaximum = max
        leftAxis.axisMinimum = 0f

        val data = BarData(dataSets)

        with(analiseMensalBarChart) {
            this.data = data
            xAxis.valueFormatter = FormatterDateXAxisValue(descricao)
            setFitBars(true)
            invalidate()
            animateXY(1500, 1500)
        }
    }

    /**
     * Same layout as the monthly chart: the first entry is dropped, bars sit at 0, 1, 2, and each
     * x gets a four-digit year label. Invalidate and animation run after both branches, so reloads
     * animate as well.
     */
    private fun carregarAnualBarChart() {
        updateDescricaoMesAno()

        val listaEntity = ArrayList<WrapperItemConsultaChuva>()
        if (!store!!.getColetas().isNullOrEmpty()) {
            for (item in store!!.getColetas()) {
                listaEntity.add(item)
            }
        }

        val listaEntityWithoutTotal = ArrayList<WrapperItemConsultaChuva>()
        listaEntityWithoutTotal.addAll(listaEntity)
        listaEntityWithoutTotal.removeAt(0)

        val descricao = hashMapOf<Float, String>()
        val entries = ArrayList<BarEntry>()

        var index = 0f
        for (item in listaEntityWithoutTotal) {
            entries.add(
                    BarEntry(
                            index,
                            item.quantidade.toFloat(),
                            item
                    )
            )
            descricao[index] = getLabelAnual(item)
            index++
        }


        // On later loads the values, the y maximum and the label formatter are replaced. The rest
        // of the setup in the else branch stays as it was on the first load.
        if (analiseAnualBarChart.data != null && analiseAnualBarChart.data.dataSetCount > 0) {
            val set1 = analiseAnualBarChart.data.getDataSetByIndex(0)
            (set1 as BarDataSet).setValues(entries)
            // Gives the same result as the loop in the first-load branch: the largest quantidade
            // among entries whose id is not -1, starting from 0.
            analiseAnualBarChart.axisLeft.axisMaximum = listaEntityWithoutTotal.fold(0F) { m, item -> if (item.id != -1L && item.quantidade > m) item.quantidade.toFloat() else m }
            analiseAnualBarChart.xAxis.valueFormatter = FormatterDateXAxisValue(descricao)
            analiseAnualBarChart.data.notifyDataChanged()
            analiseAnualBarChart.notifyDataSetChanged()
        } else {
            val set: BarDataSet = BarDataSet(entries, "Chuva (mm)").apply {
                setDrawIcons(false)
                setGradientColor(ContextCompat.getColor(requireContext(), R.color.gradiente_blue), ContextCompat.getColor(requireContext(), R.color.lite_blue))
                barBorderWidth = 1F
            }

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)

            analiseAnualBarChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                enableGridDashedLine(1F, 1F, 0F)
            }

            val leftAxis = analiseAnualBarChart.axisLeft
            analiseAnualBarChart.axisRight.isEnabled = false
            leftAxis.enableGridDashedLine(1f, 1f, 0f)

            var max = 0F
            for (item in listaEntityWithoutTotal) {
                if (item.id != -1L && item.quantidade > max) max = item.quantidade.toFloat()
            }

            leftAxis.axisMaximum = max
            leftAxis.axisMinimum = 0f

            val data = BarData(dataSets)

            with(analiseAnualBarChart) {
                this.data = data
                xAxis.valueFormatter = FormatterDateXAxisValue(descricao)
                setFitBars(true)
            }
        }

        analiseAnualBarChart.apply {
            invalidate()
            animateXY(1500, 1500)
        }
    }

    /**
     * Unlike the other bar charts, every entry is kept and each bar sits at x = item.id, so the
     * labels from getLabelMediasAcumuladas line up by id. Example: ids 2 to 6 give bars at 2..6 on
     * an axis from 1 to 7.
     */
    private fun carregarMediasAcumuladasBarChart() {
        updateDescricaoMesAno()

        val listaEntity = ArrayList<WrapperItemConsultaChuva>()
        if (!store!!.getColetas().isNullOrEmpty()) {
            for (item in store!!.getColetas()) {
                listaEntity.add(item)
            }
        }

        val descricao = hashMapOf<Float, String>()
        val entries = ArrayList<BarEntry>()

        for (item in listaEntity) {
            entries.add(
                    BarEntry(
                            item.id.toFloat(),
                            item.quantidade.toFloat(),
                            item
                    )
            )
            // Entries with id below 2 or above 6 get an empty label from getLabelMediasAcumuladas
            // but still get a bar.
            descricao[item.id.toFloat()] = getLabelMediasAcumuladas(item, true)
        }


        if (analiseMediasAcumuladasBarChart.data != null && analiseMediasAcumuladasBarChart.data.dataSetCount > 0) {
            val set1 = analiseMediasAcumuladasBarChart.data.getDataSetByIndex(0)
            (set1 as BarDataSet).setValues(entries)
            // Both maxima are recomputed on reload, since a new collection can bring other ids or
            // a higher quantidade. The y maximum here counts every entry, with no id -1 exclusion.
            analiseMediasAcumuladasBarChart.xAxis.axisMaximum = listaEntity.fold(0F) { m, item -> if (item.id > m) item.id.toFloat() else m } + 1
            analiseMediasAcumuladasBarChart.xAxis.valueFormatter = FormatterDateXAxisValue(descricao)
            analiseMediasAcumuladasBarChart.axisLeft.axisMaximum = listaEntity.fold(0F) { m, item -> if (item.quantidade > m) item.quantidade.toFloat() else m }
            analiseMediasAcumuladasBarChart.data.notifyDataChanged()
            analiseMediasAcumuladasBarChart.notifyDataSetChanged()
        } else {
            val set: BarDataSet = BarDataSet(entries, "Médias").apply {
                setDrawIcons(false)
                setGradientColor(ContextCompat.getColor(requireContext(), R.color.gradiente_blue), ContextCompat.getColor(requireContext(), R.color.lite_blue))
                barBorderWidth = 1F
            }

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)

            analiseMediasAcumuladasBarChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                enableGridDashedLine(1F, 1F, 0F)
                // Granularity 1 keeps the axis from placing labels between whole ids, where the
                // map has no text.
                granularity = 1F
            }

            // the bars are placed at x = id, so the axis must reach the largest id
            var max = 0F
            for (item in listaEntity) {
                if (item.id > max) max = item.id.toFloat()
            }

            analiseMediasAcumuladasBarChart.xAxis.axisMaximum = max + 1
            analiseMediasAcumuladasBarChart.xAxis.axisMinimum = 1F

            analiseMediasAcumuladasBarChart.xAxis.valueFormatter = FormatterDateXAxisValue(descricao)

            val leftAxis = analiseMediasAcumuladasBarChart.axisLeft
            analiseMediasAcumuladasBarChart.axisRight.isEnabled = false
            leftAxis.enableGridDashedLine(1f, 1f, 0f)

            max = 0F
            for (item in listaEntity) {
                if (item.quantidade > max) max = item.quantidade.toFloat()
            }

            leftAxis.axisMaximum = max
            leftAxis.axisMinimum = 0f

            val data = BarData(dataSets)

            with(analiseMediasAcumuladasBarChart) {
                this.data = data
                setFitBars(true)
            }
        }

        analiseMediasAcumuladasBarChart.apply {
            invalidate()
            animateXY(1500, 1500)
        }
    }

    /**
     * Keeps the first collection entry as given, then writes each later entry's label into its
     * data field before handing the list to the adapter.
     */
    private fun carregarChuvasPorDiario() {
        val items = ArrayList<WrapperItemConsultaChuva>()
        items.add(store.getColetas()[0])

        for (i in 1 until store.getColetas().size) {
            val item = store.getColetas()[i]
            item.data = getLabelDiario(item)
            items.add(item)
        }

        // The cast relies on WrapperItemConsultaChuva being a WrapperBaseRecyclerView so the
        // adapter accepts it.
        recyclerAdapter.submitList(items as List<WrapperBaseRecyclerView>)
    }

    /**
     * Keeps the first entry unlabelled, then writes the full month name and two-digit year into
     * each later entry.
     */
    private fun carregarChuvasPorMensal() {
        val items = ArrayList<WrapperItemConsultaChuva>()
        items.add(store.getColetas()[0])

        for (i in 1 until store.getColetas().size) {
            val item = store.getColetas()[i]
            item.data = getLabelMensal(item)
            items.add(item)
        }

        recyclerAdapter.submitList(items as List<WrapperBaseRecyclerView>)
    }

    /**
     * Lists every entry, including the first, sorted by descending id. Since getLabelAnual reads
     * the id as an epoch-millisecond instant, a larger id gives a later or equal year, so the
     * newest year comes first.
     */
    private fun carregarChuvasPorAnual() {
        val items = ArrayList<WrapperItemConsultaChuva>()

        items.addAll(store.getColetas())

        items.sortByDescending { it.id }

        for (item in items) {
            item.data = getLabelAnual(item)
        }

        recyclerAdapter.submitList(items as List<WrapperBaseRecyclerView>)
    }

    /**
     * Keeps only ids 2 to 6, in ascending order, and labels them in long form. Other ids still
     * appear as bars in the chart but not in the list.
     */
    private fun carregarChuvasPorMediasAcumuladas() {
        val items = ArrayList<WrapperItemConsultaChuva>()

        if (!store!!.getColetas().isNullOrEmpty()) {
            for (item in store!!.getColetas()) {
                if ((item.id >= 2) && (item.id < 7)) items.add(item)
            }
        }

        items.sortBy { it.id }

        for (item in items) {
            item.data = getLabelMediasAcumuladas(item, false)
        }

        recyclerAdapter.submitList(items as List<WrapperBaseRecyclerView>)
    }

    /**
     * Returns the text already in the entry's data field, so daily rows show whatever text the
     * store gave them.
     */
    private fun getLabelDiario(elemento: WrapperItemConsultaChuva): String {
        return elemento.data
    }

    /**
     * Takes the month from elemento.dia and the year from elemento.id, read by Joda DateTime as
     * epoch milliseconds. Only the last two digits of the year are kept, so year 2021 becomes
     * "21". With abreviarMes the full month name is replaced by the abbreviation.
     */
    private fun getLabelMensal(elemento: WrapperItemConsultaChuva, abreviarMes: Boolean = false): String {
        var mes = TipoMeses.obterPorDescricao(TipoMeses.obterPorCodigo(elemento.dia))

        mes = if (abreviarMes) TipoMeses.obterAbreviacao(TipoMeses.obterPorCodigo(elemento.dia)) else mes

        val ano = DateTime(elemento.id).year.toString().substring(2, 4)


        return "$mes $ano"
    }

    /**
     * Same epoch-millisecond reading of id as getLabelMensal, but returns the full year number as
     * text.
     */
    private fun getLabelAnual(elemento: WrapperItemConsultaChuva): String {
        val ano = DateTime(elemento.id).year

        return ano.toString()
    }

    private fun getLabelMediasAcumuladas(elemento: WrapperItemConsultaChuva, abreviar: Boolean): String {
        if ((elemento.id < 2) || (elemento.id > 6)) return ""

        if (abreviar) {
            return when {
                elemento.id == 6L -> "Histórica"
                elemento.id > 1 -> "${elemento.id} anos"
                else -> ""
            }
        }

        return when {
            elemento.id == 6L -> "Média histórica (todos anos)"
            else -> "Média últimos ${elemento.id} anos"
        }
    }
}
