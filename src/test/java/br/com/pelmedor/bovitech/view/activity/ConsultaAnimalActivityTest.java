/*
 * Robolectric tests for the animal lookup screen, each run against data set up through the Banco
 * rule. Most tests seed a farm, its productive parameters and one or more animals, saving them
 * with the DAOs fetched from SingletonCache, then search with pesquisar. That helper types a
 * number, taps the filter button and polls the main looper until the asynchronous lookup has
 * answered. Assertions read the filled text views, the charts' data sets and the latest toast.
 * Some tests search twice on one activity, clearing or failing in between, to check that nothing
 * from the first search survives into the second.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.valriza.domain.util.SingletonCache;

/** Looking up one animal by its identification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsultaAnimalActivityTest {

    /**
     * JUnit rule instance: its fazenda, parametroProdutivo and animal calls seed the data and
     * abrir starts a screen, as every test below uses them.
     */
    @Rule
    public final Banco banco = new Banco();

    /** Types {@code numero} in the search field and taps the filter button, as the user does. */
    private ConsultaAnimalActivity pesquisar(String numero, boolean esperarAnimal) throws Exception {
        // Opens a fresh screen and searches on it; tests that need a second search on the same
        // screen call the static overload with the activity they already hold.
        return pesquisar(banco.abrir(ConsultaAnimalActivity.class), numero, esperarAnimal);
    }

    /**
     * esperarAnimal picks what ends the wait: true keeps polling while the search field is still
     * enabled, false keeps polling until at least one toast has been shown, which is how a failed
     * lookup answers.
     */
    private static ConsultaAnimalActivity pesquisar(ConsultaAnimalActivity activity, String numero, boolean esperarAnimal) throws Exception {
        IdentificacaoAutoCompleteViewKotlin busca = activity.findViewById(R.id.search_numeracao_sisbov);
        busca.setText(numero);
        activity.findViewById(R.id.btn_filtrar).performClick();
        // The autocomplete filter runs on its own thread and answers on the main looper.
        for (int i = 0; i < 300 && (esperarAnimal ? busca.isEnabled() : ShadowToast.shownToastCount() == 0); i++) {
            // Each pass drains the main looper and then sleeps 10 ms, so the wait tops out near
            // 300 × 10 ms = 3 s; if the condition never flips the helper still returns, and the
            // assertions that follow decide the test.
            Banco.idle();
            Thread.sleep(10);
        }
        // The loop can stop as soon as its condition flips, so one more idle delivers anything the
        // answer posted after that.
        Banco.idle();
        return activity;
    }

    /** The animal's general data and its weight-by-age chart: birth, then the two weighings. */
    @Test
    public void mostraOsDadosEOGraficoDePesoDoAnimal() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal animal = banco.animal("777");
        // Born ten months ago and entered that same day, so the weight-by-age line starts at
        // birth.
        animal.setDataNascimento(LocalDate.now().minusMonths(10).toDate());
        animal.setDataEntrada(animal.getDataNascimento());
        // Weighings six and three months ago at 150 and 230 kg; with the birth point the line has
        // 3 entries, and the last one, index 2, is the 230 kg weighing.
        for (int meses : new int[]{6, 3}) {
            AnimalPesagem pesagem = new AnimalPesagem();
            pesagem.setData(LocalDate.now().minusMonths(meses).toDate());
            pesagem.setPeso(meses == 6 ? 150d : 230d);
            animal.addPesagens(pesagem);
        }
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);

        ConsultaAnimalActivity activity = pesquisar("777", true);

        // The test sets no breed, so this text comes from what banco.animal gave the animal.
        assertEquals("Aberdeen Angus", ((TextView) activity.findViewById(R.id.txt_raca_content)).getText().toString());
        LineChart grafico = activity.findViewById(R.id.line_Chart_peso_idade);
        assertEquals(3, grafico.getData().getSet(0).getValues().size());
        assertEquals(230f, grafico.getData().getSet(0).getValues().get(2).getY(), 0.01f);
        // and its daily-gain chart: one bar per weighing, the gain since the one before.
        BarChart ganhos = activity.findViewById(R.id.barchar);
        assertEquals(2, ganhos.getData().getSet(0).getValues().size());
    }

    /** A cow's reproductive tab, once swiped to, shows her reproductive record. */
    @Test
    public void vacaMostraSeuHistoricoReprodutivo() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal vaca = banco.animal("888");
        vaca.setSexo(Sexo.FEMEA);
        vaca.setDataNascimento(LocalDate.now().minusMonths(50).toDate());
        vaca.setDataEntrada(vaca.getDataNascimento());
        // The animal returned by salvar is kept, and the reproductive record below points at that
        // saved instance.
        vaca = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        ControleReprodutivo controle = new ControleReprodutivo();
        controle.setProdutor(Produtor.produtorCorrente);
        controle.setFazenda(Fazenda.fazendaCorrente);
        controle.setMatriz(vaca);
        controle.setQuantidadePartos(2);
        SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);

        ConsultaAnimalActivity activity = pesquisar("888", true);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Idle after changing the page so the reproductive page is filled in before it is read.
        Banco.idle();

        // The calvings count shown is the 2 set on the record.
        assertEquals("2", ((TextView) activity.findViewById(R.id.consulta_animal_box_reprodutivo_quantidade_partos_content)).getText().toString());
    }

    /** A cow with three calves, 16 then 12 months apart: last interval 12 months, mean 14. */
    @Test
    public void vacaComTresCriasMostraOsIntervalosEntrePartos() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal vaca = banco.animal("888");
        vaca.setSexo(Sexo.FEMEA);
        // A fixed birth date, unlike the other tests, so the intervals between the fixed calf
        // dates below come out as exact whole months.
        vaca.setDataNascimento(new LocalDate(2016, 1, 10).toDate());
        vaca.setDataEntrada(vaca.getDataNascimento());
        vaca = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        ControleReprodutivo controle = new ControleReprodutivo();
        controle.setProdutor(Produtor.produtorCorrente);
        controle.setFazenda(Fazenda.fazendaCorrente);
        controle.setMatriz(vaca);
        controle.setQuantidadePartos(3);
        controle = SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);
        // The three calf births are 16 and then 12 months apart, so the last interval is 12 and
        // the mean is (16 + 12) / 2 = 14.
        for (LocalDate nascimento : new LocalDate[]{new LocalDate(2019, 1, 10), new LocalDate(2020, 5, 10), new LocalDate(2021, 5, 10)}) {
            ItemCria cria = new ItemCria();
            cria.setProdutor(Produtor.produtorCorrente);
            cria.setControleReprodutivo(controle);
            // Each calf's SISBOV number is CRIA plus its birth year, which keeps the three numbers
            // distinct.
            cria.setNumeroSisbov("CRIA" + nascimento.getYear());
            cria.setRaca(Raca.ABERDEEN_ANGUS);
            cria.setSexo(Sexo.FEMEA);
            cria.setDataNascimento(nascimento.toDate());
            SingletonCache.getInstance(ItemCriaDaoSugar.class).salvar(cria);
        }

        ConsultaAnimalActivity activity = pesquisar("888", true);
        // Goes two levels into the tabs view to its second tab, so this test reaches the
        // reproductive page by a tap, as a user would, rather than by setting the pager.
        View abaReprodutivo = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
        // performClick fires even on a hidden view, so the tab's visibility is asserted first.
        assertTrue(abaReprodutivo.isShown());
        abaReprodutivo.performClick();
        Banco.idle();

        assertEquals("12 meses", ((TextView) activity.findViewById(R.id.consulta_animal_box_reprodutivo_intervalo_entre_partos_ultimo_content)).getText().toString());
        assertEquals("14 meses", ((TextView) activity.findViewById(R.id.consulta_animal_box_reprodutivo_intervalo_entre_partos_medio_content)).getText().toString());
    }

    /** A SISBOV number that finds no animal leaves the field working for the next search. */
    @Test
    public void sisbovDesconhecidoNaoTravaABusca() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal animal = banco.animal("777");
        animal.setDataNascimento(LocalDate.now().minusMonths(10).toDate());
        animal.setDataEntrada(animal.getDataNascimento());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);

        // An unregistered number is searched with esperarAnimal false, so the helper waits for the
        // warning toast instead of a loaded animal.
        ConsultaAnimalActivity activity = pesquisar("10500000000000", false);
        assertEquals("Identificação não encontrada.", ShadowToast.getTextOfLatestToast());
        // Same activity, searched again for a stored animal; if the failed search had left the
        // field stuck, the wait would run out and the breed below would not show.
        pesquisar(activity, "777", true);

        assertEquals("Aberdeen Angus", ((TextView) activity.findViewById(R.id.txt_raca_content)).getText().toString());
    }

    /** After an animal weighed today (whose weight today is the one measured), the next animal looked up shows its estimated weight today again. */
    @Test
    public void pesoDeHojeVoltaNoAnimalSeguinte() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        // Two animals, each with a single 230 kg weighing: 777 weighed at this very moment, 778
        // three months ago.
        for (String numero : new String[]{"777", "778"}) {
            Animal animal = banco.animal(numero);
            animal.setDataNascimento(LocalDate.now().minusMonths(10).toDate());
            animal.setDataEntrada(animal.getDataNascimento());
            AnimalPesagem pesagem = new AnimalPesagem();
            pesagem.setData(numero.equals("777") ? new Date() : LocalDate.now().minusMonths(3).toDate());
            pesagem.setPeso(230d);
            animal.addPesagens(pesagem);
            SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        }

        ConsultaAnimalActivity activity = pesquisar("777", true);
        // 777 was weighed today, so its estimated weight for today is not shown.
        assertFalse(activity.findViewById(R.id.txt_peso_hoje_content).isShown());
        // The clear button resets the search before the second lookup on the same screen.
        activity.findViewById(R.id.btn_limpar_search).performClick();
        Banco.idle();
        pesquisar(activity, "778", true);

        // 778's only weighing is three months old, so the today's-weight view must show again
        // rather than stay hidden from 777.
        assertTrue(activity.findViewById(R.id.txt_peso_hoje_content).isShown());
    }

    /** A calf whose dam has no farm number, looked up after one whose dam has: the earlier dam's number goes away. */
    @Test
    public void matrizSemNumeroDeFazendaNaoMostraODaAnterior() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        // Builds two dam and calf pairs; only dam 2 has every identification saved as INATIVO,
        // which leaves her no number to show.
        for (String numero : new String[]{"1", "2"}) {
            Animal matriz = banco.animal("MATRIZ" + numero);
            matriz.setSexo(Sexo.FEMEA);
            matriz.setDataNascimento(LocalDate.now().minusMonths(50).toDate());
            matriz = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(matriz);
            if (numero.equals("2")) {
                for (IdentificacaoAnimal identificacao : matriz.getIdentificacoes()) {
                    identificacao.setStatus(StatusIdentificacaoAnimal.INATIVO);
                    SingletonCache.getInstance(IdentificacaoAnimalDaoSugar.class).salvar(identificacao);
                }
            }
            ControleReprodutivo controle = new ControleReprodutivo();
            controle.setProdutor(Produtor.produtorCorrente);
            controle.setFazenda(Fazenda.fazendaCorrente);
            controle.setMatriz(matriz);
            controle = SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);
            // Each calf is both an Animal, which the search finds, and an ItemCria on its dam's
            // record carrying the same CRIA number.
            Animal bezerro = banco.animal("CRIA" + numero);
            bezerro.setDataNascimento(LocalDate.now().minusMonths(6).toDate());
            bezerro.setDataEntrada(bezerro.getDataNascimento());
            SingletonCache.getInstance(AnimalDaoSugar.class).salvar(bezerro);
            ItemCria cria = new ItemCria();
            cria.setProdutor(Produtor.produtorCorrente);
            cria.setControleReprodutivo(controle);
            cria.setNumeroSisbov("CRIA" + numero);
            cria.setDataNascimento(bezerro.getDataNascimento());
            SingletonCache.getInstance(ItemCriaDaoSugar.class).salvar(cria);
        }

        ConsultaAnimalActivity activity = pesquisar("CRIA1", true);
        // The first calf shows its dam's number, MATRIZ1.
        assertEquals("MATRIZ1", ((TextView) activity.findViewById(R.id.txt_matriz_numero_fazenda_content)).getText().toString());
        activity.findViewById(R.id.btn_limpar_search).performClick();
        Banco.idle();
        pesquisar(activity, "CRIA2", true);

        // After clearing and searching CRIA2, the dam-number view is hidden instead of still
        // showing MATRIZ1.
        assertFalse(activity.findViewById(R.id.txt_matriz_numero_fazenda_content).isShown());
    }

    /**
     * Started for a result, as from a pasture's detail. It notes whether it was already finishing when it
     * asked for its caller to set the result: the platform hands the caller the result that finish saw.
     */
    public static class ConsultaAnimalParaResultado extends ConsultaAnimalActivity {
        /**
         * Written on each getCallingActivity call: true if the screen was already finishing at
         * that moment, false otherwise.
         */
        boolean finalizandoAoDefinirResultado;

        @Override
        public ComponentName getCallingActivity() {
            // Recorded before returning, so the test can see whether the caller was asked for
            // before or after finishing began.
            finalizandoAoDefinirResultado = isFinishing();
            // A non-null caller makes the screen behave as one started for a result, here from
            // DetalheLocalidadeActivity.
            return new ComponentName(this, DetalheLocalidadeActivity.class);
        }
    }

    /** Back hands the caller RESULT_OK, set before the screen finishes. */
    @Test
    public void voltarDevolveOkAQuemPediuResultado() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        // Opens the subclass, so the overridden getCallingActivity is the one in effect.
        ConsultaAnimalParaResultado activity = banco.abrir(ConsultaAnimalParaResultado.class);

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // False when the last call to getCallingActivity came before finishing began; the field
        // also stays false if it is never called.
        assertFalse(activity.finalizandoAoDefinirResultado);
    }

    /**
     * With only 777 stored, a search for 999 ends in the not-found toast.
     */
    @Test
    public void identificacaoDesconhecidaAvisa() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        banco.animal("777");

        pesquisar("999", false);

        assertEquals("Identificação não encontrada.", ShadowToast.getTextOfLatestToast());
    }
}
