/*
 * Builds the summary tab of an entry. For each location in the shared EntradaStore it draws a name
 * row with an occupancy percentage, a coloured horizontal progress bar, and a row with the animal
 * count and the support capacity. The fragment gets its store, dispatcher and action creator in
 * initDependencies. updateUI rebuilds every view from the store's location map from scratch. It
 * runs once when listeners are set up and again whenever the page-change, item-added or
 * item-removed store event arrives, so the tab shows the store's current map.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.TipoLotacao;
import br.com.pelmedor.bovitech.util.Util;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Map;

public class EntradaAbaResumoFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {

    /**
     * Divisor that turns the evolved weight into the UA figure in the occupancy text; the bar
     * maximum uses the same 450 as a literal.
     */
    private static final Double PESO_450 = 450d;
    /**
     * Scales the density-to-support ratio into a percentage.
     */
    private static final Double PESO_100 = 100d;

    private CardView cardview;
    private LinearLayout body;

    public static EntradaAbaResumoFragment novaInstancia() {
        return new EntradaAbaResumoFragment();
    }

    /**
     * A fresh Otto Bus is handed to Dispatcher.get, and the creator and store are both obtained
     * from that dispatcher, so it must be assigned first.
     */
    @Override
    public void initDependencies() {
        Bus bus = new Bus();
        this.dispatcher = Dispatcher.get(bus);
        this.creator = EntradaActionsCreator.get(dispatcher);
        this.store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        cardview = (CardView) view.findViewById(R.id.cardview);
        body = (LinearLayout) view.findViewById(R.id.body);
    }

    /**
     * No listeners are wired here; this hook only triggers the first render.
     */
    @Override
    public void setUpLayoutListeners() {
        updateUI();
    }

    @Override
    public void updateUI() {
        // Clears the previous render so repeated calls do not stack duplicate location blocks.
        body.removeAllViews();

        // An empty map hides the whole card, and the loop below then adds nothing.
        if (store.getMapaInformacoesLocalidade().entrySet().isEmpty()) {
            cardview.setVisibility(View.GONE);

        } else {
            cardview.setVisibility(View.VISIBLE);
        }

        // Each map entry holds one location's data under the keys localidade, peso-evoluido,
        // quantidade-estoque and quantidade-apartados, and all four are read below.
        for (Map.Entry<Long, Map<String, Object>> map : store.getMapaInformacoesLocalidade().entrySet()) {

            Map<String, Object> mapaInformacoesLocalidade = map.getValue();

            Localidade localidade = (Localidade) mapaInformacoesLocalidade.get("localidade");
            Peso areaTotal = Peso.ZERO;
            Peso suporteTotal = Peso.ZERO;
            Peso suporteAgua = Peso.ZERO;
            Peso suporteSeca = Peso.ZERO;
            //Soma a área e os suportes dos itens da localidade.
            for (ItemLocalidade item : localidade.getItens()) {

                areaTotal = areaTotal.add(new Peso(item.getArea()));
                suporteAgua = suporteAgua.add(new Peso(item.getSuporteAgua()));
                suporteSeca = suporteSeca.add(new Peso(item.getSuporteSeca()));
                // The period test depends only on the store parameter, so every item of a location
                // adds either its dry-season or its wet-season support to suporteTotal. Both
                // seasonal totals are still summed separately.
                if (Util.isPeriodoSeca(store.getParametroProdutivo())) {
                    suporteTotal = suporteTotal.add(new Peso(item.getSuporteSeca()));
                } else {
                    suporteTotal = suporteTotal.add(new Peso(item.getSuporteAgua()));
                }
            }

            //Find tudo que for necessário para criar a progressBar
            Peso pesoEvolvido = (Peso) mapaInformacoesLocalidade.get("peso-evoluido");
            // Animals counted are those in stock plus those set apart; both values are unboxed, so
            // both keys must hold an Integer.
            Integer quantidadePesadas = (Integer) mapaInformacoesLocalidade.get("quantidade-estoque") + (Integer) mapaInformacoesLocalidade.get("quantidade-apartados");

            //All elements that will be added.
            //Creates the Elements.
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams tableLayoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
            TableLayout tableLayoutLocalidade = new TableLayout(getActivity());
            tableLayoutLocalidade.setLayoutParams(tableLayoutParam);
            TableRow tableRowLocalidade = new TableRow(getActivity());
            tableRowLocalidade.setLayoutParams(tableLayoutParam);
            TextView localidadeTextView = new TextView(getActivity());
            localidadeTextView.setText(localidade.getNome());
            localidadeTextView.setTypeface(null, Typeface.BOLD);
            tableRowLocalidade.addView(localidadeTextView, layoutParams);

            TextView textViewProgress = new TextView(getActivity());
            // Percentage is weight / PESO_UNIDADE_ANIMAL / area, the density per area, times 100
            // over the support. For example, a density of 1.8 with suporteTotal 2.0 reads 90%.
            Double porcentagem = pesoEvolvido.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL / areaTotal.doubleValue() * PESO_100 / suporteTotal.doubleValue();
            textViewProgress.setText(String.format(Locale.getDefault(),"%s%%", BioxTextUtils.decimalFormatter(porcentagem)));
            textViewProgress.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textViewProgress.setTypeface(null, Typeface.BOLD);
            tableRowLocalidade.addView(textViewProgress, layoutParams);

            tableLayoutLocalidade.addView(tableRowLocalidade);
            body.addView(tableLayoutLocalidade);


            //Configuração de barra progresso
            ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
            // Same density as in the percentage; it decides the colour band below.
            Double densidade = pesoEvolvido.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL / areaTotal.doubleValue();
            Peso densidadePeso = new Peso(densidade);
            // Bar maximum is area times support times 450, truncated to int, and progress is the
            // raw evolved weight. For example, area 10 and support 2 give a maximum of 9000, so a
            // weight of 8100 fills 90% of the bar.
            progressBar.setMax(areaTotal.multiply(suporteTotal.multiply(new Peso(450))).intValue());
            int progress = pesoEvolvido.intValue();

            // Bands compare density with fractions of suporteTotal: below 0.5 stays LOTACAO_BAIXA,
            // 0.5 up to but not including 0.9 is LOTACAO_IDEAL, 0.9 through 1.0 inclusive is
            // FAIXA_ATENCAO, and above 1.0 is SUPERLOTACAO. With density 1.8 and support 2.0, 1.8
            // equals 0.9 × 2.0, so the band is FAIXA_ATENCAO.
            TipoLotacao faixa = TipoLotacao.LOTACAO_BAIXA;
            if (densidadePeso.compareTo(suporteTotal.multiply(new Peso(0.5))) >= 0 && densidadePeso.compareTo(suporteTotal.multiply(new Peso(0.9))) < 0) {
                faixa = TipoLotacao.LOTACAO_IDEAL;

            } else if (densidadePeso.compareTo(suporteTotal.multiply(new Peso(0.9))) >= 0 &&
                    densidadePeso.compareTo(suporteTotal.multiply(new Peso(1))) <= 0) {
                faixa = TipoLotacao.FAIXA_ATENCAO;

            } else if (densidadePeso.compareTo(suporteTotal) > 0) {
                faixa = TipoLotacao.SUPERLOTACAO;
            }
            progressBar.setProgress(progress);
            // SRC_IN tints the bar drawable with the band colour returned by Util.obterColor.
            progressBar.getProgressDrawable().setColorFilter(Util.obterColor(getActivity(), faixa), PorterDuff.Mode.SRC_IN);
            body.addView(progressBar, linearLayoutParam);

            //Informações
            TableLayout tableLayoutLotacao = new TableLayout(getActivity());
            tableLayoutLotacao.setLayoutParams(tableLayoutParam);
            TableRow tableRowInformacoes = new TableRow(getActivity());
            tableRowInformacoes.setLayoutParams(tableLayoutParam);
            TextView mensagemLotacao = new TextView(getActivity());
            // UA here is the evolved weight divided by 450, so a weight of 8100 shows 18.
            mensagemLotacao.setText(String.format(Locale.getDefault(), "Lotação: %s animais (%s UA)", quantidadePesadas, BioxTextUtils.decimalFormatter(pesoEvolvido.doubleValue() / PESO_450)));
            tableRowInformacoes.addView(mensagemLotacao, layoutParams);

            TextView mensagemSuporte = new TextView(getActivity());
            // Support in UA is area times the chosen per-area support, for example 10 × 2.0 = 20.
            Double suporteTotalAux = (areaTotal.doubleValue() * suporteTotal.doubleValue());
            mensagemSuporte.setText(String.format(Locale.getDefault(), "Suporte: %s UA", BioxTextUtils.decimalFormatter(suporteTotalAux)));
            mensagemSuporte.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tableRowInformacoes.addView(mensagemSuporte, layoutParams);
            // Bottom padding separates this location's block from the next one.
            tableRowInformacoes.setPadding(0, 0, 0, 50);
            tableLayoutLotacao.addView(tableRowInformacoes);
            body.addView(tableLayoutLotacao);
        }
    }

    /**
     * The three Subscribe handlers react to store events and each one just rebuilds the whole view
     * through updateUI.
     */
    @Subscribe
    public void onPageChange(EntradaStore.OnPageResumoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemAbaResumoChangeEvent(EntradaStore.AdicionarItemAbaResumoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRemoverItemAbaResumoChangeEvent(EntradaStore.RemoverItemAbaResumoChangeEvent event) {
        updateUI();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_aba_resumo;
    }
}
