/*
 * Shows the stock movements of the product selected in ProdutoStore. A header gives its name,
 * minimum stock, package volume and current balance, followed by a list of the movements and a bar
 * chart of daily entries and consumption measured in packages. initDependencies sets the inherited
 * dispatcher, creator and store, and setUpCustomViews finds the views. setUpLayoutListeners
 * configures the list and chart and ends with a first updateUI, which needs the views and adapter
 * already in place. updateUI rebuilds the header and chart from the store's current data on each
 * call.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.model.BarEntryProduto;
import br.com.pelmedor.bovitech.store.ProdutoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.FormatterDayAxisValue;
import br.com.pelmedor.bovitech.util.FormatterMovimentoEstoqueProdutoValue;
import br.com.pelmedor.bovitech.util.MovimentoEstoqueProdutoBarDataSet;
import br.com.pelmedor.bovitech.view.adapter.VisualizacaoMovimentacoesAdapter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Both chart selection callbacks are empty, so tapping a bar changes nothing on screen.
 */
public class VisualizacaoMovimentacoesProdutoFragment extends BioxBaseFragment<ProdutoStore, ProdutoActionsCreator>
        implements OnChartValueSelectedListener {

    private TextView productName;
    private LinearLayoutCompat expansionLayoutVisualizacao;
    private ImageView iconeArrowVisualizacao;
    private TextView estoqueMinimo;
    private TextView volumeEmbalagem;
    private TextView saldoAtual;
    private RecyclerView recyclerView;
    private BarChart barChart;
    private TextView emptyTextView;

    private VisualizacaoMovimentacoesAdapter adapter;

    public VisualizacaoMovimentacoesProdutoFragment() {
    }

    public static VisualizacaoMovimentacoesProdutoFragment newInstance() {
        return new VisualizacaoMovimentacoesProdutoFragment();
    }

    @Override
    public void setUpCustomViews(View view) {
        productName = (TextView) view.findViewById(R.id.product_name);
        iconeArrowVisualizacao = (ImageView) view.findViewById(R.id.icon_arrow_visualizacao);
        expansionLayoutVisualizacao = (LinearLayoutCompat) view.findViewById(R.id.expansionLayoutVisualizacao);
        estoqueMinimo = (TextView) view.findViewById(R.id.estoque_minimo_content);
        volumeEmbalagem = (TextView) view.findViewById(R.id.volume_embalagem_content);
        saldoAtual = (TextView) view.findViewById(R.id.saldo_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        barChart = view.findViewById(R.id.bar_chart);
        emptyTextView = view.findViewById(R.id.empty_text);
    }

    @Override
    public void setUpLayoutListeners() {
        // Hiding the section sets the up arrow, and showing it sets the down arrow.
        iconeArrowVisualizacao.setOnClickListener(view -> {
            if(expansionLayoutVisualizacao.getVisibility() == View.VISIBLE){
                expansionLayoutVisualizacao.setVisibility(View.GONE);
                iconeArrowVisualizacao.setImageResource(R.drawable.ic_up_arrow);
            } else {
                expansionLayoutVisualizacao.setVisibility(View.VISIBLE);
                iconeArrowVisualizacao.setImageResource(R.drawable.ic_down_arrow);
            }

        });

        // Created here rather than in updateUI, because updateUI writes into it on every call,
        // starting with the call at the end of this method.
        adapter = new VisualizacaoMovimentacoesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);

        barChart.setOnChartValueSelectedListener(this);

        barChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawBarShadow(false);

        barChart.setDrawGridBackground(false);

        // text color when no data
        barChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));

        //x AXIS
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.f); // only intervals of 1
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelRotationAngle(45.f);

        //Y AXIS
        YAxis leftAxis = barChart.getAxisLeft();
        // Adds 35 percent of the axis range as space above the tallest bar. With the minimum at
        // zero, every bar rises from the same baseline.
        leftAxis.setSpaceTop(35.0f);
        leftAxis.setGranularity(1.f); // only intervals of 1 to avoid data duplication
        leftAxis.setAxisMinimum(0.0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        // First fill, made only after the adapter and the chart are configured.
        updateUI();
    }

    @Override
    public void initDependencies() {
        // Assigns the dispatcher, creator and store fields inherited from BioxBaseFragment.
        dispatcher = Dispatcher.get(new Bus());
        creator = ProdutoActionsCreator.get(dispatcher);
        store = ProdutoStore.get(dispatcher);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() { }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_visualizacao_movimentacoes_produto; }

    @Override
    public void updateUI() {
        ArrayList<MovimentoEstoqueProduto> items = store.getMovimentacoesProduto();

        // The movement list is refreshed even when no product is selected. Everything after the
        // next check needs a product and is skipped in that case.
        adapter.updateElements(items, store.getNomeFuncionarios());

        if(store.getCurrentSelectedProduto() == null) return;

        Produto currentProduto = store.getCurrentSelectedProduto();

        // The minimum stock gets two decimals and the package volume one, both in the device
        // locale.
        String estoqueminimo = String.format(Locale.getDefault(), "%.02f embalagens", currentProduto.getEstoqueMinimo());
        String volumeeembalagem = String.format(Locale.getDefault(), "%.01f %s", currentProduto.getVolumeEmbalagem(), currentProduto.getUnidadeMedida());
        // Kept when the package volume is zero or negative, because the balance can't be converted
        // to packages then.
        String saldoatual = "nenhuma embalagem";

        if(currentProduto.getVolumeEmbalagem() > 0) {
            // Converts the balance to packages, so a balance of 300 with a volume of 100 gives
            // 3.0, while 250 gives 2.5.
            Double saldo = (store.getSaldoCurrentSelectedProduto() / currentProduto.getVolumeEmbalagem());

            //Se o saldo é inteiro remove o zero que finaliza a String
            if(saldo % 1 == 0) {
                // 3.0 becomes the int 3 and goes through the product_count plurals, which use a
                // separate string for zero. 2.5 takes the else branch and prints with one decimal,
                // as in 2.5 embalagens.
                int intSaldo = saldo.intValue();
                saldoatual = BioxTextUtils.getQuantityStringZero(getResources(), R.plurals.product_count, R.string.product_count_zero, intSaldo);
            } else {
                saldoatual = String.format(Locale.getDefault(), "%.1f embalagens", saldo);
            }
        }

        productName.setText(currentProduto.getNome());
        estoqueMinimo.setText(estoqueminimo);
        volumeEmbalagem.setText(volumeeembalagem);
        saldoAtual.setText(saldoatual);

        // preenche o gráfico com as movimentações
        HashMap<Integer, BarEntryProduto> map = new HashMap<>();

        // Epoch base. Each movement is keyed by the day count getDaysBetweenDates returns from
        // this base, so movements with the same count share one entry.
        DateTime baseDate = new DateTime(0L);

        for(MovimentoEstoqueProduto me : items) {
            DateTime currentDate = new DateTime(me.getData());
            int days = BioxDateUtils.getDaysBetweenDates(baseDate, currentDate);
            BarEntryProduto currentBarEntry = map.get(days);

            if(currentBarEntry == null) {
                // The first movement for a key creates the entry with that movement's date, and
                // later movements with the same key reuse it.
                currentBarEntry = new BarEntryProduto(currentDate, me.getProduto());
            }

            // Negative quantities add to consumption, while zero or positive ones add to entries.
            if(me.getQtde() < 0) {
                currentBarEntry.addConsumo(me.getQtde());
            } else {
                currentBarEntry.addEntrada(me.getQtde());
            }

            map.put(days, currentBarEntry);
        }

        ArrayList<BarEntryProduto> barEntryProdutos = new ArrayList<>(map.values());

        // HashMap iteration order is unspecified, so the days are sorted by date to lay the bars
        // out left to right in time.
        Collections.sort(barEntryProdutos, new Comparator<BarEntryProduto>() {
            @Override
            public int compare(BarEntryProduto barEntryProdutoA, BarEntryProduto barEntryProdutoB) {
                return barEntryProdutoA.getDate().compareTo(barEntryProdutoB.getDate());
            }
        });

        List<BarEntry> barChartEntries = new ArrayList<>();

        // The x value is the bar's ordinal, not the day. Each day adds up to two bars, entry first
        // and then consumption, and index grows only when a bar is added. With a volume of 100, a
        // day with entry 200 and consumption -50 gives bars at 0 with 2.0 and at 1 with 0.5. A
        // following day with only an entry of 100 then gives a bar at 2 with 1.0.
        int index = 0;

        for (BarEntryProduto barEntry: barEntryProdutos) {
            // A day whose entry total is zero adds no entry bar. When the package volume is not
            // positive, no bars are added at all.
            if (!barEntry.getEntrada().equals(0d) && currentProduto.getVolumeEmbalagem() > 0) {
                Double entradaEmbalagem = barEntry.getEntrada() / currentProduto.getVolumeEmbalagem();

                barChartEntries.add(new BarEntry(index, entradaEmbalagem.floatValue(), new BarEntryProduto(barEntry, true)));
                index++;
            }

            if(!barEntry.getConsumo().equals(0d) && currentProduto.getVolumeEmbalagem() > 0) {
                Double consumoEmbalagem = barEntry.getConsumo() / currentProduto.getVolumeEmbalagem();

                // Consumption is stored as a negative number, so its absolute value makes the bar
                // rise from the zero minimum like the entry bars.
                barChartEntries.add(new BarEntry(index, Math.abs(consumoEmbalagem.floatValue()), new BarEntryProduto(barEntry, false)));
                index++;
            }
        }

        int green = ContextCompat.getColor(getContext(), R.color.green);
        int red = ContextCompat.getColor(getContext(), R.color.red);

        int[] colors = new int[]{green, red};

        // verde para entradas, vermelho para consumo
        MovimentoEstoqueProdutoBarDataSet set = new MovimentoEstoqueProdutoBarDataSet(barChartEntries, "Entradas");

        set.setColors(colors);

        BarData barChartData = new BarData(set);
        barChartData.setValueFormatter(new FormatterMovimentoEstoqueProdutoValue());
        barChartData.setValueTextSize(10f);
        barChartData.setBarWidth(0.9f);

        LegendEntry legendEntradaProduto = new LegendEntry();
        LegendEntry legendConsumoProduto = new LegendEntry();

        // The legend is custom, so its two entries are set by hand with the same two colors given
        // to the data set.
        legendEntradaProduto.label = "Entrada";
        legendEntradaProduto.formColor = colors[0];

        legendConsumoProduto.label = "Consumo";
        legendConsumoProduto.formColor = colors[1];

        List<LegendEntry> legendEntries = new ArrayList<LegendEntry>();
        legendEntries.add(legendEntradaProduto);
        legendEntries.add(legendConsumoProduto);

        barChart.getLegend().setCustom(legendEntries);

        barChart.setData(barChartData);

        // Built from the same entries, whose x values are ordinals rather than day counts.
        barChart.getXAxis().setValueFormatter(new FormatterDayAxisValue(barChartEntries));

        barChart.setFitBars(true);

        // Se não houver movimentações registradas
        if(barEntryProdutos.isEmpty()){
            // Checks the per-day list, not the list of bars. The message names the selected
            // product.
            String message = String.format(Locale.getDefault(), "Não foram registradas movimentações para o produto %s.", currentProduto.getNome());
            emptyTextView.setText(message);
            barChart.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            barChart.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }

        // redesenha o grafico
        barChart.invalidate();
    }
}
