/*
 * Robolectric tests for the screen that counts the farm's herd by category and by age band. Each
 * test stores animals through the local animal helper, then consultar prepares the farm's sectors
 * and pastures, opens the screen and runs the InicializaCategoriaFaixaEtariaService it started. It
 * then ticks the first sector in the sectors dialog, asks for the query and runs the service a
 * second time. The assertions read the count texts and the entries and colours of the pie charts.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.service.InicializaCategoriaFaixaEtariaService;
import br.com.pelmedor.bovitech.util.LocalidadesUtils;
import br.com.pelmedor.bovitech.util.SetoresFazendaUtils;
import br.com.valriza.domain.util.SingletonCache;

/** The herd of the farm by category and by age band. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = LoginActivityTest.ResultReceiverComHandler.class)
public class ConsultaCategoriaFaixaEtariaActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** Runs the service the screen has just started, as the system would, and delivers its answers. */
    private static void rodarServico() {
        // Robolectric records a started service without running it, so the test takes the next
        // recorded intent from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails if the screen started some other service; with none started the intent is null and
        // this line throws.
        assertEquals(InicializaCategoriaFaixaEtariaService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread; the idle that
        // follows delivers what it posted back to the main looper.
        Robolectric.buildIntentService(InicializaCategoriaFaixaEtariaService.class, intent).create().handleIntent();
        Banco.idle();
    }

    /**
     * Stores an animal of the given sex born meses months ago, identified at birth at age 0, with
     * one 40 kg weighing on its birth date.
     */
    private void animal(String numero, Sexo sexo, int meses) {
        Animal animal = banco.animal(numero);
        animal.setSexo(sexo);
        animal.setDataNascimento(LocalDate.now().minusMonths(meses).toDate());
        animal.setDataIdentificacao(animal.getDataNascimento());
        animal.setIdadeIdentificacao(0);
        // The query projects each animal's weight from its last weighing (here the entry weighing).
        AnimalPesagem pesagem = new AnimalPesagem();
        pesagem.setData(animal.getDataNascimento());
        pesagem.setPeso(40d);
        animal.addPesagens(pesagem);
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
    }

    /** Opens the query, ticks the farm's sector in the sectors dialog and asks for the query, as the user does. */
    private ConsultaCategoriaFaixaEtariaActivity consultar() {
        // The drawer loads the farm's sectors and pastures when the farm is chosen.
        SetoresFazendaUtils.inicializarSetores(Fazenda.fazendaCorrente);
        LocalidadesUtils.inicializarLocalidades(Fazenda.fazendaCorrente);

        // Opening the screen starts the service once; running it here consumes that start, so the
        // second run below meets the query's own start.
        ConsultaCategoriaFaixaEtariaActivity activity = banco.abrir(ConsultaCategoriaFaixaEtariaActivity.class);
        rodarServico();
        // The user ticks the farm's sector in the sectors dialog, then asks for the query.
        activity.findViewById(R.id.btn_setores).performClick();
        Banco.idle();
        // The dialog is taken as the second fragment in the manager; requireView fails if it has
        // no view yet.
        View dialogo = ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(1)).requireView();
        RecyclerView setores = dialogo.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand in a 480 × 800 box so that it binds rows that
        // can be tapped.
        setores.measure(0, 0);
        setores.layout(0, 0, 480, 800);
        setores.getChildAt(0).performClick();
        dialogo.findViewById(R.id.button_ok).performClick();
        Banco.idle();
        activity.findViewById(R.id.button_consultar).performClick();
        // The query starts the service again, and running it fills the counts and the charts.
        rodarServico();

        return activity;
    }

    @Test
    public void contaOsAnimaisPorCategoriaEFaixaEtaria() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        // Two males of 30 and 40 months count as Boi and a 3-month female as Bezerra, so the
        // composition pie has two slices.
        animal("1", Sexo.MACHO, 30);
        animal("2", Sexo.MACHO, 40);
        animal("3", Sexo.FEMEA, 3);

        ConsultaCategoriaFaixaEtariaActivity activity = consultar();

        assertEquals("Boi: 2", ((TextView) activity.findViewById(R.id.tv_qtde_boi)).getText().toString());
        assertEquals("Bezerra: 1", ((TextView) activity.findViewById(R.id.tv_qtde_bezerra)).getText().toString());
        List<PieEntry> composicao = ((PieChart) activity.findViewById(R.id.pc_composicao)).getData().getDataSetByIndex(0).getValues();
        assertEquals(2, composicao.size());
        assertEquals("Boi", composicao.get(0).getLabel());
        // Only the 40-month male is above 36 months.
        assertEquals("Acima 36 meses: 1", ((TextView) activity.findViewById(R.id.tv_qtde_macho_37_300)).getText().toString());
        List<PieEntry> sexos = ((PieChart) activity.findViewById(R.id.pc_percentagem_machos_femeas_por_faixa_etaria)).getData().getDataSetByIndex(0).getValues();
        // Males are 2 of the 3 animals: 200 / 3 ≈ 66.67 percent for the first slice.
        assertEquals(200f / 3, sexos.get(0).getY(), 0.01f);
    }

    /** A herd of cows and heifer calves alone: each slice keeps its own colour, none takes a colour of an empty category or of the males. */
    @Test
    public void rebanhoSoDeFemeasMostraAsCoresDasSuasFatias() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        animal("1", Sexo.FEMEA, 3);
        animal("2", Sexo.FEMEA, 40);

        ConsultaCategoriaFaixaEtariaActivity activity = consultar();

        // Two slices, bezerra then vaca, each in its own category's colour.
        assertEquals(Arrays.asList(cor(R.color.bezerra), cor(R.color.vaca)), cores(activity, R.id.pc_composicao));
        assertEquals(Arrays.asList(cor(R.color.femea)), cores(activity, R.id.pc_percentagem));
        // The 3-month calf falls in the 0–12 band and the 40-month cow in the band above 36.
        assertEquals(Arrays.asList(cor(R.color.zero_doze), cor(R.color.acima_trinta_seis)), cores(activity, R.id.pc_percentual_ua_por_faixa_etaria_femeas));
        assertEquals(Arrays.asList(cor(R.color.femea)), cores(activity, R.id.pc_percentagem_machos_femeas_por_faixa_etaria));
    }

    /**
     * Resolves a colour resource id to the ARGB int, the form a chart data set stores.
     */
    private static int cor(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * The colour list of the chart's first data set, in slice order.
     */
    private static List<Integer> cores(ConsultaCategoriaFaixaEtariaActivity activity, int grafico) {
        return ((PieChart) activity.findViewById(grafico)).getData().getDataSetByIndex(0).getColors();
    }
}
