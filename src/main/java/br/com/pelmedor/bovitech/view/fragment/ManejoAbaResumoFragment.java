/*
 * Builds the summary tab of a handling. For each location held in the store's location-information
 * map, it adds a block comparing stocking in animal units (UA) per area with the location's
 * support capacity. updateUI rebuilds every view from scratch on first layout and whenever the
 * summary page-change event arrives. Each block sums area and support over the location's items
 * and picks dry or rainy-season support from the store's productive parameter. It then classifies
 * the stocking and colours a progress bar by that class.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.TipoLotacao;
import br.com.pelmedor.bovitech.util.Util;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Map;

public class ManejoAbaResumoFragment
        extends BioxBaseFragment<ManejoStore, ManejoActionsCreator>
{
    /**
     * Constante para representacao de massa para calcular UA
     */
    private static final Double          PESO_450 = 450.0;
    /**
     * Turns the stocking-to-support ratio into a percentage.
     */
    private static final Double          PESO_100 = 100.0;

    /**
     * The card is hidden when the store holds no locations. The body receives the views generated
     * for each location.
     */
    private CardView     localideApartacaoContainer;
    private LinearLayout localideApartacaoBody;

    public static ManejoAbaResumoFragment novaInstancia()
    {
        return new ManejoAbaResumoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDependencies()
    {
        // Inicie o dispatcher, as acoes encadeadas e a store
        final Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View v)
    {
        localideApartacaoContainer = v.findViewById(R.id.localidade_apartacao_container);
        localideApartacaoBody = v.findViewById(R.id.localidade_apartacao_body);
    }

    @Override
    public void setUpLayoutListeners()
    {
        updateUI();
    }

    @Override
    public void updateUI()
    {
        handleLocalidadeApartacaoContent();
    }

    @Subscribe
    public void onPageChange(ManejoStore.OnPageResumoChangeEvent event)
    {
        updateUI();
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_manejo_aba_resumo;
    }

    /* ****************************** ATUALIZADORES DA TELA ****************************** */

    private void handleLocalidadeApartacaoContent()
    {
        // Clears the views from previous calls; without this, each page change would append
        // duplicate blocks.
        localideApartacaoBody.removeAllViews();

        if ( store.getMapaInformacoesLocalidade().entrySet().isEmpty() )
            localideApartacaoContainer.setVisibility(View.GONE);
        else
            localideApartacaoContainer.setVisibility(View.VISIBLE);

        // Each value map must hold "localidade", "peso-evoluido", and Integer values under
        // "quantidade-estoque" and "quantidade-apartados". A missing or null count fails when the
        // int cast unboxes it.
        for ( Map.Entry<Long, Map<String, Object>> entry : store.getMapaInformacoesLocalidade().entrySet() )
        {
            final Map<String, Object> map = entry.getValue();

            final Localidade localidade           = (Localidade) map.get("localidade");
            Peso             areaComposta         = Peso.ZERO;
            Peso             suporteComposta      = Peso.ZERO;
            Peso             suporteAguaComposta  = Peso.ZERO;
            Peso             suporteSecasComposta = Peso.ZERO;

            // Area and support are summed over all of the location's items. The season-dependent
            // sum suporteComposta is the one used for classification, percentage, bar and support
            // text.
            for ( ItemLocalidade item : localidade.getItens() )
            {
                areaComposta = areaComposta.add(new Peso(item.getArea()));

                suporteAguaComposta = suporteAguaComposta.add(new Peso(item.getSuporteAgua()));
                suporteSecasComposta = suporteSecasComposta.add(new Peso(item.getSuporteSeca()));

                // The season check uses the same store parameter for every item, so all items add
                // the same kind of support.
                if ( Util.isPeriodoSeca(store.getParametroProdutivo()) )
                    suporteComposta = suporteComposta.add(new Peso(item.getSuporteSeca()));
                else
                    suporteComposta = suporteComposta.add(new Peso(item.getSuporteAgua()));
            }

            final Peso pesoTotal = (Peso) map.get("peso-evoluido");
            final int  quantidadeEstoque = (int) map.get("quantidade-estoque");
            final int  quantidadeApartada = (int) map.get("quantidade-apartados");

            final int totalAnimais = quantidadeEstoque + quantidadeApartada;

            final ProgressBar progressBar       = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);

            // lotacao em UA por unidade de area
            final Double valorLotacaoAtual = (pesoTotal.doubleValue() / PESO_450) / areaComposta.doubleValue();
            final Peso lotacaoAtual = new Peso(valorLotacaoAtual);
            // The bar's maximum is the weight the area supports (area × support × 450), and its
            // progress is the weight present, so the fill matches the percentage shown. In the
            // example, max 11250 and progress 9000 give 80%. intValue truncates both values.
            progressBar.setMax(areaComposta.multiply((suporteComposta.multiply(new Peso(450)))).intValue());
            progressBar.setProgress(pesoTotal.intValue());

            // Stocking is LOTACAO_BAIXA below 50% of support. It is ideal from 50% up to just
            // under 90%, in the attention band from 90% up to and including 100%, and overcrowded
            // above 100%.
            TipoLotacao tipo = TipoLotacao.LOTACAO_BAIXA;

            // verificando lotacao
            if ((lotacaoAtual.compareTo(suporteComposta.multiply(new Peso(0.50d))) >= 0) && (lotacaoAtual.compareTo(suporteComposta.multiply(new Peso(0.90d))) < 0))
                tipo = TipoLotacao.LOTACAO_IDEAL;
            else
            if ((lotacaoAtual.compareTo(suporteComposta.multiply(new Peso(0.90d))) >= 0) && (lotacaoAtual.compareTo(suporteComposta.multiply(new Peso(1))) <= 0))
                tipo = TipoLotacao.FAIXA_ATENCAO;
            else
            if (lotacaoAtual.compareTo(suporteComposta) > 0)
                tipo = TipoLotacao.SUPERLOTACAO;

            // In the example, 2.0 lies between 1.25 (50% of 2.5) and 2.25 (90%), so tipo is
            // LOTACAO_IDEAL and the bar takes that colour. SRC_IN keeps the drawable's shape and
            // replaces its colour.
            progressBar.getProgressDrawable().setColorFilter(Util.obterColor(getActivity(), tipo), PorterDuff.Mode.SRC_IN);

            final LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final TableLayout.LayoutParams tableLp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The weight of 1.0 splits each row's width evenly between its two cells.
            final TableRow.LayoutParams    rowLp   = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            TableRow row;

            // Each location adds three views in order: this name and percentage table, the
            // progress bar, and the stocking and support table.
            TableLayout tableLocalidade = new TableLayout(getActivity());
            tableLocalidade.setLayoutParams(tableLp);

            row = new TableRow(getActivity());
            row.setLayoutParams(tableLp);

            TextView txtNomeLocalidade = new TextView(getActivity());
            txtNomeLocalidade.setText(localidade.getNome());
            txtNomeLocalidade.setTypeface(null, Typeface.BOLD);
            row.addView(txtNomeLocalidade, rowLp);

            TextView txtPercentualrLocalidade = new TextView(getActivity());
            // The percentage is the share of support in use: 2.0 × 100 / 2.5 gives 80 in the
            // example.
            txtPercentualrLocalidade.setText(String.format(Locale.getDefault(), "%s%%", BioxTextUtils.decimalFormatter((valorLotacaoAtual.doubleValue() * PESO_100) / suporteComposta.doubleValue())));
            txtPercentualrLocalidade.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            txtPercentualrLocalidade.setTypeface(null, Typeface.BOLD);
            row.addView(txtPercentualrLocalidade, rowLp);

            tableLocalidade.addView(row);

            localideApartacaoBody.addView(tableLocalidade);

            localideApartacaoBody.addView(progressBar, bodyLp);

            TableLayout table = new TableLayout(getActivity());
            table.setLayoutParams(tableLp);

            row = new TableRow(getActivity());
            row.setLayoutParams(tableLp);

            TextView txtLotacao = new TextView(getActivity());
            // The animal count adds stock and separated animals. The UA figure is total weight /
            // 450, which is 20 UA in the example.
            txtLotacao.setText(String.format(Locale.getDefault(), "Lotação: %s animais (%s UA)",
                    totalAnimais,
                    BioxTextUtils.decimalFormatter(pesoTotal.doubleValue() / PESO_450)));
            row.addView(txtLotacao, rowLp);

            TextView txtSuporte = new TextView(getActivity());
            // Total support in UA is per-area support times area, 25 UA in the example. This
            // equals the bar's maximum divided by 450.
            txtSuporte.setText(String.format(Locale.getDefault(), "Suporte: %s UA", BioxTextUtils.decimalFormatter(suporteComposta.doubleValue() * areaComposta.doubleValue())));
            txtSuporte.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            row.addView(txtSuporte, rowLp);

            // A bottom padding of 50 pixels separates this location's block from the next.
            row.setPadding(0, 0, 0, 50);
            table.addView(row);

            localideApartacaoBody.addView(table);

        }

    }

}
