/*
 * Shows a herd consultation broken down by sex and age band: count, average weight and total
 * animal units (UA) per band, subtotals per sex, a grand total and three pie charts. Data comes
 * from CategoriaFaixaEtariaStore as two maps, one per sex, from FaixaEtaria to a SparseArray
 * holding the count at key 1 and the summed Peso at key 2. updateUI reads both maps and writes
 * every TextView, then hands off to the chart methods; the two UA charts parse their numbers back
 * out of those TextViews, so they must run after the text is written. The checkbox asks the
 * actions creator to toggle subdivision, and when the store's change event arrives the subscribed
 * handler reruns updateUI, which swaps the 0-12 row between the 0-12 and 5-12 bands and shows or
 * hides the 0-4 row. Tapping a band cell asks the creator to open that band's detail, but only
 * when its count is above zero.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CategoriaFaixaEtariaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.store.CategoriaFaixaEtariaStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.FormatterCustom;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for every band cell and tells them apart by view id in onClick;
 * store, creator and dispatcher are inherited fields filled by initDependencies.
 */
public class ConsultaAbaFaixaEtariaFragment extends BioxBaseFragment<CategoriaFaixaEtariaStore, CategoriaFaixaEtariaActionsCreator> implements View.OnClickListener {

    /**
     * Its checked state is set from the store's flag inside the click handler rather than read
     * back from the widget.
     */
    private CheckBox checkBoxSudvidir;
    /**
     * Separators above the 0-4 rows; visualizarFaixaEtaria0_4 shows or hides each one together
     * with its row's three cells.
     */
    private View dividerMacho0_4;
    private View dividerFemea0_4;

    /**
     * Male cells per band: Qtde holds the labelled count, Peso the average weight and Total the
     * UA. The 0_12 cells are reused: they show the 0-12 band normally and the 5-12 band when
     * subdivision is on, so their names do not always match the band on screen.
     */
    private TextView tvQtdeMacho0_4;
    private TextView tvQtdeMacho0_12;
    private TextView tvQtdeMacho13_24;
    private TextView tvQtdeMacho25_36;
    private TextView tvQtdeMacho37_300;
    private TextView tvSubtotalQtdeMacho;
    private TextView tvPesoMacho0_4;
    private TextView tvPesoMacho0_12;
    private TextView tvPesoMacho13_24;
    private TextView tvPesoMacho25_36;
    private TextView tvPesoMacho37_300;
    private TextView tvSubtotalPesoMedioMacho;
    private TextView tvTotalMacho0_4;
    private TextView tvTotalMacho0_12;
    private TextView tvTotalMacho13_24;
    private TextView tvTotalMacho25_36;
    private TextView tvTotalMacho37_300;
    private TextView tvSubtotalTotalUaMacho;

    /**
     * Female cells, laid out and reused exactly like the male ones, including the 0_12 row
     * standing for 5-12 when subdivided.
     */
    private TextView tvQtdeFemea0_4;
    private TextView tvQtdeFemea0_12;
    private TextView tvQtdeFemea13_24;
    private TextView tvQtdeFemea25_36;
    private TextView tvQtdeFemea37_300;
    private TextView tvSubtotalQtdeFemea;
    private TextView tvPesoFemea0_4;
    private TextView tvPesoFemea0_12;
    private TextView tvPesoFemea13_24;
    private TextView tvPesoFemea25_36;
    private TextView tvPesoFemea37_300;
    private TextView tvSubtotalPesoMedioFemea;
    private TextView tvTotalFemea0_4;
    private TextView tvTotalFemea0_12;
    private TextView tvTotalFemea13_24;
    private TextView tvTotalFemea25_36;
    private TextView tvTotalFemea37_300;
    private TextView tvSubtotalTotalUaFemea;

    /**
     * Grand totals across both sexes, built from the two subtotals rather than read from the maps.
     */
    private TextView tvTotalQtde;
    private TextView tvTotalPesoMedio;
    private TextView tvTotalTotalUa;

    /**
     * Share of male UA per age band, filled from the male Total cells.
     */
    private PieChart pieChartPercentualUaPorFaixaEtariaMachos;
    /**
     * Share of female UA per age band, filled from the female Total cells.
     */
    private PieChart pieChartPercentualUaPorFaixaEtariaFemeas;
    /**
     * Share of males versus females by head count, filled from the two subtotal counts.
     */
    private PieChart pieChartPercentagemMachosFemeasPorFaixaEtaria;

    /**
     * Empty public constructor, which Android needs to recreate the fragment; newInstance passes
     * no arguments either.
     */
    public ConsultaAbaFaixaEtariaFragment() {
    }

    public static ConsultaAbaFaixaEtariaFragment newInstance() {
        return new ConsultaAbaFaixaEtariaFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_consulta_aba_faixa_etaria;
    }

    @Override
    public void initDependencies() {
        Bus bus = new Bus();
        this.dispatcher = Dispatcher.get(bus);

        this.store = CategoriaFaixaEtariaStore.get(this.dispatcher);
        this.creator = CategoriaFaixaEtariaActionsCreator.get(this.dispatcher);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        checkBoxSudvidir = (CheckBox) rootView.findViewById(R.id.checkBox_subdividir);
        checkBoxSudvidir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lines negate the store's current flag, read before the creator is asked to
                // change it, so the box shows the requested new state. The rows themselves change
                // only when the store's change event reaches obterProdutorChange and updateUI runs
                // again.
                checkBoxSudvidir.setChecked(!store.isSubdividirFaixaEtaria());
                creator.subdividirFaixaEtaria(!store.isSubdividirFaixaEtaria());
            }
        });

        // The dividers and 0-4 cells are looked up even while hidden, because
        // visualizarFaixaEtaria0_4 changes their visibility on every update.
        dividerMacho0_4 = rootView.findViewById(R.id.divider_macho_0_4);

        dividerFemea0_4 = rootView.findViewById(R.id.divider_femea_0_4);

        tvQtdeMacho0_4 = (TextView) rootView.findViewById(R.id.tv_qtde_macho_0_4);
        tvPesoMacho0_4 = (TextView) rootView.findViewById(R.id.tv_peso_medio_macho_0_4);
        tvTotalMacho0_4 = (TextView) rootView.findViewById(R.id.tv_total_ua_macho_0_4);

        tvQtdeMacho0_12 = (TextView) rootView.findViewById(R.id.tv_qtde_macho_0_12);
        tvPesoMacho0_12 = (TextView) rootView.findViewById(R.id.tv_peso_medio_macho_0_12);
        tvTotalMacho0_12 = (TextView) rootView.findViewById(R.id.tv_total_ua_macho_0_12);

        tvQtdeMacho13_24 = (TextView) rootView.findViewById(R.id.tv_qtde_macho_13_24);
        tvPesoMacho13_24 = (TextView) rootView.findViewById(R.id.tv_peso_medio_macho_13_24);
        tvTotalMacho13_24 = (TextView) rootView.findViewById(R.id.tv_total_ua_macho_13_24);

        tvQtdeMacho25_36 = (TextView) rootView.findViewById(R.id.tv_qtde_macho_25_36);
        tvPesoMacho25_36 = (TextView) rootView.findViewById(R.id.tv_peso_medio_macho_25_36);
        tvTotalMacho25_36 = (TextView) rootView.findViewById(R.id.tv_total_ua_macho_25_36);

        tvQtdeMacho37_300 = (TextView) rootView.findViewById(R.id.tv_qtde_macho_37_300);
        tvPesoMacho37_300 = (TextView) rootView.findViewById(R.id.tv_peso_medio_macho_37_300);
        tvTotalMacho37_300 = (TextView) rootView.findViewById(R.id.tv_total_ua_macho_37_300);

        tvSubtotalQtdeMacho = (TextView) rootView.findViewById(R.id.tv_subtotal_qtde_macho);
        tvSubtotalPesoMedioMacho = (TextView) rootView.findViewById(R.id.tv_subtotal_peso_medio_macho);
        tvSubtotalTotalUaMacho = (TextView) rootView.findViewById(R.id.tv_subtotal_total_ua_macho);

        tvQtdeFemea0_4 = (TextView) rootView.findViewById(R.id.tv_qtde_femea_0_4);
        tvPesoFemea0_4 = (TextView) rootView.findViewById(R.id.tv_peso_medio_femea_0_4);
        tvTotalFemea0_4 = (TextView) rootView.findViewById(R.id.tv_total_ua_femea_0_4);

        tvQtdeFemea0_12 = (TextView) rootView.findViewById(R.id.tv_qtde_femea_0_12);
        tvPesoFemea0_12 = (TextView) rootView.findViewById(R.id.tv_peso_medio_femea_0_12);
        tvTotalFemea0_12 = (TextView) rootView.findViewById(R.id.tv_total_ua_femea_0_12);

        tvQtdeFemea13_24 = (TextView) rootView.findViewById(R.id.tv_qtde_femea_13_24);
        tvPesoFemea13_24 = (TextView) rootView.findViewById(R.id.tv_peso_medio_femea_13_24);
        tvTotalFemea13_24 = (TextView) rootView.findViewById(R.id.tv_total_ua_femea_13_24);

        tvQtdeFemea25_36 = (TextView) rootView.findViewById(R.id.tv_qtde_femea_25_36);
        tvPesoFemea25_36 = (TextView) rootView.findViewById(R.id.tv_peso_medio_femea_25_36);
        tvTotalFemea25_36 = (TextView) rootView.findViewById(R.id.tv_total_ua_femea_25_36);

        tvQtdeFemea37_300 = (TextView) rootView.findViewById(R.id.tv_qtde_femea_37_300);
        tvPesoFemea37_300 = (TextView) rootView.findViewById(R.id.tv_peso_medio_femea_37_300);
        tvTotalFemea37_300 = (TextView) rootView.findViewById(R.id.tv_total_ua_femea_37_300);

        tvSubtotalQtdeFemea = (TextView) rootView.findViewById(R.id.tv_subtotal_qtde_femea);
        tvSubtotalPesoMedioFemea = (TextView) rootView.findViewById(R.id.tv_subtotal_peso_medio_femea);
        tvSubtotalTotalUaFemea = (TextView) rootView.findViewById(R.id.tv_subtotal_total_ua_femea);

        tvTotalQtde = (TextView) rootView.findViewById(R.id.tv_total_qtde);
        tvTotalPesoMedio = (TextView) rootView.findViewById(R.id.tv_total_peso_medio);
        tvTotalTotalUa = (TextView) rootView.findViewById(R.id.tv_total_total_ua);

        // No cast is needed here because findViewById has been generic since API 26; the TextView
        // casts above are redundant but harmless.
        pieChartPercentualUaPorFaixaEtariaMachos = rootView.findViewById(R.id.pc_percentual_ua_por_faixa_etaria_machos);

        pieChartPercentualUaPorFaixaEtariaFemeas = rootView.findViewById(R.id.pc_percentual_ua_por_faixa_etaria_femeas);

        pieChartPercentagemMachosFemeasPorFaixaEtaria = rootView.findViewById(R.id.pc_percentagem_machos_femeas_por_faixa_etaria);
    }

    @Override
    public void setUpLayoutListeners() {
        tvQtdeMacho0_4.setOnClickListener(this);
        tvQtdeMacho0_12.setOnClickListener(this);
        tvQtdeMacho13_24.setOnClickListener(this);
        tvQtdeMacho25_36.setOnClickListener(this);
        tvQtdeMacho37_300.setOnClickListener(this);

        tvQtdeFemea0_4.setOnClickListener(this);
        tvQtdeFemea0_12.setOnClickListener(this);
        tvQtdeFemea13_24.setOnClickListener(this);
        tvQtdeFemea25_36.setOnClickListener(this);
        tvQtdeFemea37_300.setOnClickListener(this);

        tvPesoMacho0_4.setOnClickListener(this);
        tvPesoMacho0_12.setOnClickListener(this);
        tvPesoMacho13_24.setOnClickListener(this);
        tvPesoMacho25_36.setOnClickListener(this);
        tvPesoMacho37_300.setOnClickListener(this);

        tvPesoFemea0_4.setOnClickListener(this);
        tvPesoFemea0_12.setOnClickListener(this);
        tvPesoFemea13_24.setOnClickListener(this);
        tvPesoFemea25_36.setOnClickListener(this);
        tvPesoFemea37_300.setOnClickListener(this);

        tvTotalMacho0_4.setOnClickListener(this);
        tvTotalMacho0_12.setOnClickListener(this);
        tvTotalMacho13_24.setOnClickListener(this);
        tvTotalMacho25_36.setOnClickListener(this);
        tvTotalMacho37_300.setOnClickListener(this);

        tvTotalFemea0_4.setOnClickListener(this);
        tvTotalFemea0_12.setOnClickListener(this);
        tvTotalFemea13_24.setOnClickListener(this);
        tvTotalFemea25_36.setOnClickListener(this);
        tvTotalFemea37_300.setOnClickListener(this);

        // First render, done only once views and listeners are in place; it does nothing until the
        // store reports a consultation.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Without a consultation neither map is read, and whatever text and charts were drawn
        // before stay on screen.
        if (!this.store.isConsulta()) return;

        // Every FaixaEtaria read below must be in both maps, each with an Integer at key 1 and a
        // Peso at key 2. A missing band or key yields null, and the chained get or the unboxing to
        // int then throws NullPointerException.
        Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();
        Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();

        // Visibility is set first, but the 0-4 texts below are written in either mode, so hidden
        // cells still hold current values that the charts can parse.
        visualizarFaixaEtaria0_4();

        // Obtém a quantidade
        // O subtotal soma as faixas 0 a 4 e 5 a 12; a faixa 0 a 12 fica de fora
        int qtdeMacho0_4 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_QUATRO).get(1);
        // The 5-12 count is read in both modes because the subtotal always uses it, even when the
        // row shows ZERO_DOZE.
        int qtdeMacho5_12 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.CINCO_DOZE).get(1);
        int qtdeMacho0_12 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_DOZE).get(1);
        int qtdeMacho13_24 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.TREZE_VINTE_QUATRO).get(1);
        int qtdeMacho25_36 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS).get(1);
        int qtdeMacho37_300 = (Integer) mapaFaixaEtariaMacho.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE).get(1);

        // Obtém o peso
        Peso pesoMacho0_4 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_QUATRO).get(2);
        Peso pesoMacho5_12 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.CINCO_DOZE).get(2);
        Peso pesoMacho0_12 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_DOZE).get(2);
        Peso pesoMacho13_24 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.TREZE_VINTE_QUATRO).get(2);
        Peso pesoMacho25_36 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS).get(2);
        Peso pesoMacho37_300 = (Peso) mapaFaixaEtariaMacho.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE).get(2);

        // Cria a variável para armazenar o subtotal de quantidade de machos
        int subTotalQuantidadeMacho = qtdeMacho0_4 + qtdeMacho5_12 + qtdeMacho13_24 + qtdeMacho25_36 + qtdeMacho37_300;

        // Cria a variável para armazenar o subtotal do peso de máchos
        double subTotalPesoMacho = pesoMacho0_4.doubleValue() + pesoMacho5_12.doubleValue() + pesoMacho13_24.doubleValue() + pesoMacho25_36.doubleValue() + pesoMacho37_300.doubleValue();

        // Count cells hold a label and the number in one string, for example "0 a 4 meses: 3"; the
        // chart methods never parse these, only the UA cells.
        tvQtdeMacho0_4.setText(String.format(Locale.getDefault(), "0 a 4 meses: %d", qtdeMacho0_4));

        // Com a faixa etária subdividida, a linha de 0 a 12 exibe a faixa de 5 a 12 meses
        if (this.store.isSubdividirFaixaEtaria()) {
            tvQtdeMacho0_12.setText(String.format(Locale.getDefault(), "5 a 12 meses: %d", qtdeMacho5_12));
            // Average weight is summed weight over head count: 7 animals weighing 1400 in total
            // show 200 after decimalFormatter.
            tvPesoMacho0_12.setText(BioxTextUtils.decimalFormatter(pesoMacho5_12.doubleValue()/qtdeMacho5_12));
            // UA divides the band's summed weight by BioxUtils.PESO_UNIDADE_ANIMAL, not by the
            // count, so a band weighing twice that constant shows 2 whatever its head count.
            tvTotalMacho0_12.setText(BioxTextUtils.decimalFormatter(pesoMacho5_12.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        } else {
            tvQtdeMacho0_12.setText(String.format(Locale.getDefault(), "0 a 12 meses: %d", qtdeMacho0_12));
            // When not subdivided, the row shows the ZERO_DOZE band's own count and weight as the
            // store gives them, not the sum of 0-4 and 5-12 computed here.
            tvPesoMacho0_12.setText(BioxTextUtils.decimalFormatter(pesoMacho0_12.doubleValue() / qtdeMacho0_12));
            tvTotalMacho0_12.setText(BioxTextUtils.decimalFormatter(pesoMacho0_12.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        }

        // The 37_300 cells are labelled as above 36 months, so the upper bound in the name never
        // appears on screen.
        tvQtdeMacho13_24.setText(String.format(Locale.getDefault(), "13 a 24 meses: %d", qtdeMacho13_24));
        tvQtdeMacho25_36.setText(String.format(Locale.getDefault(), "25 a 36 meses: %d", qtdeMacho25_36));
        tvQtdeMacho37_300.setText(String.format(Locale.getDefault(), "Acima 36 meses: %d", qtdeMacho37_300));

        // Same weight-over-count rule as the 0-12 row. The division is done in double, so a zero
        // count gives NaN or Infinity instead of throwing.
        tvPesoMacho0_4.setText(BioxTextUtils.decimalFormatter(pesoMacho0_4.doubleValue() / qtdeMacho0_4));
        tvPesoMacho13_24.setText(BioxTextUtils.decimalFormatter(pesoMacho13_24.doubleValue() / qtdeMacho13_24));
        tvPesoMacho25_36.setText(BioxTextUtils.decimalFormatter(pesoMacho25_36.doubleValue() / qtdeMacho25_36));
        tvPesoMacho37_300.setText(BioxTextUtils.decimalFormatter(pesoMacho37_300.doubleValue() / qtdeMacho37_300));

        // UA cells divide only by the constant, never by a count, so they stay finite even for an
        // empty band; the charts rely on that when they parse these texts.
        tvTotalMacho0_4.setText(BioxTextUtils.decimalFormatter(pesoMacho0_4.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalMacho13_24.setText(BioxTextUtils.decimalFormatter(pesoMacho13_24.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalMacho25_36.setText(BioxTextUtils.decimalFormatter(pesoMacho25_36.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalMacho37_300.setText(BioxTextUtils.decimalFormatter(pesoMacho37_300.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));

        tvSubtotalQtdeMacho.setText(String.format("Subtotal: %d", subTotalQuantidadeMacho));
        // The subtotal average is the summed weight of the five bands over their summed count:
        // 6000 over 30 gives 200. It is a weighted mean, not the mean of the row averages.
        tvSubtotalPesoMedioMacho.setText(BioxTextUtils.decimalFormatter(subTotalPesoMacho / subTotalQuantidadeMacho));
        // Subtotal UA: the same summed weight over PESO_UNIDADE_ANIMAL, so it equals the sum of
        // the five band UAs up to rounding in the displayed text.
        tvSubtotalTotalUaMacho.setText(BioxTextUtils.decimalFormatter(subTotalPesoMacho / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));

        // Obtém a quantidade
        // O subtotal soma as faixas 0 a 4 e 5 a 12; a faixa 0 a 12 fica de fora
        int qtdeFemea0_4 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_QUATRO).get(1);
        // Female values come from the same keys (1 for count, 2 for weight) and follow the same
        // rules as the male ones.
        int qtdeFemea5_12 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.CINCO_DOZE).get(1);
        int qtdeFemea0_12 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_DOZE).get(1);
        int qtdeFemea13_24 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.TREZE_VINTE_QUATRO).get(1);
        int qtdeFemea25_36 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS).get(1);
        int qtdeFemea37_300 = (Integer) mapaFaixaEtariaFemea.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE).get(1);

        // Obtém o peso
        Peso pesoFemea0_4 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_QUATRO).get(2);
        Peso pesoFemea5_12 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.CINCO_DOZE).get(2);
        Peso pesoFemea0_12 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_DOZE).get(2);
        Peso pesoFemea13_24 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.TREZE_VINTE_QUATRO).get(2);
        Peso pesoFemea25_36 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS).get(2);
        Peso pesoFemea37_300 = (Peso) mapaFaixaEtariaFemea.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE).get(2);

        // Cria a variável para armazenar o subtotal de quantidade de femeas
        int subTotalQuantidadeFemea = qtdeFemea0_4 + qtdeFemea5_12 + qtdeFemea13_24 + qtdeFemea25_36 + qtdeFemea37_300;

        // Cria a variável para armazenar o subtotal do peso de femeas
        double subTotalPesoFemea = pesoFemea0_4.doubleValue() + pesoFemea5_12.doubleValue() + pesoFemea13_24.doubleValue() + pesoFemea25_36.doubleValue() + pesoFemea37_300.doubleValue();

        // This String.format has no Locale argument, so it uses the default format locale; the
        // male lines pass Locale.getDefault() explicitly.
        tvQtdeFemea0_4.setText(String.format("0 a 4 meses: %d", qtdeFemea0_4));

        // Com a faixa etária subdividida, a linha de 0 a 12 exibe a faixa de 5 a 12 meses
        if (this.store.isSubdividirFaixaEtaria()) {
            // Subdivided: like the male row, the reused 0_12 cells show the 5-12 band.
            tvQtdeFemea0_12.setText(String.format("5 a 12 meses: %d", qtdeFemea5_12));
            tvPesoFemea0_12.setText(BioxTextUtils.decimalFormatter(pesoFemea5_12.doubleValue()/qtdeFemea5_12));
            tvTotalFemea0_12.setText(BioxTextUtils.decimalFormatter(pesoFemea5_12.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        } else {
            // Not subdivided: the row shows ZERO_DOZE as stored, while the subtotal still uses 0-4
            // plus 5-12.
            tvQtdeFemea0_12.setText(String.format("0 a 12 meses: %d", qtdeFemea0_12));
            tvPesoFemea0_12.setText(BioxTextUtils.decimalFormatter(pesoFemea0_12.doubleValue() / qtdeFemea0_12));
            tvTotalFemea0_12.setText(BioxTextUtils.decimalFormatter(pesoFemea0_12.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        }

        tvQtdeFemea13_24.setText(String.format("13 a 24 meses: %d", qtdeFemea13_24));
        tvQtdeFemea25_36.setText(String.format("25 a 36 meses: %d", qtdeFemea25_36));
        tvQtdeFemea37_300.setText(String.format("Acima 36 meses: %d", qtdeFemea37_300));

        // Female averages: summed weight over count, done in double like the male ones.
        tvPesoFemea0_4.setText(BioxTextUtils.decimalFormatter(pesoFemea0_4.doubleValue() / qtdeFemea0_4));
        tvPesoFemea13_24.setText(BioxTextUtils.decimalFormatter(pesoFemea13_24.doubleValue() / qtdeFemea13_24));
        tvPesoFemea25_36.setText(BioxTextUtils.decimalFormatter(pesoFemea25_36.doubleValue() / qtdeFemea25_36));
        tvPesoFemea37_300.setText(BioxTextUtils.decimalFormatter(pesoFemea37_300.doubleValue() / qtdeFemea37_300));

        // Female band UA: weight over PESO_UNIDADE_ANIMAL, parsed back later by the female chart.
        tvTotalFemea0_4.setText(BioxTextUtils.decimalFormatter(pesoFemea0_4.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalFemea13_24.setText(BioxTextUtils.decimalFormatter(pesoFemea13_24.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalFemea25_36.setText(BioxTextUtils.decimalFormatter(pesoFemea25_36.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));
        tvTotalFemea37_300.setText(BioxTextUtils.decimalFormatter(pesoFemea37_300.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));

        tvSubtotalQtdeFemea.setText(String.format("Subtotal: %d", subTotalQuantidadeFemea));
        // Weighted mean of the female bands, for example 3000 over 20 gives 150.
        tvSubtotalPesoMedioFemea.setText(BioxTextUtils.decimalFormatter(subTotalPesoFemea / subTotalQuantidadeFemea));
        tvSubtotalTotalUaFemea.setText(BioxTextUtils.decimalFormatter(subTotalPesoFemea / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));

        // The grand totals add the two subtotals, so they too leave out ZERO_DOZE: 30 males and 20
        // females give 50.
        int subTotalQuantidadeMachoFemea = subTotalQuantidadeMacho + subTotalQuantidadeFemea;
        double subTotalPesoMachoFemea = subTotalPesoMacho + subTotalPesoFemea;

        tvTotalQtde.setText(String.format("Quantidade total: %d", subTotalQuantidadeMachoFemea));
        // Overall average is combined weight over combined count: 6000 + 3000 over 50 gives 180,
        // not the mean of 200 and 150.
        tvTotalPesoMedio.setText(BioxTextUtils.decimalFormatterWithSymbol("Peso médio geral: ", (subTotalPesoMachoFemea / subTotalQuantidadeMachoFemea)));
        // Overall UA is the combined weight over PESO_UNIDADE_ANIMAL, the same as adding the two
        // subtotal UAs before rounding.
        tvTotalTotalUa.setText(BioxTextUtils.decimalFormatterWithSymbol("Total UA geral: ", subTotalPesoMachoFemea / BioxUtils.PESO_UNIDADE_ANIMAL.doubleValue()));

        // Runs last because the UA charts read back the Total cells written above; the sex chart
        // gets the subtotal counts directly.
        carregarPieCharts(subTotalQuantidadeMacho, subTotalQuantidadeFemea);
    }

    /**
     * Shows the 0-4 row for both sexes only while subdivided. GONE, not INVISIBLE, so hidden rows
     * take no room in the layout.
     */
    private void visualizarFaixaEtaria0_4() {
        if (this.store.isSubdividirFaixaEtaria()) {
            dividerMacho0_4.setVisibility(View.VISIBLE);
            tvQtdeMacho0_4.setVisibility(View.VISIBLE);
            tvPesoMacho0_4.setVisibility(View.VISIBLE);
            tvTotalMacho0_4.setVisibility(View.VISIBLE);

            dividerFemea0_4.setVisibility(View.VISIBLE);
            tvQtdeFemea0_4.setVisibility(View.VISIBLE);
            tvPesoFemea0_4.setVisibility(View.VISIBLE);
            tvTotalFemea0_4.setVisibility(View.VISIBLE);
        } else {
            dividerMacho0_4.setVisibility(View.GONE);
            tvQtdeMacho0_4.setVisibility(View.GONE);
            tvPesoMacho0_4.setVisibility(View.GONE);
            tvTotalMacho0_4.setVisibility(View.GONE);

            dividerFemea0_4.setVisibility(View.GONE);
            tvQtdeFemea0_4.setVisibility(View.GONE);
            tvPesoFemea0_4.setVisibility(View.GONE);
            tvTotalFemea0_4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Verifica para macho de faixa etária 0 a 4 para exibir detalhes
        if (id == R.id.tv_qtde_macho_0_4 ||
                id == R.id.tv_peso_medio_macho_0_4 ||
                id == R.id.tv_total_ua_macho_0_4) {
            // The map is read again at click time, so the count check uses the store's current
            // data, not what was last drawn.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_QUATRO);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                // Only the sex and the band are sent to the creator; no count or weight is passed
                // from here.
                this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.ZERO_QUATRO);
            }
        }
// Verifica para macho de faixa etária 0 a 12 (ou 5 a 12, se subdividida) para exibir detalhes
        if ((id == R.id.tv_qtde_macho_0_12 ||
                id == R.id.tv_peso_medio_macho_0_12 ||
                id == R.id.tv_total_ua_macho_0_12)) {
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();

            // The band is chosen by the flag at click time, as in updateUI: with subdivision on,
            // tapping this row opens CINCO_DOZE, otherwise ZERO_DOZE.
            if (this.store.isSubdividirFaixaEtaria()) {
                SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.CINCO_DOZE);
                int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);
                // Se quantidade for maior que 0, significa que há dados a serem detalhes
                if (quantidade > 0) {
                    this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.CINCO_DOZE);
                }
            } else {
                SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.ZERO_DOZE);
                int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);
                // Se quantidade for maior que 0, significa que há dados a serem detalhes
                if (quantidade > 0) {
                    this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.ZERO_DOZE);
                }
            }
        }
// Verifica para macho de faixa etária 13 a 24 para exibir detalhes
        if (id == R.id.tv_qtde_macho_13_24 ||
                id == R.id.tv_peso_medio_macho_13_24 ||
                id == R.id.tv_total_ua_macho_13_24) {
            // Same pattern for 13-24: look up the band, and request the detail only when its count
            // is positive.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.TREZE_VINTE_QUATRO);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.TREZE_VINTE_QUATRO);
            }
        }
// Verifica para macho de faixa etária 25 a 36 para exibir detalhes
        if (id == R.id.tv_qtde_macho_25_36 ||
                id == R.id.tv_peso_medio_macho_25_36 ||
                id == R.id.tv_total_ua_macho_25_36) {
            // Same pattern for 25-36.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS);
            }
        }
// Verifica para macho de faixa etária acima de 36 para exibir detalhes
        if (id == R.id.tv_qtde_macho_37_300 ||
                id == R.id.tv_peso_medio_macho_37_300 ||
                id == R.id.tv_total_ua_macho_37_300) {
            // Same pattern for the band above 36 months, whose FaixaEtaria constant is
            // TRINTA_SETE_CENTO_VINTE.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = this.store.getMapaFaixaEtariaMacho();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaMacho.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.MACHO, FaixaEtaria.TRINTA_SETE_CENTO_VINTE);
            }
        }

        // Verifica para fêmea de faixa etária 0 a 4 para exibir detalhes
        if (id == R.id.tv_qtde_femea_0_4 ||
                id == R.id.tv_peso_medio_femea_0_4 ||
                id == R.id.tv_total_ua_femea_0_4) {
            // The female blocks repeat the male ones against the female map and send Sexo.FEMEA.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_QUATRO);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.ZERO_QUATRO);
            }
        }
// Verifica para fêmea de faixa etária 0 a 12 (ou 5 a 12, se subdividida) para exibir detalhes
        if ((id == R.id.tv_qtde_femea_0_12 ||
                id == R.id.tv_peso_medio_femea_0_12 ||
                id == R.id.tv_total_ua_femea_0_12)) {
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();

            // Female 0-12 row: the flag again decides between CINCO_DOZE and ZERO_DOZE, so the
            // detail opened matches the band on screen.
            if (this.store.isSubdividirFaixaEtaria()) {
                SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.CINCO_DOZE);
                int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);
                // Se quantidade for maior que 0, significa que há dados a serem detalhes
                if (quantidade > 0) {
                    this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.CINCO_DOZE);
                }
            } else {
                SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.ZERO_DOZE);
                int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);
                // Se quantidade for maior que 0, significa que há dados a serem detalhes
                if (quantidade > 0) {
                    this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.ZERO_DOZE);
                }
            }
        }
// Verifica para fêmea de faixa etária 13 a 24 para exibir detalhes
        if (id == R.id.tv_qtde_femea_13_24 ||
                id == R.id.tv_peso_medio_femea_13_24 ||
                id == R.id.tv_total_ua_femea_13_24) {
            // Female 13-24: same lookup and positive-count guard.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.TREZE_VINTE_QUATRO);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.TREZE_VINTE_QUATRO);
            }
        }
// Verifica para fêmea de faixa etária 25 a 36 para exibir detalhes
        if (id == R.id.tv_qtde_femea_25_36 ||
                id == R.id.tv_peso_medio_femea_25_36 ||
                id == R.id.tv_total_ua_femea_25_36) {
            // Female 25-36: same lookup and positive-count guard.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS);
            }
        }
// Verifica para fêmea de faixa etária acima de 36 para exibir detalhes
        if (id == R.id.tv_qtde_femea_37_300 ||
                id == R.id.tv_peso_medio_femea_37_300 ||
                id == R.id.tv_total_ua_femea_37_300) {
            // Female band above 36 months, the TRINTA_SETE_CENTO_VINTE constant.
            Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = this.store.getMapaFaixaEtariaFemea();
            SparseArray<Object> vetorDetalheQuantidadePeso = mapaFaixaEtariaFemea.get(FaixaEtaria.TRINTA_SETE_CENTO_VINTE);
            int quantidade = (Integer) vetorDetalheQuantidadePeso.get(1);

            // Se quantidade for maior que 0, significa que há dados a serem detalhes
            if (quantidade > 0) {
                this.creator.abrirDetalheFaixaEtaria(Sexo.FEMEA, FaixaEtaria.TRINTA_SETE_CENTO_VINTE);
            }
        }
    }

    /**
     * Evento de alteração do fator de subdividir faixa etária
     *
     * @param event empacotador com fator de subdividir faixa etária alterado
     */
    @Subscribe
    public void obterProdutorChange(CategoriaFaixaEtariaStore.SubdividirFaixaEtariaChangeEvent event) {
        // Recomputes everything, because toggling subdivision changes the 0-4 visibility, the band
        // shown in the 0-12 row and the chart labels.
        updateUI();
    }

    /**
     * Only the sex chart uses the counts passed in; the two UA charts read their values from the
     * Total cells.
     */
    private void carregarPieCharts(int qtdeMacho, int qtdeFemea) {
        atualizarPieChartPercentualUaPorFaixaEtariaMachos();
        atualizarPieChartPercentualUaPorFaixaEtariaFemeas();
        atualizarPieChartPercentagemMachoFemeaPorFaixaEtaria(qtdeMacho, qtdeFemea);
    }

    /**
     * Builds the male UA chart from the five Total cells rather than from the store, so it relies
     * on updateUI having just written them.
     */
    private void atualizarPieChartPercentualUaPorFaixaEtariaMachos(){
        List<PieEntry> entries = new ArrayList<>();

        // The replace calls turn the shown text back into a number by dropping dots and turning
        // the comma into a decimal point: "1.234,56" becomes "1234.56". Float.valueOf throws
        // NumberFormatException on text it cannot parse.
        Float totalMacho0_4 = Float.valueOf(tvTotalMacho0_4.getText().toString().replace(".", "").replace(",", "."));
        Float totalMacho0_12 = Float.valueOf(tvTotalMacho0_12.getText().toString().replace(".", "").replace(",", "."));
        Float totalMacho13_24 = Float.valueOf(tvTotalMacho13_24.getText().toString().replace(".", "").replace(",", "."));
        Float totalMacho25_36 = Float.valueOf(tvTotalMacho25_36.getText().toString().replace(".", "").replace(",", "."));
        Float totalMacho37_300 = Float.valueOf(tvTotalMacho37_300.getText().toString().replace(".", "").replace(",", "."));

        // Legend label for the reused 0_12 row; it names whichever band that row currently shows.
        String faixaEtaria = "0 - 12";

        // Sem subdivisão, a faixa 0 - 4 já está contida em 0 - 12
        if (this.store.isSubdividirFaixaEtaria()) {
            faixaEtaria = "5 - 12";
        } else {
            // Zeroing the 0-4 total keeps it out of the sum and also drops its slice and colour
            // below.
            totalMacho0_4 = 0.0F;
        }

        // Percentages are shares of this chart's own sum, so the slices add up to 100: totals 2, 3
        // and 5 give 20, 30 and 50.
        Float totalUa = totalMacho0_4 + totalMacho0_12 + totalMacho13_24 + totalMacho25_36 + totalMacho37_300;

        // Caso a quantia de 0 - 4 exista...
        if (totalMacho0_4 > 0) {
            // Each division runs only when its band is positive, and then totalUa is positive too,
            // so a zero sum is never used as a divisor.
            float porcentagem = (totalMacho0_4 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "0 - 4"));
        }

        // Caso a quantia de 0 - 12 exista...
        if (totalMacho0_12 > 0) {
            float porcentagem = (totalMacho0_12 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, faixaEtaria));
        }

        // Caso a quantia de 13 - 24 exista...
        if (totalMacho13_24 > 0) {
            float porcentagem = (totalMacho13_24 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "13 - 24"));
        }

        // Caso a quantia de 25 - 36 exista...
        if (totalMacho25_36 > 0) {
            float porcentagem = (totalMacho25_36 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "25 - 36"));
        }

        // Caso a quantia de acima de 36 exista...
        if (totalMacho37_300 > 0) {
            float porcentagem = (totalMacho37_300 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "Acima de 36"));
        }

        // Definição dos valores cores da paleta
        ArrayList<Integer> colors = new ArrayList<>();

        // Colours are added under the same conditions and in the same order as the entries, so the
        // i-th colour matches the i-th slice; changing one list without the other puts colours on
        // the wrong bands.
        if (totalMacho0_4 > 0) colors.add(getResources().getColor(R.color.zero_quatro));
        if (totalMacho0_12 > 0) colors.add(getResources().getColor(R.color.zero_doze));
        if (totalMacho13_24 > 0) colors.add(getResources().getColor(R.color.treze_vinte_quatro));
        if (totalMacho25_36 > 0) colors.add(getResources().getColor(R.color.vinte_cinco_trinta_seis));
        if (totalMacho37_300 > 0) colors.add(getResources().getColor(R.color.acima_trinta_seis));

        // The entries are already percentages, so the chart is told not to convert them again.
        pieChartPercentualUaPorFaixaEtariaMachos.setUsePercentValues(false);
        // Define a cor do furo
        pieChartPercentualUaPorFaixaEtariaMachos.setHoleColor(Color.TRANSPARENT);

        // Small hole and transparent circle of equal radius, a fixed unrotatable angle and no text
        // on the slices, so bands are named only in the legend.
        pieChartPercentualUaPorFaixaEtariaMachos.setHoleRadius(5f);
        pieChartPercentualUaPorFaixaEtariaMachos.setTransparentCircleRadius(5f);
        pieChartPercentualUaPorFaixaEtariaMachos.setDrawHoleEnabled(true);
        pieChartPercentualUaPorFaixaEtariaMachos.setRotationAngle(0);
        pieChartPercentualUaPorFaixaEtariaMachos.setRotationEnabled(false);
        pieChartPercentualUaPorFaixaEtariaMachos.setDrawSliceText(false);

        // With no positive band no data is set, and only the no-data text and its colour are
        // configured.
        if (entries.size() > 0) {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new FormatterCustom());
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.WHITE);
            pieChartPercentualUaPorFaixaEtariaMachos.setData(data);
            pieChartPercentualUaPorFaixaEtariaMachos.setDescription(null);
            // Clears any slice selected before the new data is drawn.
            pieChartPercentualUaPorFaixaEtariaMachos.highlightValues(null);
            pieChartPercentualUaPorFaixaEtariaMachos.setTouchEnabled(true);

            // Legend at the top left, outside the pie, in one vertical column with one row per
            // slice label.
            Legend legend = pieChartPercentualUaPorFaixaEtariaMachos.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            pieChartPercentualUaPorFaixaEtariaMachos.setEntryLabelColor(Color.WHITE);
            pieChartPercentualUaPorFaixaEtariaMachos.setEntryLabelTextSize(12f);
        } else {
            pieChartPercentualUaPorFaixaEtariaMachos.setNoDataText("Não há dados suficientes para a geração do gráfico!");
            pieChartPercentualUaPorFaixaEtariaMachos.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        }
        // Forces a redraw in both the data and the no-data case.
        pieChartPercentualUaPorFaixaEtariaMachos.invalidate();
    }

    /**
     * Female UA chart: the same steps as the male one applied to the female Total cells, so a
     * change to one usually belongs in both.
     */
    private void atualizarPieChartPercentualUaPorFaixaEtariaFemeas(){
        List<PieEntry> entries = new ArrayList<>();

        // Same text-to-number conversion as the male chart; it depends on decimalFormatter's
        // output using dots for grouping and a comma for decimals.
        Float totalFemea0_4 = Float.valueOf(tvTotalFemea0_4.getText().toString().replace(".", "").replace(",", "."));
        Float totalFemea0_12 = Float.valueOf(tvTotalFemea0_12.getText().toString().replace(".", "").replace(",", "."));
        Float totalFemea13_24 = Float.valueOf(tvTotalFemea13_24.getText().toString().replace(".", "").replace(",", "."));
        Float totalFemea25_36 = Float.valueOf(tvTotalFemea25_36.getText().toString().replace(".", "").replace(",", "."));
        Float totalFemea37_300 = Float.valueOf(tvTotalFemea37_300.getText().toString().replace(".", "").replace(",", "."));

        String faixaEtaria = "0 - 12";

        // Sem subdivisão, a faixa 0 - 4 já está contida em 0 - 12
        if (this.store.isSubdividirFaixaEtaria()) {
            faixaEtaria = "5 - 12";
        } else {
            // Without subdivision the hidden 0-4 value is zeroed, so it adds nothing and gets no
            // slice.
            totalFemea0_4 = 0.0F;
        }

        // Shares are taken of this sum, for example totals 1 and 3 give 25 and 75.
        Float totalUa = totalFemea0_4 + totalFemea0_12 + totalFemea13_24 + totalFemea25_36 + totalFemea37_300;

        // Caso a quantia de 0 - 4 exista...
        if (totalFemea0_4 > 0) {
            float porcentagem = (totalFemea0_4 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "0 - 4"));
        }

        // Caso a quantia de 0 - 12 exista...
        if (totalFemea0_12 > 0) {
            float porcentagem = (totalFemea0_12 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, faixaEtaria));
        }

        // Caso a quantia de 13 - 24 exista...
        if (totalFemea13_24 > 0) {
            float porcentagem = (totalFemea13_24 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "13 - 24"));
        }

        // Caso a quantia de 25 - 36 exista...
        if (totalFemea25_36 > 0) {
            float porcentagem = (totalFemea25_36 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "25 - 36"));
        }

        // Caso a quantia de acima de 36 exista...
        if (totalFemea37_300 > 0) {
            float porcentagem = (totalFemea37_300 / totalUa) * 100;
            entries.add(new PieEntry(porcentagem, "Acima de 36"));
        }

        // Definição dos valores cores da paleta
        ArrayList<Integer> colors = new ArrayList<>();

        // These conditions must match the entry conditions above, one for one and in the same
        // order.
        if (totalFemea0_4 > 0) colors.add(getResources().getColor(R.color.zero_quatro));
        if (totalFemea0_12 > 0) colors.add(getResources().getColor(R.color.zero_doze));
        if (totalFemea13_24 > 0) colors.add(getResources().getColor(R.color.treze_vinte_quatro));
        if (totalFemea25_36 > 0) colors.add(getResources().getColor(R.color.vinte_cinco_trinta_seis));
        if (totalFemea37_300 > 0) colors.add(getResources().getColor(R.color.acima_trinta_seis));

        pieChartPercentualUaPorFaixaEtariaFemeas.setUsePercentValues(false);
        // Define a cor do furo
        pieChartPercentualUaPorFaixaEtariaFemeas.setHoleColor(Color.TRANSPARENT);

        pieChartPercentualUaPorFaixaEtariaFemeas.setHoleRadius(5f);
        pieChartPercentualUaPorFaixaEtariaFemeas.setTransparentCircleRadius(5f);
        pieChartPercentualUaPorFaixaEtariaFemeas.setDrawHoleEnabled(true);
        pieChartPercentualUaPorFaixaEtariaFemeas.setRotationAngle(0);
        pieChartPercentualUaPorFaixaEtariaFemeas.setRotationEnabled(false);
        pieChartPercentualUaPorFaixaEtariaFemeas.setDrawSliceText(false);

        // The no-data branch is taken when every female band total is zero, including the 0-4
        // value forced to zero.
        if (entries.size() > 0) {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new FormatterCustom());
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.WHITE);
            pieChartPercentualUaPorFaixaEtariaFemeas.setData(data);
            pieChartPercentualUaPorFaixaEtariaFemeas.setDescription(null);
            pieChartPercentualUaPorFaixaEtariaFemeas.highlightValues(null);
            pieChartPercentualUaPorFaixaEtariaFemeas.setTouchEnabled(true);

            Legend legend = pieChartPercentualUaPorFaixaEtariaFemeas.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            pieChartPercentualUaPorFaixaEtariaFemeas.setEntryLabelColor(Color.WHITE);
            pieChartPercentualUaPorFaixaEtariaFemeas.setEntryLabelTextSize(12f);
        } else {
            pieChartPercentualUaPorFaixaEtariaFemeas.setNoDataText("Não há dados suficientes para a geração do gráfico!");
            pieChartPercentualUaPorFaixaEtariaFemeas.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        }
        pieChartPercentualUaPorFaixaEtariaFemeas.invalidate();
    }

    /**
     * The sum is a float so the divisions do not truncate: 30 and 10 give 75 and 25. With both
     * counts zero the division is 0/0, giving NaN; NaN > 0 is false, so no entries are added and
     * the no-data text appears.
     */
    private void atualizarPieChartPercentagemMachoFemeaPorFaixaEtaria(int qtdeMacho, int qtdeFemea) {
        float total = qtdeMacho + qtdeFemea;

        float porcentagemMacho = (qtdeMacho / total) * 100;
        float porcentagemFemea = (qtdeFemea / total) * 100;

        List<PieEntry> entries = new ArrayList<>();

        // Caso existam machos...
        if (porcentagemMacho > 0) {
            entries.add(new PieEntry(porcentagemMacho, "Macho"));
        }

        // Caso existam fêmeas...
        if (porcentagemFemea > 0) {
            entries.add(new PieEntry(porcentagemFemea, "Fêmea"));
        }

        // Definição dos valores cores da paleta
        ArrayList<Integer> colors = new ArrayList<>();

        // Colours follow the same checks and order as the entries, so male stays on the male slice
        // when both exist and on the only slice when females are absent.
        if (porcentagemMacho > 0) colors.add(getResources().getColor(R.color.macho));
        if (porcentagemFemea > 0) colors.add(getResources().getColor(R.color.femea));

        // Values are already percentages of head count, so percent conversion stays off here as
        // well.
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setUsePercentValues(false);
        // Define a cor do furo
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setHoleColor(Color.TRANSPARENT);

        pieChartPercentagemMachosFemeasPorFaixaEtaria.setHoleRadius(5f);
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setTransparentCircleRadius(5f);
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setDrawHoleEnabled(true);
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setRotationAngle(0);
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setRotationEnabled(false);
        pieChartPercentagemMachosFemeasPorFaixaEtaria.setDrawSliceText(false);

        // An empty list here means neither sex has a positive share, which covers the zero-count
        // case traced above.
        if (entries.size() > 0) {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new FormatterCustom());
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.WHITE);
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setData(data);
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setDescription(null);
            pieChartPercentagemMachosFemeasPorFaixaEtaria.highlightValues(null);
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setTouchEnabled(true);

            Legend legend = pieChartPercentagemMachosFemeasPorFaixaEtaria.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            pieChartPercentagemMachosFemeasPorFaixaEtaria.setEntryLabelColor(Color.WHITE);
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setEntryLabelTextSize(12f);
        } else {
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setNoDataText("Não há dados suficientes para a geração do gráfico!");
            pieChartPercentagemMachosFemeasPorFaixaEtaria.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        }
        // Redraws the sex chart after either branch.
        pieChartPercentagemMachosFemeasPorFaixaEtaria.invalidate();
    }
}
