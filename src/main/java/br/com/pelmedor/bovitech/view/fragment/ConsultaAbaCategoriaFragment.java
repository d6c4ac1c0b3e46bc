/*
 * Shows a herd split into eight categories, in two groups of four, with each category's count,
 * average weight and total animal units (UA), a subtotal for each group, grand totals and two pie
 * charts. updateUI reads the store's per-category map, where SparseArray key 1 holds the count and
 * key 2 holds the total weight. It fills every text view and then calls
 * carregarPieChartComposicao. That method parses the UA figures back out of the text views it just
 * filled, draws the composition chart and passes the group percentages on to
 * carregarPieChartPercentagem. Tapping any of a category's three cells asks the actions creator to
 * open that category's detail, but only while the category has animals.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CategoriaFaixaEtariaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.Peso;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The generic arguments fix the types of the inherited store and creator fields. The fragment
 * itself is the click listener for all 24 row cells: 8 counts, 8 averages and 8 UA totals.
 */
public class ConsultaAbaCategoriaFragment extends BioxBaseFragment<CategoriaFaixaEtariaStore, CategoriaFaixaEtariaActionsCreator> implements View.OnClickListener {
    /**
     * Count cells, one per category. Each shows a label plus the count and is also a click target
     * for that category's detail.
     */
    private TextView tvQtdeBezerro;
    private TextView tvQtdeBezerroSobreano;
    private TextView tvQtdeGarrote;
    private TextView tvQtdeBoi;
    private TextView tvQtdeBezerra;
    private TextView tvQtdeBezerraSobreano;
    private TextView tvQtdeNovilha;
    private TextView tvQtdeVaca;

    /**
     * Average-weight cells: total weight divided by count for the same category.
     */
    private TextView tvPesoBezerro;
    private TextView tvPesoBezerroSobreano;
    private TextView tvPesoGarrote;
    private TextView tvPesoBoi;
    private TextView tvPesoBezerra;
    private TextView tvPesoBezerraSobreano;
    private TextView tvPesoNovilha;
    private TextView tvPesoVaca;

    /**
     * UA cells: total weight divided by BioxUtils.PESO_UNIDADE_ANIMAL. carregarPieChartComposicao
     * parses their text back into numbers, so the text must stay numeric.
     */
    private TextView tvTotalBezerro;
    private TextView tvTotalBezerroSobreano;
    private TextView tvTotalGarrote;
    private TextView tvTotalBoi;
    private TextView tvTotalBezerra;
    private TextView tvTotalBezerraSobreano;
    private TextView tvTotalNovilha;
    private TextView tvTotalVaca;

    /**
     * Group subtotals: summed counts, weight averaged over the summed count, and UA of the summed
     * weight.
     */
    private TextView tvSubtotalQtdeMacho;
    private TextView tvSubtotalPesoMedioMacho;
    private TextView tvSubtotalTotalUaMacho;
    private TextView tvSubtotalQtdeFemea;
    private TextView tvSubtotalPesoMedioFemea;
    private TextView tvSubtotalTotalUaFemea;

    /**
     * Grand totals across all eight categories.
     */
    private TextView tvTotalQtde;
    private TextView tvTotalPesoMedio;
    private TextView tvTotalTotalUa;

    /**
     * pieChartComposicao shows each category's share of total UA, and pieChartPercentagem shows
     * the share of each group of four.
     */
    private PieChart pieChartComposicao;
    private PieChart pieChartPercentagem;

    /**
     * Takes no arguments bundle; everything shown comes from the store.
     */
    public static ConsultaAbaCategoriaFragment newInstance() {
        return new ConsultaAbaCategoriaFragment();
    }

    @Override
    public void initDependencies() {
        // The store and the actions creator are both obtained with this same dispatcher instance,
        // which is built around a new Otto Bus.
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CategoriaFaixaEtariaStore.get(this.dispatcher);
        this.creator = CategoriaFaixaEtariaActionsCreator.get(this.dispatcher);
    }

    @Override
    public void setUpCustomViews(View v) {

        // Views are bound row by row, three cells per category. The subtotal views are bound right
        // after the four categories they add up.
        tvQtdeBezerro = v.findViewById(R.id.tv_qtde_bezerro);
        tvPesoBezerro = v.findViewById(R.id.tv_peso_medio_bezerro);
        tvTotalBezerro = v.findViewById(R.id.tv_total_ua_bezerro);

        tvQtdeBezerroSobreano = v.findViewById(R.id.tv_qtde_bezerro_sobreano);
        tvPesoBezerroSobreano = v.findViewById(R.id.tv_peso_medio_bezerro_sobreano);
        tvTotalBezerroSobreano = v.findViewById(R.id.tv_total_ua_bezerro_sobreano);

        tvQtdeGarrote = v.findViewById(R.id.tv_qtde_garrote);
        tvPesoGarrote = v.findViewById(R.id.tv_peso_medio_garrote);
        tvTotalGarrote = v.findViewById(R.id.tv_total_ua_garrote);

        tvQtdeBoi = v.findViewById(R.id.tv_qtde_boi);
        tvPesoBoi = v.findViewById(R.id.tv_peso_medio_boi);
        tvTotalBoi = v.findViewById(R.id.tv_total_ua_boi);

        tvSubtotalQtdeMacho = v.findViewById(R.id.tv_subtotal_qtde_macho);
        tvSubtotalPesoMedioMacho = v.findViewById(R.id.tv_subtotal_peso_medio_macho);
        tvSubtotalTotalUaMacho = v.findViewById(R.id.tv_subtotal_total_ua_macho);

        tvQtdeBezerra = v.findViewById(R.id.tv_qtde_bezerra);
        tvPesoBezerra = v.findViewById(R.id.tv_peso_medio_bezerra);
        tvTotalBezerra = v.findViewById(R.id.tv_total_ua_bezerra);

        tvQtdeBezerraSobreano = v.findViewById(R.id.tv_qtde_bezerra_sobreano);
        tvPesoBezerraSobreano = v.findViewById(R.id.tv_peso_medio_bezerra_sobreano);
        tvTotalBezerraSobreano = v.findViewById(R.id.tv_total_ua_bezerra_sobreano);

        tvQtdeNovilha = v.findViewById(R.id.tv_qtde_novilha);
        tvPesoNovilha = v.findViewById(R.id.tv_peso_medio_novilha);
        tvTotalNovilha = v.findViewById(R.id.tv_total_ua_novilha);

        tvQtdeVaca = v.findViewById(R.id.tv_qtde_vaca);
        tvPesoVaca = v.findViewById(R.id.tv_peso_medio_vaca);
        tvTotalVaca = v.findViewById(R.id.tv_total_ua_vaca);

        tvSubtotalQtdeFemea = v.findViewById(R.id.tv_subtotal_qtde_femea);
        tvSubtotalPesoMedioFemea = v.findViewById(R.id.tv_subtotal_peso_medio_femea);
        tvSubtotalTotalUaFemea = v.findViewById(R.id.tv_subtotal_total_ua_femea);

        tvTotalQtde = v.findViewById(R.id.tv_total_qtde);
        tvTotalPesoMedio = v.findViewById(R.id.tv_total_peso_medio);
        tvTotalTotalUa = v.findViewById(R.id.tv_total_total_ua);

        pieChartComposicao = v.findViewById(R.id.pc_composicao);
        pieChartPercentagem = v.findViewById(R.id.pc_percentagem);
    }

    @Override
    public void setUpLayoutListeners() {
        // Only the 24 category cells get the listener. Subtotal, total and chart views stay
        // unclickable through this fragment.
        this.tvQtdeBezerro.setOnClickListener(this);
        this.tvQtdeBezerroSobreano.setOnClickListener(this);
        this.tvQtdeGarrote.setOnClickListener(this);
        this.tvQtdeBoi.setOnClickListener(this);
        this.tvQtdeBezerra.setOnClickListener(this);
        this.tvQtdeBezerraSobreano.setOnClickListener(this);
        this.tvQtdeNovilha.setOnClickListener(this);
        this.tvQtdeVaca.setOnClickListener(this);

        this.tvPesoBezerro.setOnClickListener(this);
        this.tvPesoBezerroSobreano.setOnClickListener(this);
        this.tvPesoGarrote.setOnClickListener(this);
        this.tvPesoBoi.setOnClickListener(this);
        this.tvPesoBezerra.setOnClickListener(this);
        this.tvPesoBezerraSobreano.setOnClickListener(this);
        this.tvPesoNovilha.setOnClickListener(this);
        this.tvPesoVaca.setOnClickListener(this);

        this.tvTotalBezerro.setOnClickListener(this);
        this.tvTotalBezerroSobreano.setOnClickListener(this);
        this.tvTotalGarrote.setOnClickListener(this);
        this.tvTotalBoi.setOnClickListener(this);
        this.tvTotalBezerra.setOnClickListener(this);
        this.tvTotalBezerraSobreano.setOnClickListener(this);
        this.tvTotalNovilha.setOnClickListener(this);
        this.tvTotalVaca.setOnClickListener(this);

        // Fills the screen as soon as the listeners are attached, so cells already hold data when
        // they can first be tapped.
        this.updateUI();
    }

    @Override
    public void updateUI() {
        // When the store is not in consulta mode, nothing is written: the views keep their
        // previous or layout text and neither chart is rebuilt.
        if (!this.store.isConsulta())
            return;

        int qtdeM;
        int qtdeF;
        double pesoM;
        double pesoF;

        // The assignment expressions args[0] = qtde... below evaluate to the boxed count itself,
        // so each String.format receives that count directly. The array just keeps the last count
        // written.
        Object args[] = new Object[1];

        // Every one of the eight categories must be present, each with key 1 holding an Integer
        // and key 2 holding a Peso. A missing entry yields null, and casting null to int throws
        // NullPointerException.
        Map<CategoriaAnimal, SparseArray<Object>> mapaCategoria = this.store.getMapaCategoria();

        // The (int) cast on the Object unboxes an Integer. The four counts feed both their own
        // rows and the group subtotal qtdeM.
        int qtdeMB = (int) mapaCategoria.get(CategoriaAnimal.BEZERRO).get(1);
        int qtdeMBS = (int) mapaCategoria.get(CategoriaAnimal.BEZERRO_SOBREANO).get(1);
        int qtdeMG = (int) mapaCategoria.get(CategoriaAnimal.GARROTE).get(1);
        int qtdeMBO = (int) mapaCategoria.get(CategoriaAnimal.BOI).get(1);
        qtdeM = qtdeMB + qtdeMBS + qtdeMG + qtdeMBO;

        // Key 2 is the category's total weight, not an average. The averages below come from
        // dividing it by the count.
        Peso pesoMB = (Peso) mapaCategoria.get(CategoriaAnimal.BEZERRO).get(2);
        Peso pesoMBS = (Peso) mapaCategoria.get(CategoriaAnimal.BEZERRO_SOBREANO).get(2);
        Peso pesoMG = (Peso) mapaCategoria.get(CategoriaAnimal.GARROTE).get(2);
        Peso pesoMBO = (Peso) mapaCategoria.get(CategoriaAnimal.BOI).get(2);
        // The group weight is the plain sum of the four totals, kept as a double for the subtotal
        // average and the UA figures.
        pesoM = pesoMB.doubleValue() + pesoMBS.doubleValue() + pesoMG.doubleValue() + pesoMBO.doubleValue();

        // Locale.getDefault() only affects how %d renders digits. The label text is fixed
        // Portuguese.
        this.tvQtdeBezerro.setText(String.format(Locale.getDefault(), "Bezerro: %d", args[0] = qtdeMB));
        this.tvQtdeBezerroSobreano.setText(String.format(Locale.getDefault(), "Bezerro Sobreano: %d", args[0] = qtdeMBS));
        this.tvQtdeGarrote.setText(String.format(Locale.getDefault(), "Garrote: %d", args[0] = qtdeMG));
        this.tvQtdeBoi.setText(String.format(Locale.getDefault(), "Boi: %d", args[0] = qtdeMBO));

        // Average weight per category, for example a total of 3000 over 10 animals shows 300 after
        // formatting by BioxTextUtils.decimalFormatter.
        this.tvPesoBezerro.setText(BioxTextUtils.decimalFormatter(pesoMB.doubleValue() / qtdeMB));
        this.tvPesoBezerroSobreano.setText(BioxTextUtils.decimalFormatter(pesoMBS.doubleValue() / qtdeMBS));
        this.tvPesoGarrote.setText(BioxTextUtils.decimalFormatter(pesoMG.doubleValue() / qtdeMG));
        this.tvPesoBoi.setText(BioxTextUtils.decimalFormatter(pesoMBO.doubleValue() / qtdeMBO));

        // UA per category is total weight over the UA reference weight, independent of the count.
        // Later, these strings are the only input to the composition chart.
        this.tvTotalBezerro.setText(BioxTextUtils.decimalFormatter(pesoMB.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalBezerroSobreano.setText(BioxTextUtils.decimalFormatter(pesoMBS.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalGarrote.setText(BioxTextUtils.decimalFormatter(pesoMG.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalBoi.setText(BioxTextUtils.decimalFormatter(pesoMBO.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));

        // The subtotal average is weighted by count, not an average of the four averages. For
        // example, 10 animals totalling 2000 plus 30 totalling 12000 give 14000 / 40 = 350, while
        // averaging 200 and 400 would give 300.
        this.tvSubtotalQtdeMacho.setText(String.format(Locale.getDefault(), "Subtotal: %d", args[0] = qtdeM));
        this.tvSubtotalPesoMedioMacho.setText(BioxTextUtils.decimalFormatter(pesoM / qtdeM));
        this.tvSubtotalTotalUaMacho.setText(BioxTextUtils.decimalFormatter(pesoM / BioxUtils.PESO_UNIDADE_ANIMAL));

        // Same steps as the first group, using BEZERRA, BEZERRA_SOBREANO, NOVILHA and VACA for the
        // second subtotal.
        int qtdeFB = (int) mapaCategoria.get(CategoriaAnimal.BEZERRA).get(1);
        int qtdeFBS = (int) mapaCategoria.get(CategoriaAnimal.BEZERRA_SOBREANO).get(1);
        int qtdeFN = (int) mapaCategoria.get(CategoriaAnimal.NOVILHA).get(1);
        int qtdeFV = (int) mapaCategoria.get(CategoriaAnimal.VACA).get(1);
        qtdeF = qtdeFB + qtdeFBS + qtdeFN + qtdeFV;

        Peso pesoFB = (Peso) mapaCategoria.get(CategoriaAnimal.BEZERRA).get(2);
        Peso pesoFBS = (Peso) mapaCategoria.get(CategoriaAnimal.BEZERRA_SOBREANO).get(2);
        Peso pesoFN = (Peso) mapaCategoria.get(CategoriaAnimal.NOVILHA).get(2);
        Peso pesoFV = (Peso) mapaCategoria.get(CategoriaAnimal.VACA).get(2);
        pesoF = pesoFB.doubleValue() + pesoFBS.doubleValue() + pesoFN.doubleValue() + pesoFV.doubleValue();

        this.tvQtdeBezerra.setText(String.format(Locale.getDefault(), "Bezerra: %d", args[0] = qtdeFB));
        this.tvQtdeBezerraSobreano.setText(String.format(Locale.getDefault(), "Bezerra Sobreano: %d", args[0] = qtdeFBS));
        this.tvQtdeNovilha.setText(String.format(Locale.getDefault(), "Novilha: %d", args[0] = qtdeFN));
        this.tvQtdeVaca.setText(String.format(Locale.getDefault(), "Vaca: %d", args[0] = qtdeFV));

        this.tvPesoBezerra.setText(BioxTextUtils.decimalFormatter(pesoFB.doubleValue() / qtdeFB));
        this.tvPesoBezerraSobreano.setText(BioxTextUtils.decimalFormatter(pesoFBS.doubleValue() / qtdeFBS));
        this.tvPesoNovilha.setText(BioxTextUtils.decimalFormatter(pesoFN.doubleValue() / qtdeFN));
        this.tvPesoVaca.setText(BioxTextUtils.decimalFormatter(pesoFV.doubleValue() / qtdeFV));

        this.tvTotalBezerra.setText(BioxTextUtils.decimalFormatter(pesoFB.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalBezerraSobreano.setText(BioxTextUtils.decimalFormatter(pesoFBS.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalNovilha.setText(BioxTextUtils.decimalFormatter(pesoFN.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));
        this.tvTotalVaca.setText(BioxTextUtils.decimalFormatter(pesoFV.doubleValue() / BioxUtils.PESO_UNIDADE_ANIMAL));

        this.tvSubtotalQtdeFemea.setText(String.format(Locale.getDefault(), "Subtotal: %d", args[0] = qtdeF));
        this.tvSubtotalPesoMedioFemea.setText(BioxTextUtils.decimalFormatter(pesoF / qtdeF));
        this.tvSubtotalTotalUaFemea.setText(BioxTextUtils.decimalFormatter(pesoF / BioxUtils.PESO_UNIDADE_ANIMAL));

        // Grand totals combine both groups. The grand average is again total weight over total
        // count, so larger groups weigh more.
        int qtdeTotal = qtdeM + qtdeF;
        double pesoTotal = pesoM + pesoF;
        double totalUaTotal = pesoTotal / BioxUtils.PESO_UNIDADE_ANIMAL;

        this.tvTotalQtde.setText(String.format(Locale.getDefault(), "Quantidade total: %d", args[0] = qtdeTotal));
        // decimalFormatterWithSymbol takes the label prefix itself, unlike the subtotal cells,
        // which show the bare number.
        this.tvTotalPesoMedio.setText(BioxTextUtils.decimalFormatterWithSymbol("Peso médio geral: ", pesoTotal / qtdeTotal));
        this.tvTotalTotalUa.setText(BioxTextUtils.decimalFormatterWithSymbol("Total UA geral: ", totalUaTotal));

        // Must run after the UA cells are filled, because the chart reads its values from their
        // text rather than from the map.
        this.carregarPieChartComposicao();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_consulta_aba_categoria;
    }

    @Override
    public void onClick(View v) {
        // Re-read at click time, so the decision uses the store's current counts, which may differ
        // from the text on screen.
        Map<CategoriaAnimal, SparseArray<Object>> mapaCategoria;

        // Each category owns three distinct ids. At most one of the eight independent if blocks
        // below can match a given click.
        int id = v.getId();

        // BEZERRO
        if (id == R.id.tv_qtde_bezerro || id == R.id.tv_peso_medio_bezerro || id == R.id.tv_total_ua_bezerro) {

            // The map is fetched inside each block, so clicks on other views do not touch the
            // store.
            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.BEZERRO).get(1);
            // A category with zero animals opens nothing, even though its cells are clickable.
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.BEZERRO);
            }
        }

        // BEZERRO SOBREANO
        if (id == R.id.tv_qtde_bezerro_sobreano || id == R.id.tv_peso_medio_bezerro_sobreano || id == R.id.tv_total_ua_bezerro_sobreano) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.BEZERRO_SOBREANO).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.BEZERRO_SOBREANO);
            }
        }

        // GARROTE
        if (id == R.id.tv_qtde_garrote || id == R.id.tv_peso_medio_garrote || id == R.id.tv_total_ua_garrote) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.GARROTE).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.GARROTE);
            }
        }

        // BOI
        if (id == R.id.tv_qtde_boi || id == R.id.tv_peso_medio_boi || id == R.id.tv_total_ua_boi) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.BOI).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.BOI);
            }
        }

        // BEZERRA
        if (id == R.id.tv_qtde_bezerra || id == R.id.tv_peso_medio_bezerra || id == R.id.tv_total_ua_bezerra) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.BEZERRA).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.BEZERRA);
            }
        }

        // BEZERRA SOBREANO
        if (id == R.id.tv_qtde_bezerra_sobreano || id == R.id.tv_peso_medio_bezerra_sobreano || id == R.id.tv_total_ua_bezerra_sobreano) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.BEZERRA_SOBREANO).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.BEZERRA_SOBREANO);
            }
        }

        // NOVILHA
        if (id == R.id.tv_qtde_novilha || id == R.id.tv_peso_medio_novilha || id == R.id.tv_total_ua_novilha) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.NOVILHA).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.NOVILHA);
            }
        }

        // VACA
        if (id == R.id.tv_qtde_vaca || id == R.id.tv_peso_medio_vaca || id == R.id.tv_total_ua_vaca) {

            mapaCategoria = this.store.getMapaCategoria();
            int quantidade = (int) mapaCategoria.get(CategoriaAnimal.VACA).get(1);
            if (quantidade > 0) {
                this.creator.abrirDetalheCategoria(CategoriaAnimal.VACA);
            }
        }
    }

    /**
     * Builds the composition chart from the eight UA cells and then computes the two group
     * percentages for the second chart. It relies on updateUI having just written the UA text.
     */
    private void carregarPieChartComposicao() {
        List<PieEntry> pieEntries = new ArrayList<>();
        Float bezerro;
        Float bezerroSobreano;
        Float garrote;
        Float boi;
        Float bezerra;
        Float bezerraSobreano;
        Float novilha;
        Float vaca;
        Float subTotalMacho;
        Float subTotalFemea;
        Float totalGeral;

        // Parsing assumes '.' as the grouping mark and ',' as the decimal mark. For example,
        // "1.234,56" becomes "1234,56" and then "1234.56". Text in any other shape makes
        // Float.valueOf throw NumberFormatException.
        bezerro = Float.valueOf(this.tvTotalBezerro.getText().toString().replace(".", "").replace(",", "."));
        bezerroSobreano = Float.valueOf(this.tvTotalBezerroSobreano.getText().toString().replace(".", "").replace(",", "."));
        garrote = Float.valueOf(this.tvTotalGarrote.getText().toString().replace(".", "").replace(",", "."));
        boi = Float.valueOf(this.tvTotalBoi.getText().toString().replace(".", "").replace(",", "."));
        bezerra = Float.valueOf(this.tvTotalBezerra.getText().toString().replace(".", "").replace(",", "."));
        bezerraSobreano = Float.valueOf(this.tvTotalBezerraSobreano.getText().toString().replace(".", "").replace(",", "."));
        novilha = Float.valueOf(this.tvTotalNovilha.getText().toString().replace(".", "").replace(",", "."));
        vaca = Float.valueOf(this.tvTotalVaca.getText().toString().replace(".", "").replace(",", "."));
        // Group and grand sums are in UA, so the slices show shares of UA, not of head count.
        subTotalMacho = bezerro + bezerroSobreano + garrote + boi;
        subTotalFemea = bezerra + bezerraSobreano + novilha + vaca;
        totalGeral = subTotalMacho + subTotalFemea;

        // Each slice value is already a percentage of total UA. For example, a bezerro UA of 2 and
        // a boi UA of 6 with nothing else gives 25 and 75. Categories at zero get no slice, which
        // keeps empty wedges and their legend items out.
        if (bezerro > 0) {
            pieEntries.add(new PieEntry((bezerro / totalGeral) * 100, "Bezerro"));
        }

        if (bezerroSobreano > 0) {
            pieEntries.add(new PieEntry((bezerroSobreano / totalGeral) * 100, "Bezerro Sobreano"));
        }

        if (garrote > 0) {
            pieEntries.add(new PieEntry((garrote / totalGeral) * 100, "Garrote"));
        }

        if (boi > 0) {
            pieEntries.add(new PieEntry((boi / totalGeral) * 100, "Boi"));
        }

        if (bezerra > 0) {
            pieEntries.add(new PieEntry((bezerra / totalGeral) * 100, "Bezerra"));
        }

        if (bezerraSobreano > 0) {
            pieEntries.add(new PieEntry((bezerraSobreano / totalGeral) * 100, "Bezerra Sobreano"));
        }

        if (novilha > 0) {
            pieEntries.add(new PieEntry((novilha / totalGeral) * 100, "Novilha"));
        }

        if (vaca > 0) {
            pieEntries.add(new PieEntry((vaca / totalGeral) * 100, "Vaca"));
        }

        // PieDataSet assigns colors to slices by position in pieEntries, not by label. This list
        // is in the same order the entries are added above and holds only the colors of
        // categories that got an entry.
        ArrayList<Integer> colors = new ArrayList<>();
        if (bezerro > 0) colors.add(getResources().getColor(R.color.bezerro));
        if (bezerroSobreano > 0) colors.add(getResources().getColor(R.color.bezerro_sobreano));
        if (garrote > 0) colors.add(getResources().getColor(R.color.garrote));
        if (boi > 0) colors.add(getResources().getColor(R.color.boi));
        if (bezerra > 0) colors.add(getResources().getColor(R.color.bezerra));
        if (bezerraSobreano > 0) colors.add(getResources().getColor(R.color.bezerra_sobreano));
        if (novilha > 0) colors.add(getResources().getColor(R.color.novilha));
        if (vaca > 0) colors.add(getResources().getColor(R.color.vaca));

        // Percent mode is off because the entries already hold percentages; turning it on would
        // rescale them a second time.
        pieChartComposicao.setUsePercentValues(false);
        // A hole color of 0 is a fully transparent ARGB value. With a 5f radius it leaves only a
        // small clear centre.
        pieChartComposicao.setHoleColor(0);
        pieChartComposicao.setHoleRadius(5f);
        pieChartComposicao.setTransparentCircleRadius(5f);
        pieChartComposicao.setDrawHoleEnabled(true);
        pieChartComposicao.setRotationAngle(0);
        pieChartComposicao.setRotationEnabled(false);
        pieChartComposicao.setDrawSliceText(false);

        // When every UA is zero, no entry is added and the chart shows the no-data message instead
        // of an empty pie.
        if (pieEntries.size() > 0) {
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setColors(colors);
            PieData data = new PieData(pieDataSet);

            // Slice value text is produced by FormatterCustom rather than by the default
            // formatter.
            data.setValueFormatter(new FormatterCustom());

            data.setValueTextSize(10);
            // -1 is the ARGB int 0xFFFFFFFF, so slice values are drawn in white.
            data.setValueTextColor(-1);
            pieChartComposicao.setData(data);

            pieChartComposicao.setDescription(null);
            pieChartComposicao.highlightValues(null);
            pieChartComposicao.setTouchEnabled(true);

            // The legend is stacked vertically at the top left, outside the pie. With slice text
            // off, it is the only place category names appear.
            Legend legend = pieChartComposicao.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            pieChartComposicao.setEntryLabelColor(Color.WHITE);
            pieChartComposicao.setEntryLabelTextSize(12f);
        } else {
            pieChartComposicao.setNoDataText("Não há dados suficientes para a geração do gráfico!");
            pieChartComposicao.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        }

        // Forces a redraw so that new data or the no-data message replaces what was drawn before.
        pieChartComposicao.invalidate();

        // MONTA GRAFICO DE PERCENTUAL DE MACHOS/FEMEAS

        float percentualMacho = subTotalMacho / totalGeral;
        // With all UA at zero, totalGeral is 0 and both quotients are float NaN. Since NaN > 0 is
        // false, the second chart then also gets no entries and shows its no-data message.
        float percentualFemea = subTotalFemea / totalGeral;
        this.carregarPieChartPercentagem(percentualMacho*100,percentualFemea*100);
    }

    /**
     * Receives the two group shares already scaled to 0–100 and draws them with the same style as
     * the composition chart.
     */
    private void carregarPieChartPercentagem(float percentualMacho, float percentualFemea) {
        List<PieEntry> pieEntries = new ArrayList<>();

        // A group at zero, or NaN, gets no slice. For example, an all-female herd yields a single
        // Fêmea slice of 100.
        if(percentualMacho > 0){
            pieEntries.add(new PieEntry(percentualMacho, "Macho"));
        }

        if(percentualFemea > 0){
            pieEntries.add(new PieEntry(percentualFemea, "Fêmea"));
        }

        // Color by position again, so each color is added only when its slice is added.
        ArrayList<Integer> colors = new ArrayList<>();
        if (percentualMacho > 0) colors.add(getResources().getColor(R.color.macho));
        if (percentualFemea > 0) colors.add(getResources().getColor(R.color.femea));

        // Same configuration as pieChartComposicao, so both charts look alike: transparent small
        // hole, fixed rotation, values taken as given.
        pieChartPercentagem.setUsePercentValues(false);
        pieChartPercentagem.setHoleColor(0);
        pieChartPercentagem.setHoleRadius(5f);
        pieChartPercentagem.setTransparentCircleRadius(5f);
        pieChartPercentagem.setDrawHoleEnabled(true);
        pieChartPercentagem.setRotationAngle(0);
        pieChartPercentagem.setRotationEnabled(false);
        pieChartPercentagem.setDrawSliceText(false);

        // Only an empty herd, where both shares are zero or NaN, reaches the no-data branch.
        if (pieEntries.size() > 0) {
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setColors(colors);
            PieData data = new PieData(pieDataSet);

            data.setValueFormatter(new FormatterCustom());

            data.setValueTextSize(10);
            data.setValueTextColor(-1);
            pieChartPercentagem.setData(data);

            pieChartPercentagem.setDescription(null);
            pieChartPercentagem.highlightValues(null);
            pieChartPercentagem.setTouchEnabled(true);

            Legend legend = pieChartPercentagem.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            pieChartPercentagem.setEntryLabelColor(Color.WHITE);
            pieChartPercentagem.setEntryLabelTextSize(12f);
        } else {
            pieChartPercentagem.setNoDataText("Não há dados suficientes para a geração do gráfico!");
            pieChartPercentagem.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryText));
        }

        // Redraws the chart with the data or the no-data message just set.
        pieChartPercentagem.invalidate();
    }
}
