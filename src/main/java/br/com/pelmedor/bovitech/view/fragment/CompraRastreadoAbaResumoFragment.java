/*
 * Builds, for each locality in the store's information map, a summary block comparing stocking
 * rate with pasture support. Each block has a bold name with a percentage, a coloured progress
 * bar, and a line with headcount and support in UA. Each refresh, whether the page is shown or an
 * item is added to or removed from the summary, clears the container and rebuilds all blocks from
 * the store. The support value follows the current dry or rainy period taken from
 * ParametroProdutivo.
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

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.TipoLotacao;
import br.com.pelmedor.bovitech.util.Util;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Map;

public class CompraRastreadoAbaResumoFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    /**
     * Container that receives the generated views. It is emptied at the start of each rebuild so
     * blocks are not duplicated.
     */
    private LinearLayout localideApartacaoBody;
    /**
     * Divisor that turns evolved weight into UA in the headcount line; 450 also appears as a
     * literal in the progress bar maximum. PESO_100 turns a ratio into a percentage.
     */
    private static final Double PESO_450 = 450.0;
    private static final Double PESO_100 = 100.0;

    public static CompraRastreadoAbaResumoFragment newInstance() {
        return new CompraRastreadoAbaResumoFragment();
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = CompraRastreadoActionsCreator.get(dispatcher);
        store = CompraRastreadoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        localideApartacaoBody = (LinearLayout) view.findViewById(R.id.ll_aba_resumo_body);
    }

    @Override
    public void setUpLayoutListeners() {
        updateUI();
    }

    @Override
    public void updateUI() {
        handleLocalidadeApartacaoContent();
    }

    @Subscribe
    public void onPageChange(CompraRastreadoStore.OnPageResumoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemAbaResumoChangeEvent(CompraRastreadoStore.AdicionarItemAbaResumoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRemoverItemAbaResumoChangeEvent(CompraRastreadoStore.RemoverItemAbaResumoChangeEvent event) {
        updateUI();
    }

    private void handleLocalidadeApartacaoContent() {
        // Views are rebuilt from scratch. Each map entry holds the locality plus its evolved
        // weight and its stock and apartados counts.
        localideApartacaoBody.removeAllViews();
        for (Map.Entry<Long, Map<String, Object>> stringObjectEntry : store.getMapaInformacoesLocalidade().entrySet()) {
            Map<String, Object> dados = stringObjectEntry.getValue();

            Localidade localidade = (Localidade) dados.get("localidade");

            Peso areaTotal = Peso.ZERO;
            Peso suporteTotal = Peso.ZERO;
            Peso suporteTotalAgua = Peso.ZERO;
            Peso suporteTotalSeca = Peso.ZERO;
            // Sums area and support over the locality's items. For each item, suporteTotal takes
            // the dry or the rainy support depending on the current period.
            for (ItemLocalidade localidadeItens : localidade.getItens()) {
                areaTotal = areaTotal.add(new Peso(localidadeItens.getArea()));
                suporteTotalAgua = suporteTotalAgua.add(new Peso(localidadeItens.getSuporteAgua()));
                suporteTotalSeca = suporteTotalSeca.add(new Peso(localidadeItens.getSuporteSeca()));

                // O suporte considerado depende do período corrente (seca ou águas)
                if (Util.isPeriodoSeca(ParametroProdutivo.parametroProdutivoCorrente)) {
                    suporteTotal = suporteTotal.add(new Peso(localidadeItens.getSuporteSeca()));
                } else {
                    suporteTotal = suporteTotal.add(new Peso(localidadeItens.getSuporteAgua()));
                }
            }

            Peso pesoEvoluido = (Peso) dados.get("peso-evoluido");

            // Headcount shown is the animals in stock plus those sorted out (apartados).
            int quantidadeTotal = (int) dados.get("quantidade_estoque") + (int) dados.get("quantidade_apartados");

            ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
            // Stocking rate is the evolved weight converted into animal units, divided by the
            // total area.
            Double taxaLotacao = pesoEvoluido.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL / areaTotal.doubleValue();

            Peso taxaLotacaoPeso = new Peso(taxaLotacao);

            // The bar's maximum is area × support × 450, and its progress is the raw evolved
            // weight. For example, area 10 and support 2 give a maximum of 9000, and a weight of
            // 4500 fills half the bar.
            progressBar.setMax(areaTotal.multiply(suporteTotal.multiply(new Peso(450))).intValue());
            int status = pesoEvoluido.intValue();
            TipoLotacao tipoLotacao = TipoLotacao.LOTACAO_BAIXA;
            // Bands are relative to suporteTotal: [0.5, 0.9) is ideal, [0.9, 1.0] is attention,
            // and above 1.0 is overcrowded. Below half the support it stays LOTACAO_BAIXA.
            if ((taxaLotacaoPeso.compareTo(suporteTotal.multiply(new Peso(0.5)))) >= 0 && (taxaLotacaoPeso.compareTo(suporteTotal.multiply(new Peso(0.9)))) < 0) {
                // Example: with support 2.0, a rate of 1.5 falls in [1.0, 1.8), so the locality is
                // marked ideal.
                tipoLotacao = TipoLotacao.LOTACAO_IDEAL;
            } else if ((taxaLotacaoPeso.compareTo(suporteTotal.multiply(new Peso(0.9)))) >= 0 && (taxaLotacaoPeso.compareTo(suporteTotal.multiply(new Peso(1)))) <= 0) {
                tipoLotacao = TipoLotacao.FAIXA_ATENCAO;
            } else if ((taxaLotacaoPeso.compareTo(suporteTotal)) > 0) {
                tipoLotacao = TipoLotacao.SUPERLOTACAO;
            }
            progressBar.setProgress(status);
            // Tints the bar with the colour of the chosen band.
            progressBar.getProgressDrawable().setColorFilter(Util.obterColor(getActivity(), tipoLotacao), PorterDuff.Mode.SRC_IN);

            LinearLayout.LayoutParams defautLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 gives the two cells of each row equal width: name and percentage, or
            // lotação and suporte.
            TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);

            TableLayout table = new TableLayout(getActivity());
            table.setLayoutParams(tableLayoutParams);

            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(tableLayoutParams);

            TextView txtNomeLocalidade = new TextView(getActivity());
            txtNomeLocalidade.setText(localidade.getNome());
            txtNomeLocalidade.setTypeface(null, Typeface.BOLD);
            row.addView(txtNomeLocalidade, rowLayoutParams);

            TextView percentual = new TextView(getActivity());
            // The percentage is rate over support times 100, so a rate of 1.5 with support 2.0
            // prints 75% after decimalFormatter.
            String percent = String.format(Locale.getDefault(),
                    "%s%%", BioxTextUtils.decimalFormatter(taxaLotacao.doubleValue() * PESO_100.doubleValue() / suporteTotal.doubleValue())
            );

            percentual.setText(percent);
            percentual.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            percentual.setTypeface(null, Typeface.BOLD);

            row.addView(percentual, rowLayoutParams);
            table.addView(row);

            localideApartacaoBody.addView(table);
            localideApartacaoBody.addView(progressBar, defautLayoutParams);

            TableLayout tableInfo = new TableLayout(getActivity());
            tableInfo.setLayoutParams(tableLayoutParams);

            TableRow rowInfo = new TableRow(getActivity());
            rowInfo.setLayoutParams(tableLayoutParams);

            TextView txtLotacao = new TextView(getActivity());
            // UA here is evolved weight over 450, so 9000 shows 20 UA, next to the stock plus
            // apartados headcount.
            txtLotacao.setText(String.format(Locale.getDefault(), "Lotação: %s animais (%s UA)",
                    quantidadeTotal, BioxTextUtils.decimalFormatter(pesoEvoluido.doubleValue() / PESO_450)
            ));
            rowInfo.addView(txtLotacao, rowLayoutParams);

            TextView txtSuporte = new TextView(getActivity());
            // Support in UA is area times support, so area 10 and support 2 show 20 UA.
            Double suporteLocalidade = areaTotal.doubleValue() * suporteTotal.doubleValue();
            txtSuporte.setText(String.format(Locale.getDefault(), "Suporte: %s UA", BioxTextUtils.decimalFormatter(suporteLocalidade)));
            txtSuporte.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            rowInfo.addView(txtSuporte, rowLayoutParams);
            // Bottom padding separates this locality's block from the next one.
            rowInfo.setPadding(0, 0, 0, 50);

            tableInfo.addView(rowInfo);

            localideApartacaoBody.addView(tableInfo);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_aba_resumo;
    }
}
