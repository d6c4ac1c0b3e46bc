/*
 * Builds the summary tab of a reproductive management record: gestation diagnosis counts, discard
 * totals and a pregnancy index, plus four pie charts of discard causes, body condition scores,
 * gynecological evaluation types and protocol status. onResume asks the actions creator to start
 * the tab once, and the methods annotated with Otto's @Subscribe react to store events by calling
 * updateUI. updateUI reads the record from the store and rebuilds each section, hiding a section's
 * card when its flag on the record is off or when it has nothing to show. All four chart listeners
 * share one toast field, so a tap on any chart replaces the toast left by an earlier tap.
 * setUpLayoutListeners and updateUI use the views bound in setUpCustomViews, so they only work
 * after it has run.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.store.ManejoControleReprodutivoStore;
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.PieChartLegendAdapter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * The generic arguments fix the types of the inherited store and creator fields, which
 * initDependencies assigns and the rest of the class reads.
 */
public class ManejoControleReprodutivoAbaResumoFragment extends BioxBaseFragment<ManejoReprodutivoStore, ManejoReprodutivoActionsCreator> {

    /**
     * Holds the most recent toast from any chart tap so the next tap can cancel it before showing
     * its own.
     */
    private Toast toast;

    private TextView txtMatrizesDiagnosticadasCheias;
    private TextView txtMatrizesDiagnosticadasVazias;
    private TextView txtMatrizesDiagnosticadasTotal;
    private TextView txtMatrizesDescartadasTotal;
    private TextView txtIndiceGestacao;
    private TextView txtHighlightLabel;
    /**
     * Instance flag, so only the first onResume of this fragment object calls iniciarAbaResumo and
     * later resumes skip it.
     */
    private boolean initialized = false;
    private PieChart pieResumoDescarteChart;
    private RecyclerView legendRecyclerView;

    /**
     * Each of the remaining chart sections has three parts: a chart, a RecyclerView acting as its
     * legend, and a label that shows the selected slice.
     */
    private PieChart escoreCorporalChart;
    private RecyclerView escoreCorporalChartLegenda;
    private TextView escoreCorporalHighlightLabel;

    private PieChart avaliacaoGinecologicaChart;
    private RecyclerView avaliacaoGinecologicaLegenda;
    private TextView avaliacaoGinecologicaHighlightLabel;

    private PieChart protocoloReprodutivoChart;
    private RecyclerView protocoloReprodutivoLegenda;
    private TextView protocoloReprodutivoHighlightLabel;

    /**
     * Section containers whose visibility the handle methods switch; reproducaoContainer wraps the
     * counters and the discard chart.
     */
    private CardView reproducaoContainer;
    private CardView cardAvaliacaoEscoreCorporal;
    private CardView cardAvaliacaoGinecologica;
    private CardView cardProtocoloReprodutivo;

    /**
     * Plain factory with no arguments; the fragment keeps no state until its views are bound and
     * the store is read.
     */
    public static ManejoControleReprodutivoAbaResumoFragment newInstance() {
        return new ManejoControleReprodutivoAbaResumoFragment();
    }

    @Override
    public void initDependencies() {
        // Creator and store are both obtained from this same dispatcher instance, which is how
        // actions from the creator and events from the store are tied together here.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoReprodutivoActionsCreator.Companion.getInstance(dispatcher);
        store = ManejoReprodutivoStore.Companion.getInstance(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag before the call means a second resume skips the request even if the
        // first one has not produced an event yet.
        if (!initialized) {
            initialized = true;
            creator.iniciarAbaResumo();
        }
    }

    @Override
    public void setUpCustomViews(View view) {
        // Every view field is bound here, and each handle method dereferences these fields without
        // null checks, so this must run before any update.
        reproducaoContainer = view.findViewById(R.id.reproducao_container);

        txtMatrizesDiagnosticadasCheias = view.findViewById(R.id.matrizes_diagnosticadas_cheias_content);
        txtMatrizesDiagnosticadasVazias = view.findViewById(R.id.matrizes_diagnosticadas_vazias_content);
        txtMatrizesDiagnosticadasTotal = view.findViewById(R.id.matrizes_diagnosticadas_total_content);
        txtMatrizesDescartadasTotal = view.findViewById(R.id.matrizes_descartadas_total_content);
        txtIndiceGestacao = view.findViewById(R.id.indice_gestacao_content);

        /* Resumo Descartes */
        txtHighlightLabel = view.findViewById(R.id.grafico_reprodutivo_highlight);
        pieResumoDescarteChart = view.findViewById(R.id.grafico_reprodutivo);
        legendRecyclerView = view.findViewById(R.id.grafico_reprodutivo_legenda);

        /* Avaliação Escore Corporal */
        cardAvaliacaoEscoreCorporal = view.findViewById(R.id.reproducao_avaliacao_escore_corporal);
        escoreCorporalHighlightLabel = view.findViewById(R.id.grafico_avaliacao_escore_corporal_highlight);
        escoreCorporalChart = view.findViewById(R.id.grafico_avaliacao_escore_corporal);
        escoreCorporalChartLegenda = view.findViewById(R.id.grafico_avaliacao_escore_corporal_legenda);

        /* Avaliação Ginecólogica */
        cardAvaliacaoGinecologica = view.findViewById(R.id.reproducao_avaliacao_ginecolica);
        avaliacaoGinecologicaHighlightLabel = view.findViewById(R.id.grafico_avaliacao_ginecologica_highlight);
        avaliacaoGinecologicaChart = view.findViewById(R.id.grafico_avaliacao_ginecologica);
        avaliacaoGinecologicaLegenda = view.findViewById(R.id.grafico_avaliacao_ginecologica_legenda);

        /* Protocolo Reprodutivo */
        cardProtocoloReprodutivo = view.findViewById(R.id.reproducao_protocolo_reprodutivo);
        protocoloReprodutivoHighlightLabel = view.findViewById(R.id.grafico_protocolo_reprodutivo_highlight);
        protocoloReprodutivoChart = view.findViewById(R.id.grafico_protocolo_reprodutivo);
        protocoloReprodutivoLegenda = view.findViewById(R.id.grafico_protocolo_reprodutivo_legenda);
    }

    @Override
    public void setUpLayoutListeners() {
        // Applies the same look and touch behaviour to all four charts before any data is set, so
        // later setData calls only need to supply values.
        setUpChartConfigs(pieResumoDescarteChart);
        setUpChartConfigs(escoreCorporalChart);
        setUpChartConfigs(avaliacaoGinecologicaChart);
        setUpChartConfigs(protocoloReprodutivoChart);

        // A RecyclerView lays out no rows without a layout manager, so each legend list gets a
        // vertical LinearLayoutManager here before its adapter is set in the handle methods.
        legendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        escoreCorporalChartLegenda.setLayoutManager(new LinearLayoutManager(getContext()));
        avaliacaoGinecologicaLegenda.setLayoutManager(new LinearLayoutManager(getContext()));
        protocoloReprodutivoLegenda.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void updateUI() {
        // Each section reads the record from the store again and dereferences it without a null
        // check, so updateUI needs the store to already hold a ManejoControleReprodutivo.
        handleReproducaoContent();
        handleAvaliacaoEscoreCorporal();
        handleAvaliacaoGinecologica();
        handleProtocoloReprodutivo();
    }

    @Subscribe
    public void onItemManejoControleReprodutivoAdicionadoSuccessChangeEvent(ManejoControleReprodutivoStore.ItemManejoControleReprodutivoAdicionarSuccessEvent itemManejoReprodutivoAdicionarSuccessEvent) {
        // Adding an item can change any counter or chart, so the whole tab is rebuilt rather than
        // a single section.
        updateUI();
    }

    @Subscribe
    public void onItemManejoControleReprodutivoRemoverSuccessChangeEvent(ManejoControleReprodutivoStore.ItemManejoControleReprodutivoRemoverSuccessEvent itemManejoReprodutivoRemoverSuccessEvent) {
        // Removal also triggers a full rebuild, so counts that drop to zero hide their charts or
        // cards through the same checks used on first display.
        updateUI();
    }

    @Subscribe
    public void onIniciarAbaResumoChangeEvent(ManejoReprodutivoStore.IniciarAbaResumoChangeEvent iniciarAbaResumoChangeEvent) {
        // With no record in the store yet, the start request is sent again instead of drawing;
        // only when a record exists does the tab render.
        if (store.getManejoControleReprodutivo() == null) {
            creator.iniciarAbaResumo();
        } else {
            updateUI();
        }
    }

    @Subscribe
    public void onAdicionarItemSuccessChangeEvent(ManejoReprodutivoStore.AdicionarItemSuccessChangeEvent adicionarItemSuccessChangeEvent) {
        // Rebuilds every section when the store reports that an item was added successfully.
        updateUI();
    }

    /**
     * The chart's own legend, entry labels, centre text and hole are turned off because each chart
     * uses a separate RecyclerView legend and label TextView instead. setUsePercentValues makes
     * slice values show as percentages, which the PercentFormatter set on the data then labels
     * with a percent sign; rotation is disabled but tapping still selects a slice. The 24-unit top
     * offset adds space above the pie.
     */
    private void setUpChartConfigs(PieChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.setDrawMarkers(true);
        chart.setDrawHoleEnabled(false);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setTouchEnabled(true);
        chart.setUsePercentValues(true);
        chart.setExtraOffsets(0, 24, 0, 0);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Fills the four counters and the pregnancy index, then builds the discard-cause chart and its
     * legend; when the record's diagnosis flag is false, only the container is hidden and none of
     * the views are touched.
     */
    private void handleReproducaoContent() {

        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        boolean isRealizarDiagnosticoGestacao = manejoControleReprodutivo.getRealizarDiagnosticoGestacao();

        if (isRealizarDiagnosticoGestacao) {

            reproducaoContainer.setVisibility(View.VISIBLE);

            List<ItemManejoControleReprodutivo> itensManejoControleReprodutivo = manejoControleReprodutivo.getItens();
            Map<CausaDescarte, Integer> descartesCausa = new HashMap<>();
            int matrizesDiagnosticadasCheias = 0;
            int matrizesDiagnosticadasVazias = 0;
            int matrizesDescartadas = 0;

            // A single pass over all items, with no CRIA filter here unlike the other sections.
            // Diagnosis and discard are counted independently, so one item can raise both a
            // diagnosis count and the discard count.
            for (ItemManejoControleReprodutivo itemManejoControleReprodutivo : itensManejoControleReprodutivo) {
                EstadoDiagnosticoReprodutivo estadoDiagnostico = itemManejoControleReprodutivo.getEstadoDiagnostico();
                // Items with no diagnosis state count toward neither bucket; any state other than
                // CHEIA counts as empty.
                if (estadoDiagnostico != null) {
                    if (estadoDiagnostico.equals(EstadoDiagnosticoReprodutivo.CHEIA)) {
                        matrizesDiagnosticadasCheias++;
                    } else {
                        matrizesDiagnosticadasVazias++;
                    }
                }
                CausaDescarte causaDescarte = itemManejoControleReprodutivo.getCausaDescarte();
                if (causaDescarte != null) {
                    matrizesDescartadas++;
                    Integer quantidadeCausa = descartesCausa.get(causaDescarte);
                    // First sighting of a cause stores 1 and later sightings add 1; for example
                    // causes A, B, A give {A=2, B=1} with matrizesDescartadas = 3.
                    descartesCausa.put(causaDescarte, quantidadeCausa == null ? 1 : quantidadeCausa + 1);
                }
            }

            int totalMatrizesDiagnosticadas = matrizesDiagnosticadasCheias + matrizesDiagnosticadasVazias;
            // Zero diagnosed items give an index of 0 instead of dividing by zero. Example: 3 full
            // and 1 empty give 3 / 4 = 0.75.
            double indiceGestancao = totalMatrizesDiagnosticadas == 0 ? 0 : ((double)matrizesDiagnosticadasCheias / (double)totalMatrizesDiagnosticadas);
            String cheiasText = String.format(Locale.getDefault(), "%d", matrizesDiagnosticadasCheias);
            String vaziasText = String.format(Locale.getDefault(), "%d", matrizesDiagnosticadasVazias);
            String diagnosticadasTotalText = String.format(Locale.getDefault(), "%d", totalMatrizesDiagnosticadas);
            String descartadasTotalText = String.format(Locale.getDefault(), "%d", matrizesDescartadas);
            // The cast truncates rather than rounds: 2 full out of 3 diagnosed gives 0.666…, so
            // the text is "66%", and 0.75 gives "75%".
            String indiceGestacaoText = String.format(Locale.getDefault(), "%d%%", (int) (indiceGestancao * 100));

            txtMatrizesDiagnosticadasCheias.setText(cheiasText);
            txtMatrizesDiagnosticadasVazias.setText(vaziasText);
            txtMatrizesDiagnosticadasTotal.setText(diagnosticadasTotalText);
            txtMatrizesDescartadasTotal.setText(descartadasTotalText);
            txtIndiceGestacao.setText(indiceGestacaoText);

            // With no discards, the chart, legend and label are hidden, but the code below still
            // runs and sets an empty data set and an empty legend.
            boolean mostrarGraficoDescarte = matrizesDescartadas > 0;

            pieResumoDescarteChart.setVisibility(mostrarGraficoDescarte ? View.VISIBLE : View.GONE);
            legendRecyclerView.setVisibility(mostrarGraficoDescarte ? View.VISIBLE : View.GONE);
            txtHighlightLabel.setVisibility(mostrarGraficoDescarte ? View.VISIBLE : View.GONE);

            ArrayList<PieEntry> entries = new ArrayList<>();

            // HashMap iteration order is unspecified, so the order of the slices may differ
            // between rebuilds; the legend is built from this same entries list, so it keeps the
            // same order as the chart.
            for (Map.Entry<CausaDescarte, Integer> entry : descartesCausa.entrySet()) {
                String causaDescarteDescricao = StringUtils.capitalize(entry.getKey().getDescricao());
                entries.add(new PieEntry(entry.getValue(), causaDescarteDescricao));
            }

            // The five library palettes are joined into one list; the data set takes colors by
            // slice index, wrapping around when there are more slices than colors, and the legend
            // adapter receives this same list.
            ArrayList<Integer> colors = new ArrayList<>();

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            // The label string is never shown, because the chart legend is disabled in
            // setUpChartConfigs.
            PieDataSet dataSet = new PieDataSet(entries, "Causas Descarte");
            dataSet.setSliceSpace(0.5f);
            // The selected slice is pushed outward by this amount so the tapped cause stands out.
            dataSet.setSelectionShift(4f);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // Together with setUsePercentValues, each slice shows its share of the total instead
            // of its raw count.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.marrom));

            pieResumoDescarteChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry pieEntry = ((PieEntry) e);

                    // Computes the percentage directly from the data sum: a cause with 2 of 8
                    // discards gives 2 / 8 * 100 = 25.0, shown as "25.0%" by the %2.1f format.
                    float v = pieEntry.getValue() / data.getYValueSum() * 100;
                    // Entries were built from integer counts, so the cast gets back the exact
                    // count for the toast.
                    int quantidade = (int) pieEntry.getValue();

                    String toastText = String.format(Locale.getDefault(), "%s\nQuantidade: %d", pieEntry.getLabel(), quantidade);
                    String highlightText = String.format(Locale.getDefault(), "%s\n%2.1f%%", pieEntry.getLabel(), v);

                    // Cancelling first keeps quick taps on any of the four charts from stacking
                    // toasts in a queue.
                    if (toast != null) {
                        toast.cancel();
                    }

                    // The helper's result is stored in the shared field and shown only if it is
                    // not null.
                    toast = BioxToastUtils.showToast(getContext(), toastText);
                    if(toast != null) {
                        toast.show();
                    }

                    // The label shows the name and percentage while the toast shows the name and
                    // raw count, so both views of the same slice are offered.
                    txtHighlightLabel.setText(highlightText);
                }

                @Override
                public void onNothingSelected() {
                    // Tapping outside a slice deselects it and empties the label.
                    txtHighlightLabel.setText("");
                }
            });

            // The listener is attached before setData; its closure captures this rebuild's data
            // object, so the percentages in the label follow the current sums.
            pieResumoDescarteChart.setData(data);

            // Clearing highlights after new data is set drops any selection that referred to the
            // previous entries; invalidate then redraws the chart.
            pieResumoDescarteChart.highlightValues(null);
            pieResumoDescarteChart.invalidate();

            ArrayList<String> legendas = new ArrayList<>();

            for (PieEntry pieEntry : entries) {
                legendas.add(pieEntry.getLabel());
            }

            // The legend gets labels in entry order plus the full palette, so each label lines up
            // with its slice by position.
            PieChartLegendAdapter adapterLegenda = new PieChartLegendAdapter(legendas, colors);
            legendRecyclerView.setAdapter(adapterLegenda);

        } else {
            reproducaoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Counts non-CRIA items by body condition score and draws them as a pie chart with a legend
     * and a tap label; the card is hidden when the flag is off or when no item has a score.
     */
    private void handleAvaliacaoEscoreCorporal () {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        boolean isRealizarAvaliacaoEscoreCorporal = manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal();

        if (isRealizarAvaliacaoEscoreCorporal) {

            cardAvaliacaoEscoreCorporal.setVisibility(View.VISIBLE);

            List<ItemManejoControleReprodutivo> itensManejoControleReprodutivo = manejoControleReprodutivo.getItens();
            Map<EscoreCorporal, Integer> quantidadeItensPorEscoreCorporal = new HashMap<>();

            for (ItemManejoControleReprodutivo itemManejoControleReprodutivo : itensManejoControleReprodutivo) {

                // Items whose animal type is CRIA are left out; an item with a null type is still
                // counted, because the equals call is made on the constant.
                if (TipoAnimalManejado.CRIA.equals(itemManejoControleReprodutivo.getTipoAnimalManejado())) {
                    continue;
                }

                // Items with no score are skipped, so the chart only divides the scored items
                // among themselves.
                EscoreCorporal escoreCorporal = itemManejoControleReprodutivo.getEscoreCorporal();
                if (escoreCorporal != null) {
                    Integer quantidadeEscoreCorporal = quantidadeItensPorEscoreCorporal.get(escoreCorporal);
                    quantidadeItensPorEscoreCorporal.put(escoreCorporal, quantidadeEscoreCorporal == null ? 1 : quantidadeEscoreCorporal + 1);
                }
            }

            // Returning here leaves the previous chart data in place but hidden; the next rebuild
            // that finds scores replaces it.
            if (quantidadeItensPorEscoreCorporal.isEmpty()) {
                cardAvaliacaoEscoreCorporal.setVisibility(View.GONE);
                return;
            }

            cardAvaliacaoEscoreCorporal.setVisibility(View.VISIBLE);

            ArrayList<PieEntry> entries = new ArrayList<>();

            // Same unordered HashMap iteration as the discard chart, so slice order may change
            // between updates while the legend keeps the same order as the slices.
            for (Map.Entry<EscoreCorporal, Integer> entry : quantidadeItensPorEscoreCorporal.entrySet()) {
                String escoreCorporalDescricao = StringUtils.capitalize(entry.getKey().getDescricao());
                entries.add(new PieEntry(entry.getValue(), escoreCorporalDescricao));
            }

            ArrayList<Integer> colors = new ArrayList<>();

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            PieDataSet dataSet = new PieDataSet(entries, "Escore Corporal");
            dataSet.setSliceSpace(0.5f);
            dataSet.setSelectionShift(4f);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.marrom));

            escoreCorporalChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry pieEntry = ((PieEntry) e);

                    // A score with 3 of 12 counted items gives 3 / 12 * 100 = 25.0, shown as
                    // "25.0%".
                    float v = pieEntry.getValue() / data.getYValueSum() * 100;
                    int quantidade = (int) pieEntry.getValue();

                    String toastText = String.format(Locale.getDefault(), "%s\nQuantidade: %d", pieEntry.getLabel(), quantidade);
                    String highlightText = String.format(Locale.getDefault(), "%s\n%2.1f%%", pieEntry.getLabel(), v);

                    // Uses the same shared toast as the other charts, so a tap here cancels a
                    // toast left by any chart.
                    if (toast != null) {
                        toast.cancel();
                    }

                    toast = BioxToastUtils.showToast(getContext(), toastText);
                    if(toast != null) {
                        toast.show();
                    }

                    escoreCorporalHighlightLabel.setText(highlightText);
                }

                @Override
                public void onNothingSelected() {
                    escoreCorporalHighlightLabel.setText("");
                }
            });

            escoreCorporalChart.setData(data);

            // Drops any selection from the previous data before redrawing.
            escoreCorporalChart.highlightValues(null);
            escoreCorporalChart.invalidate();

            ArrayList<String> legendas = new ArrayList<>();

            for (PieEntry pieEntry : entries) {
                legendas.add(pieEntry.getLabel());
            }

            PieChartLegendAdapter adapterLegenda = new PieChartLegendAdapter(legendas, colors);
            escoreCorporalChartLegenda.setAdapter(adapterLegenda);

        } else {
            cardAvaliacaoEscoreCorporal.setVisibility(View.GONE);
        }

    }

    /**
     * Counts non-CRIA items by gynecological evaluation type in the same way as the body score
     * section and hides its card when the flag is off or no item has a type.
     */
    private void handleAvaliacaoGinecologica () {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        boolean isRealizarAvaliacaoGinecologica = manejoControleReprodutivo.getRealizarAvaliacaoGinecologica();

        if (isRealizarAvaliacaoGinecologica) {

            cardAvaliacaoGinecologica.setVisibility(View.VISIBLE);

            List<ItemManejoControleReprodutivo> itensManejoControleReprodutivo = manejoControleReprodutivo.getItens();
            Map<TipoAvaliacaoGinecologica, Integer> quantidadeItensPorTipoAvaliacaoGinecologica = new HashMap<>();

            for (ItemManejoControleReprodutivo itemManejoControleReprodutivo : itensManejoControleReprodutivo) {

                // CRIA items are excluded, as in the body score and protocol sections.
                if (TipoAnimalManejado.CRIA.equals(itemManejoControleReprodutivo.getTipoAnimalManejado())) {
                    continue;
                }

                TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica = itemManejoControleReprodutivo.getTipoAvaliacaoGinecologica();
                if (tipoAvaliacaoGinecologica != null) {
                    Integer quantidadeTipoAvaliacaoGinecologica = quantidadeItensPorTipoAvaliacaoGinecologica.get(tipoAvaliacaoGinecologica);
                    quantidadeItensPorTipoAvaliacaoGinecologica.put(tipoAvaliacaoGinecologica, quantidadeTipoAvaliacaoGinecologica == null ? 1 : quantidadeTipoAvaliacaoGinecologica + 1);
                }
            }

            // With no typed items, the card is hidden and the method returns before any chart data
            // is built.
            if (quantidadeItensPorTipoAvaliacaoGinecologica.isEmpty()) {
                cardAvaliacaoGinecologica.setVisibility(View.GONE);
                return;
            }

            cardAvaliacaoGinecologica.setVisibility(View.VISIBLE);

            ArrayList<PieEntry> entries = new ArrayList<>();

            // Map iteration order decides both slice and legend order, so the two stay matched
            // even though the order itself is not fixed.
            for (Map.Entry<TipoAvaliacaoGinecologica, Integer> entry : quantidadeItensPorTipoAvaliacaoGinecologica.entrySet()) {
                String tipoAvaliacaoGinecologicaDescricao = StringUtils.capitalize(entry.getKey().getDescricao());
                entries.add(new PieEntry(entry.getValue(), tipoAvaliacaoGinecologicaDescricao));
            }

            ArrayList<Integer> colors = new ArrayList<>();

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            PieDataSet dataSet = new PieDataSet(entries, "Avaliação Ginecológica");
            dataSet.setSliceSpace(0.5f);
            dataSet.setSelectionShift(4f);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.marrom));

            avaliacaoGinecologicaChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry pieEntry = ((PieEntry) e);

                    // Example: a type with 1 of 4 counted items gives 25.0.
                    float v = pieEntry.getValue() / data.getYValueSum() * 100;
                    int quantidade = (int) pieEntry.getValue();

                    String toastText = String.format(Locale.getDefault(), "%s\nQuantidade: %d", pieEntry.getLabel(), quantidade);
                    String highlightText = String.format(Locale.getDefault(), "%s\n%2.1f%%", pieEntry.getLabel(), v);

                    if (toast != null) {
                        toast.cancel();
                    }

                    toast = BioxToastUtils.showToast(getContext(), toastText);
                    if(toast != null) {
                        toast.show();
                    }

                    avaliacaoGinecologicaHighlightLabel.setText(highlightText);
                }

                @Override
                public void onNothingSelected() {
                    avaliacaoGinecologicaHighlightLabel.setText("");
                }
            });

            avaliacaoGinecologicaChart.setData(data);

            // Resets the selection so no slice from the earlier data stays highlighted.
            avaliacaoGinecologicaChart.highlightValues(null);
            avaliacaoGinecologicaChart.invalidate();

            ArrayList<String> legendas = new ArrayList<>();

            for (PieEntry pieEntry : entries) {
                legendas.add(pieEntry.getLabel());
            }

            PieChartLegendAdapter adapterLegenda = new PieChartLegendAdapter(legendas, colors);
            avaliacaoGinecologicaLegenda.setAdapter(adapterLegenda);

        } else {
            cardAvaliacaoGinecologica.setVisibility(View.GONE);
        }

    }

    /**
     * Splits non-CRIA items into protocolled and non-protocolled by whether an item protocol is
     * set, then draws at most two slices; the card is hidden when the flag is off or no items
     * remain after filtering.
     */
    private void handleProtocoloReprodutivo () {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        boolean isRealizarProtocoloReprodutivo = manejoControleReprodutivo.getRealizarProtocolo();

        if (isRealizarProtocoloReprodutivo) {

            cardProtocoloReprodutivo.setVisibility(View.VISIBLE);

            List<ItemManejoControleReprodutivo> itensManejoControleReprodutivo = manejoControleReprodutivo.getItens();
            // A TreeMap keyed by the enum iterates in the enum's declaration order, so unlike the
            // HashMap sections this chart keeps the same slice order on every rebuild.
            SortedMap<TipoProtocoloReprodutivo, Integer> quantidadeItensPorTipoProtocolo = new TreeMap<>();

            // Seeding both keys with 0 lets the loop below read and add 1 without a null check.
            quantidadeItensPorTipoProtocolo.put(TipoProtocoloReprodutivo.PROTOCOLADAS, 0);
            quantidadeItensPorTipoProtocolo.put(TipoProtocoloReprodutivo.NAO_PROTOCOLADAS, 0);

            for (ItemManejoControleReprodutivo itemManejoControleReprodutivo : itensManejoControleReprodutivo) {

                if (TipoAnimalManejado.CRIA.equals(itemManejoControleReprodutivo.getTipoAnimalManejado())) {
                    continue;
                }

                // Having any item protocol counts an item as protocolled; a null one counts it as
                // not protocolled, with no further check of what the protocol holds.
                if (itemManejoControleReprodutivo.getItemProtocolo() == null) {
                    Integer quantidadeNaoProtocoladas = quantidadeItensPorTipoProtocolo.get(TipoProtocoloReprodutivo.NAO_PROTOCOLADAS);
                    quantidadeItensPorTipoProtocolo.put(TipoProtocoloReprodutivo.NAO_PROTOCOLADAS, quantidadeNaoProtocoladas + 1);
                } else {
                    Integer quantidadePredeterminada = quantidadeItensPorTipoProtocolo.get(TipoProtocoloReprodutivo.PROTOCOLADAS);
                    quantidadeItensPorTipoProtocolo.put(TipoProtocoloReprodutivo.PROTOCOLADAS, quantidadePredeterminada + 1);
                }
            }

            // Both counts are zero only when the item list is empty or every item is CRIA;
            // otherwise the chart is drawn.
            if (quantidadeItensPorTipoProtocolo.get(TipoProtocoloReprodutivo.PROTOCOLADAS) + quantidadeItensPorTipoProtocolo.get(TipoProtocoloReprodutivo.NAO_PROTOCOLADAS) == 0) {
                cardProtocoloReprodutivo.setVisibility(View.GONE);
                return;
            }

            cardProtocoloReprodutivo.setVisibility(View.VISIBLE);

            ArrayList<PieEntry> entries = new ArrayList<>();

            for (Map.Entry<TipoProtocoloReprodutivo, Integer> entry : quantidadeItensPorTipoProtocolo.entrySet()) {
                // Zero categories are dropped so the chart gets no empty slice; for example 5
                // protocolled and 0 non-protocolled give one slice at 100%.
                if (entry.getValue() > 0) {
                    String tipoProtocoloDescricao = StringUtils.capitalize(entry.getKey().getDescricao());
                    entries.add(new PieEntry(entry.getValue(), tipoProtocoloDescricao));
                }
            }

            ArrayList<Integer> colors = new ArrayList<>();

            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            PieDataSet dataSet = new PieDataSet(entries, "Protocolo Reprodutivo");
            dataSet.setSliceSpace(0.5f);
            dataSet.setSelectionShift(4f);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.marrom));

            protocoloReprodutivoChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    PieEntry pieEntry = ((PieEntry) e);

                    // With 3 protocolled and 1 non-protocolled, tapping the first slice gives 3 /
                    // 4 * 100 = 75.0.
                    float v = pieEntry.getValue() / data.getYValueSum() * 100;
                    int quantidade = (int) pieEntry.getValue();

                    String toastText = String.format(Locale.getDefault(), "%s\nQuantidade: %d", pieEntry.getLabel(), quantidade);
                    String highlightText = String.format(Locale.getDefault(), "%s\n%2.1f%%", pieEntry.getLabel(), v);

                    if (toast != null) {
                        toast.cancel();
                    }

                    toast = BioxToastUtils.showToast(getContext(), toastText);
                    if(toast != null) {
                        toast.show();
                    }

                    protocoloReprodutivoHighlightLabel.setText(highlightText);
                }

                @Override
                public void onNothingSelected() {
                    protocoloReprodutivoHighlightLabel.setText("");
                }
            });

            protocoloReprodutivoChart.setData(data);

            // Clears any highlight left from the previous data before redrawing.
            protocoloReprodutivoChart.highlightValues(null);
            protocoloReprodutivoChart.invalidate();

            ArrayList<String> legendas = new ArrayList<>();

            // Keeps only labels of positive entries so the legend rows line up with the slices
            // that were drawn.
            for (PieEntry pieEntry : entries) {
                if (pieEntry.getValue() > 0) {
                    legendas.add(pieEntry.getLabel());
                }
            }

            PieChartLegendAdapter adapterLegenda = new PieChartLegendAdapter(legendas, colors);
            protocoloReprodutivoLegenda.setAdapter(adapterLegenda);

        } else {
            cardProtocoloReprodutivo.setVisibility(View.GONE);
        }

    }

    @Override
    public int getFragmentLayout() {
        // Layout inflated for this fragment; it must contain every view id looked up in
        // setUpCustomViews.
        return R.layout.fragment_manejo_controle_reprodutivo_aba_resumo;
    }

}
