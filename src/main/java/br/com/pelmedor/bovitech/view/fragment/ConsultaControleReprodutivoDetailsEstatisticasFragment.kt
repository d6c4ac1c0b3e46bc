/*
 * Shows a pie chart for the group currently selected in ConsultaControleReprodutivoStore, titled
 * with that group's name, with a RecyclerView legend beneath it. setUpCustomViews binds the
 * lateinit views and configures the chart, and setUpLayoutListeners then attaches the legend
 * adapter and calls updateUI, which needs those views already bound. updateUI builds five slices
 * whose values are random numbers below the group's item count. It gives the same color list to
 * the data set and the legend adapter. Tapping a slice shows its label and percentage both in a
 * toast and in the highlight text.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.PieChartLegendAdapter

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.squareup.otto.Bus

import java.util.Locale
import java.util.Random

class ConsultaControleReprodutivoDetailsEstatisticasFragment :
    BioxBaseFragment<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>() {

    private lateinit var chart: PieChart
    private lateinit var chartCaptions: RecyclerView
    private lateinit var chartTitle: TextView
    private lateinit var chartHighlightText: TextView
    /**
     * Created on first use with the chartColors list that updateUI also assigns to each data set.
     */
    private val chartCaptionsAdapter: PieChartLegendAdapter by lazy {
        PieChartLegendAdapter(colors = chartColors)
    }
    /**
     * Five ColorTemplate palettes joined in this order, so the first slices take VORDIPLOM_COLORS.
     */
    private val chartColors: MutableList<Int> by lazy {
        val list = mutableListOf<Int>()
        listOf(
            ColorTemplate.VORDIPLOM_COLORS,
            ColorTemplate.JOYFUL_COLORS,
            ColorTemplate.COLORFUL_COLORS,
            ColorTemplate.LIBERTY_COLORS,
            ColorTemplate.PASTEL_COLORS
        ).forEach {
            list.addAll(it.asList())
        }
        list
    }
    private lateinit var dataSet: PieDataSet
    /**
     * Kept so that each new selection cancels the previous toast before showing its own.
     */
    private var toast: Toast? = null


    companion object {
        fun newInstance() = ConsultaControleReprodutivoDetailsEstatisticasFragment()
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        chartTitle = rootView.findViewById(R.id.grafico_title)
        chart = rootView.findViewById(R.id.grafico)
        chartCaptions = rootView.findViewById(R.id.grafico_legenda)
        chartHighlightText = rootView.findViewById(R.id.grafico_highlight)
        chart.apply {
            description.isEnabled = false
            setDrawEntryLabels(false)
            setDrawCenterText(false)
            setDrawMarkers(true)
            isDrawHoleEnabled = false
            isRotationEnabled = false
            isHighlightPerTapEnabled = true

            setTouchEnabled(true)
            // show percentage
            setUsePercentValues(true)
            // Adds 24 of extra top padding, leaving the left, right and bottom offsets at zero.
            setExtraOffsets(0f, 24f, 0f, 0f)

            // The built-in legend is off because chartCaptions lists the slice labels instead.
            legend.isEnabled = false
        }
        chartCaptions.layoutManager = LinearLayoutManager(context)
    }

    override fun setUpLayoutListeners() {
        chartCaptions.adapter = chartCaptionsAdapter
        updateUI()
    }

    override fun updateUI() {
        chartTitle.text = store.getCurrentSelectedGroupName()
        // data processing
        val total = store.getCurrentSelectedGroupItemCount()
        val list = mutableListOf<PieEntry>()

        // With total 10, each of the five values falls in 0..9 and the labels run "entrada 1" to
        // "entrada 5".
        for (i in 1..5) {
            list.add(PieEntry(getRandomNum(total).toFloat(), "entrada $i"))
        }

        val set = PieDataSet(list, "group name").apply {
            sliceSpace = 0.5f
            selectionShift = 4f
            colors = chartColors
        }
        dataSet = set

        val data = PieData(set)
        // Together with setUsePercentValues, each slice shows its share of the sum.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(12f)
        // When the fragment has no context, the value text keeps the chart's default color.
        context?.let {
            data.setValueTextColor(ContextCompat.getColor(it, R.color.marrom))
        }

        // The listener is replaced on every updateUI so that it reads the current data's sum.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val entry = e as PieEntry
                // Values 2, 3, 5, 0, 0 give yValueSum 10, so tapping the slice worth 5 yields
                // 50.0.
                val percentage = entry.value / data.yValueSum * 100
                // Renders as, for example, "entrada 3" on one line and "50.0%" on the next.
                val captionText = String.format(
                    Locale.getDefault(),
                    "%s\n%2.1f%%",
                    entry.label,
                    percentage
                )
                toast?.cancel()
                toast = BioxToastUtils.showToast(
                    context,
                    captionText
                )
                toast?.show()
                chartHighlightText.text = captionText
            }

            override fun onNothingSelected() {
                chartHighlightText.text = ""
            }

        })

        chart.apply {
            this.data = data
            // Clears any selection left over from the previous data before redrawing.
            highlightValues(null)
            invalidate()
        }
        // Labels follow the same order as the slices, matching the legend rows to the chart.
        val captionList = list.map {
            it.label
        }
        chartCaptionsAdapter.updateLabels(captionList)
    }

    /**
     * nextInt requires a positive bound, so a group item count of zero or less gives 0
     * without calling it.
     */
    private fun getRandomNum(range: Int) = if (range > 0) Random().nextInt(range) else 0

    override fun getFragmentLayout(): Int =
        R.layout.fragment_consulta_controle_reprodutivo_group_details_estatisticas


}
