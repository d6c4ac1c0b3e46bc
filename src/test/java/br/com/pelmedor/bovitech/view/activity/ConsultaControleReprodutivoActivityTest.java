/*
 * Robolectric tests for the reproductive query screen and the group details it opens. The helpers
 * split the work: abrir waits for the filter to load, vaca stores cows with reproductive records,
 * and listar ticks filter checkboxes and taps PESQUISAR. listar then runs the list service by hand
 * and reads the group rows as name and count. Two tests follow a group into
 * ConsultaControleReprodutivoDetalhesGrupoActivity, built from the intent the query recorded while
 * the query is paused, then resumed at the end. Others call
 * ConsultaControleReprodutivoActionsCreator directly, as the date pickers and the bottom bar
 * would, and check the warning toasts.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Protocolo;
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService;
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoMatrizGestacaoService;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore;
import br.com.valriza.domain.util.SingletonCache;
import com.orm.SugarRecord;

/** The reproductive query, from its filter to a group's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = LoginActivityTest.ResultReceiverComHandler.class)
public class ConsultaControleReprodutivoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** Opens the query; its lists of pastures, producers, protocols and bulls load on a coroutine before the filter shows. */
    private ConsultaControleReprodutivoActivity abrir() throws InterruptedException {
        ConsultaControleReprodutivoActivity activity = banco.abrir(ConsultaControleReprodutivoActivity.class);
        // Polls until the filter's radio group exists, up to 500 × 10 ms = 5 s, stopping as soon
        // as it has been inflated.
        for (int i = 0; i < 500 && activity.findViewById(R.id.radio_filtro_reprodutivo) == null; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /** Taps PESQUISAR in the bottom bar. */
    private static void pesquisar(ConsultaControleReprodutivoActivity activity) {
        activity.findViewById(R.id.action_navigation_next).performClick();
        Banco.idle();
    }

    /** A cow of {@code meses} months in stock, with her reproductive record of {@code partos} calvings. */
    private static ControleReprodutivo vaca(Banco banco, String numero, int meses, int partos) {
        Animal vaca = banco.animal(numero);
        vaca.setSexo(Sexo.FEMEA);
        // Only the birth date is set; the record saved next carries the calving count.
        vaca.setDataNascimento(LocalDate.now().minusMonths(meses).toDate());
        vaca = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        ControleReprodutivo controle = new ControleReprodutivo();
        controle.setProdutor(Produtor.produtorCorrente);
        controle.setFazenda(Fazenda.fazendaCorrente);
        controle.setMatriz(vaca);
        controle.setQuantidadePartos(partos);
        // Returns the saved record; callers change it and save it again, or hang calves,
        // diagnoses, inseminations and protocols on it.
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);
    }

    /** Chooses the reproductive filter (and its options) on the filter screen, taps PESQUISAR, runs the list service and reads the groups listed, as "name count". */
    private static List<String> listar(ConsultaControleReprodutivoActivity activity, int... cliques) {
        // Each id is clicked in order with an idle after it, so an option revealed by one click
        // exists when the next is clicked.
        for (int id : cliques) {
            activity.findViewById(id).performClick();
            Banco.idle();
        }
        pesquisar(activity);
        // This filter's groups come from the list service; running it fills the groups
        // RecyclerView.
        rodarServico(ConsultaControleReprodutivoListarService.class);
        RecyclerView grupos = activity.findViewById(R.id.recycler_view);
        // Laid out by hand in a 480 × 800 box so rows are bound; only rows that fit that box end
        // up in the returned list.
        grupos.measure(0, 0);
        grupos.layout(0, 0, 480, 800);
        List<String> lista = new ArrayList<>();
        for (int i = 0; i < grupos.getChildCount(); i++) {
            View grupo = grupos.getChildAt(i);
            // Each row becomes name, a space, then quantity, for example Paridas 1.
            lista.add(((TextView) grupo.findViewById(R.id.row_consulta_controle_reprodutivo_group_name)).getText() + " "
                    + ((TextView) grupo.findViewById(R.id.row_consulta_controle_reprodutivo_group_quantity)).getText());
        }
        return lista;
    }

    /** Runs the service the screen has just started, as the system would, and delivers its answers. */
    private static <T extends IntentService> void rodarServico(Class<T> classe) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails if the screen started a service other than the one the caller expects.
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(classe, intent).create().handleIntent();
        Banco.idle();
    }

    @Test
    public void listaAsMatrizesDescartadasEAbreOGrupo() throws Exception {
        banco.fazenda();
        Animal vaca = banco.animal("VACA1");
        vaca.setSexo(Sexo.FEMEA);
        vaca.setDataNascimento(LocalDate.now().minusMonths(40).toDate());
        vaca = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        ControleReprodutivo controle = new ControleReprodutivo();
        controle.setProdutor(Produtor.produtorCorrente);
        controle.setFazenda(Fazenda.fazendaCorrente);
        controle.setMatriz(vaca);
        // The discard cause on her record is what puts this cow in the Descartes group.
        controle.setCausaDescarte(CausaDescarte.IDADE_AVANCADA);
        SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);

        ConsultaControleReprodutivoActivity activity = abrir();
        // The matriz/gestação filter with its descartes option answers through
        // ConsultaControleReprodutivoMatrizGestacaoService, not the list service, so listar is not
        // used here.
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_main_checkbox).performClick();
        Banco.idle();
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_descartes_checkbox).performClick();
        Banco.idle();
        pesquisar(activity);
        rodarServico(ConsultaControleReprodutivoMatrizGestacaoService.class);

        RecyclerView grupos = activity.findViewById(R.id.recycler_view);
        grupos.measure(0, 0);
        grupos.layout(0, 0, 480, 800);
        // A single group, Descartes.
        assertEquals(1, grupos.getChildCount());
        assertEquals("Descartes", ((TextView) grupos.getChildAt(0).findViewById(R.id.row_consulta_controle_reprodutivo_group_name)).getText().toString());
        // Tapping the group starts the details screen; Robolectric records that intent without
        // launching it.
        grupos.getChildAt(0).performClick();
        Banco.idle();

        // The group's details open over the query (paused meanwhile) with the group's cows. Their pager holds
        // only this list: its statistics tab (a chart of random slices) is left out of the pager (getCount() = 1).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // Builds the details activity from the recorded intent and takes it through setup, so its
        // list starts loading.
        ActivityController<ConsultaControleReprodutivoDetalhesGrupoActivity> detalhes = Robolectric.buildActivity(
                ConsultaControleReprodutivoDetalhesGrupoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView vacas = detalhes.get().findViewById(R.id.recycler_view);
        // The list loads its rows on a coroutine.
        for (int i = 0; i < 300 && vacas.getAdapter().getItemCount() == 0; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        Banco.idle();
        vacas.measure(0, 0);
        vacas.layout(0, 0, 480, 800);
        // One cow in the group, and her row shows the description of her discard cause.
        assertEquals(1, vacas.getChildCount());
        assertEquals(CausaDescarte.IDADE_AVANCADA.getDescricao(),
                ((TextView) vacas.getChildAt(0).findViewById(R.id.txt_causa_descarte_content)).getText().toString());
        // Pauses, stops and destroys the details, then resumes the query, as returning from the
        // details would.
        detalhes.pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Sorting a group's cows by age while the list is shown: until the rows redraw, a tap opens the cow its row shows. */
    @Test
    public void ordenarPorIdadeMantemOToqueNaLinhaMostrada() throws Exception {
        banco.fazenda();
        // Two discarded cows of 60 and 40 months; each record gets its discard cause after vaca
        // has saved it, so it is saved again.
        for (ControleReprodutivo controle : new ControleReprodutivo[]{vaca(banco, "VACA1", 60, 1), vaca(banco, "VACA2", 40, 1)}) {
            controle.setCausaDescarte(CausaDescarte.IDADE_AVANCADA);
            SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);
        }
        ConsultaControleReprodutivoActivity activity = abrir();
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_main_checkbox).performClick();
        Banco.idle();
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_descartes_checkbox).performClick();
        Banco.idle();
        pesquisar(activity);
        rodarServico(ConsultaControleReprodutivoMatrizGestacaoService.class);
        RecyclerView grupos = activity.findViewById(R.id.recycler_view);
        grupos.measure(0, 0);
        grupos.layout(0, 0, 480, 800);
        grupos.getChildAt(0).performClick();
        Banco.idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ActivityController<ConsultaControleReprodutivoDetalhesGrupoActivity> detalhes = Robolectric.buildActivity(
                ConsultaControleReprodutivoDetalhesGrupoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView vacas = detalhes.get().findViewById(R.id.recycler_view);
        // Waits for both cows, not just the first one to arrive.
        for (int i = 0; i < 300 && vacas.getAdapter().getItemCount() < 2; i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        Banco.idle();
        vacas.measure(0, 0);
        vacas.layout(0, 0, 480, 800);
        TextView primeira = vacas.getChildAt(0).findViewById(R.id.txt_numero);
        String mostrada = primeira.getText().toString();
        // Before sorting, VACA1 is in the first row; the assertion message shows the text found.
        assertTrue(mostrada, mostrada.contains("VACA1"));

        // Chooses sort by age from the options menu; the 300 ms sleep gives the sort time to run
        // while the rows on screen have not yet been laid out again.
        shadowOf(detalhes.get()).clickMenuItem(R.id.action_ordenar_idade);
        Banco.idle();
        Thread.sleep(300);
        // Row 0 still shows VACA1, so the tap must open VACA1 whatever order the list behind it
        // now has.
        vacas.getChildAt(0).performClick();
        // The started activity receives the SISBOV number as EXTRA_NUMERO_SISBOV.
        assertEquals("VACA1", shadowOf(detalhes.get()).getNextStartedActivity().getStringExtra("EXTRA_NUMERO_SISBOV"));

        // The rows then redraw in the new order, the younger cow first.
        for (int i = 0; i < 300 && primeira.getText().toString().contains("VACA1"); i++) {
            Banco.idle();
            Thread.sleep(10);
            // Each pass measures and lays out the list again so it rebinds its rows, then reads
            // row 0 afresh.
            vacas.measure(0, 0);
            vacas.layout(0, 0, 480, 800);
            primeira = vacas.getChildAt(0).findViewById(R.id.txt_numero);
        }
        // VACA2, at 40 months, is younger than VACA1 at 60, so it now comes first.
        assertTrue(primeira.getText().toString(), primeira.getText().toString().contains("VACA2"));
        detalhes.pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Categoria por parto classifies each cow by her record's calvings (and, with none, her age). */
    @Test
    public void listaAsMatrizesPorCategoriaDeParto() throws Exception {
        banco.fazenda();
        // Calving counts of 2, 1 and 0 give multípara, primípara and nulípara; with no calvings,
        // the 20-month age is what the classification falls back on.
        vaca(banco, "MULTIPARA", 60, 2);
        vaca(banco, "PRIMIPARA", 40, 1);
        vaca(banco, "NULIPARA", 20, 0);

        assertEquals(Arrays.asList("Multípara 1", "Nulípara 1", "Primípara 1"),
                listar(abrir(), R.id.filtro_reprodutivo_categoriaparto_main_checkbox));
    }

    /** Parição (paridas, previsão de parto), diagnóstico (descartadas or all), protocolo and inseminação, each searched in turn from the filter screen. */
    @Test
    public void osDemaisFiltrosListamAsMatrizesDoRebanho() throws Exception {
        banco.fazenda();
        // One instant for every dated event, so the calving forecast below is computed from the
        // same insemination date.
        Date hoje = new Date();
        ControleReprodutivo parida = vaca(banco, "PARIDA", 50, 1);
        // A calf born today on PARIDA's record makes her the single cow under Paridas.
        ItemCria cria = new ItemCria();
        cria.setProdutor(Produtor.produtorCorrente);
        cria.setControleReprodutivo(parida);
        cria.setDataNascimento(hoje);
        SingletonCache.getInstance(ItemCriaDaoSugar.class).salvar(cria);

        // The insemination also starts her gestation, which gives the calving forecast.
        ControleReprodutivo inseminada = vaca(banco, "INSEMINADA", 50, 1);
        // A semen bull whose semen comes from banco.ingrediente.
        Touro touro = SingletonCache.getInstance(TouroDaoSugar.class).criar();
        touro.setProdutor(Produtor.produtorCorrente);
        touro.setFazenda(Fazenda.fazendaCorrente);
        touro.setNome("BRAVO");
        touro.setRaca(Raca.NELORE);
        touro.setTipoTouro(TipoTouro.SEMEN);
        touro.setSemen(banco.ingrediente("SEMEN BRAVO", 10));
        touro = SingletonCache.getInstance(TouroDaoSugar.class).salvar(touro);
        AplicacaoInseminacao inseminacao = new AplicacaoInseminacao();
        inseminacao.setProdutor(Produtor.produtorCorrente);
        inseminacao.setFazenda(Fazenda.fazendaCorrente);
        inseminacao.setControleReprodutivo(inseminada);
        inseminacao.setMatriz(inseminada.getMatriz());
        inseminacao.setTouro(touro);
        inseminacao.setSemen(touro.getSemen());
        inseminacao.setDataInseminacao(hoje);
        SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class).aplicarInseminacao(inseminacao);

        ControleReprodutivo descartada = vaca(banco, "DESCARTADA", 50, 1);
        descartada.setCausaDescarte(CausaDescarte.IDADE_AVANCADA);
        SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(descartada);
        // DESCARTADA is diagnosed VAZIA and CHEIA is diagnosed CHEIA, both today; SugarRecord.save
        // stores each item directly.
        for (ControleReprodutivo diagnosticada : new ControleReprodutivo[]{descartada, vaca(banco, "CHEIA", 50, 1)}) {
            ItemDiagnostico diagnostico = new ItemDiagnostico();
            diagnostico.setProdutor(Produtor.produtorCorrente);
            diagnostico.setControleReprodutivo(diagnosticada);
            diagnostico.setDataDiagnostico(hoje);
            diagnostico.setEstadoDiagnostico(diagnosticada == descartada ? EstadoDiagnosticoReprodutivo.VAZIA : EstadoDiagnosticoReprodutivo.CHEIA);
            SugarRecord.save(diagnostico);
        }

        ControleReprodutivo emProtocolo = vaca(banco, "PROTOCOLO", 50, 1);
        Protocolo protocolo = SingletonCache.getInstance(ProtocoloDaoSugar.class).criar();
        protocolo.setProdutor(Produtor.produtorCorrente);
        protocolo.setFazenda(Fazenda.fazendaCorrente);
        protocolo.setNome("IATF");
        SugarRecord.save(protocolo);
        // PROTOCOLO gets an IATF application, INICIADO and CONFORME, started today, with its D_00
        // handling applied the same day.
        AplicacaoProtocolo aplicacao = new AplicacaoProtocolo();
        aplicacao.setProdutor(Produtor.produtorCorrente);
        aplicacao.setFazenda(Fazenda.fazendaCorrente);
        aplicacao.setMatriz(emProtocolo.getMatriz());
        aplicacao.setControleReprodutivo(emProtocolo);
        aplicacao.setProtocolo(protocolo);
        aplicacao.setEstado(EstadoAplicacaoProtocolo.INICIADO);
        aplicacao.setStatus(StatusAplicacaoProtocolo.CONFORME);
        aplicacao.setDataInicio(hoje);
        SugarRecord.save(aplicacao);
        ItemAplicacaoProtocolo manejo = new ItemAplicacaoProtocolo();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(Fazenda.fazendaCorrente);
        manejo.setMatriz(emProtocolo.getMatriz());
        manejo.setAplicacaoProtocolo(aplicacao);
        manejo.setProtocolo(protocolo);
        manejo.setDiaManejoMeta(DiaManejoProtocolo.D_00);
        manejo.setDataAplicacao(hoje);
        SugarRecord.save(manejo);

        // One activity serves every filter in turn; onBackPressed returns to the filter screen,
        // where the checkboxes clicked before keep their state for the next search.
        ConsultaControleReprodutivoActivity activity = abrir();
        assertEquals(Arrays.asList("Paridas 1"), listar(activity, R.id.filtro_reprodutivo_paricao_main_checkbox));
        activity.onBackPressed();
        Banco.idle();
        // The forecast is the insemination date plus 290 days; the group name is that month's name
        // with its first letter upper-cased, a slash and the year, followed by the count 1.
        Date previsao = BioxDateUtils.datePlus290Days(hoje);
        String mes = BioxDateUtils.getMonthName(previsao);
        assertEquals(Arrays.asList(mes.substring(0, 1).toUpperCase() + mes.substring(1) + "/" + BioxDateUtils.obterAno(previsao) + " 1"),
                listar(activity, R.id.filtro_reprodutivo_paricao_paridas_checkbox, R.id.filtro_reprodutivo_paricao_previsaoparto_checkbox));
        activity.onBackPressed();
        Banco.idle();
        // Descartadas (the default) lists the cows diagnosed with a discard cause; without it, every cow diagnosed.
        assertEquals(Arrays.asList("VAZIA 1"), listar(activity, R.id.filtro_reprodutivo_diagnostico_main_check));
        activity.onBackPressed();
        Banco.idle();
        // Unticking descartes lists every diagnosed cow, one group per diagnosis.
        assertEquals(Arrays.asList("CHEIA 1", "VAZIA 1"), listar(activity, R.id.filtro_reprodutivo_diagnostico_descartes_checkbox));
        activity.onBackPressed();
        Banco.idle();
        // PROTOCOLO's started application is the one open protocol.
        assertEquals(Arrays.asList("Protocolo em aberto 1"), listar(activity, R.id.filtro_protocolo_reprodutivo_main_check));
        activity.onBackPressed();
        Banco.idle();
        // INSEMINADA's single insemination puts her in the group named 1 Inseminação.
        assertEquals(Arrays.asList("1 Inseminação 1"), listar(activity, R.id.filtro_inseminacao_main_check));
    }

    /** Each period must be given whole: one given by its start date alone stops the search with its warning. */
    @Test
    public void periodoSemDataFinalAvisa() throws Exception {
        banco.fazenda();
        ConsultaControleReprodutivoActivity activity = abrir();
        // Obtained for the rule's dispatcher; the calls made on it below set dates the way the
        // screen's date pickers do.
        ConsultaControleReprodutivoActionsCreator creator = ConsultaControleReprodutivoActionsCreator.Companion.getInstance(banco.dispatcher);
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_main_checkbox).performClick();
        // radio_contados asks for counted cows, which needs a counting period; with none set, the
        // search warns.
        activity.findViewById(R.id.radio_contados).performClick();
        Banco.idle();
        pesquisar(activity);
        assertEquals("Defina o período da contagem!", ShadowToast.getTextOfLatestToast());
        // Filling both ends of the counting period clears that warning, so the loop below meets
        // only the warning of its own period.
        creator.atualizarContagemDataInicio("01/03/2026");
        creator.atualizarContagemDataFim("31/03/2026");

        // Each date as its date picker hands it to the creator: the start alone, then the end that completes it.
        Object[][] periodos = {
                {(Consumer<String>) creator::atualizarPesagemDataInicio, (Consumer<String>) creator::atualizarPesagemDataFim, "a pesagem"},
                {(Consumer<String>) creator::atualizarFiltroParicaoDataInicial, (Consumer<String>) creator::atualizarFiltroParicaoDataFinal, "a parição"},
                {(Consumer<String>) creator::atualizarFiltroNascimentoDataInicial, (Consumer<String>) creator::atualizarFiltroNascimentoDataFinal, "a nascimento"},
                {(Consumer<String>) creator::atualizarFiltroDiagnosticoDataInicial, (Consumer<String>) creator::atualizarFiltroDiagnosticoDataFinal, "o diagnóstico"},
                {(Consumer<String>) d -> creator.atualizarFiltroData(d, "update_protocolo_reprodutivo_datainicial", "extra_datainicial"),
                        (Consumer<String>) d -> creator.atualizarFiltroData(d, "update_protocolo_reprodutivo_datafim", "extra_datafinal"), "o protocolo reprodutivo"},
                {(Consumer<String>) d -> creator.atualizarFiltroData(d, "update_inseminacao_datainicial", "extra_datainicial"),
                        (Consumer<String>) d -> creator.atualizarFiltroData(d, "update_inseminacao_datafim", "extra_datafinal"), "a inseminação"}};
        // For each period: set the start, search, expect the warning that names that period, then
        // set the end so the next period's warning is not masked by this one.
        for (Object[] periodo : periodos) {
            ((Consumer<String>) periodo[0]).accept("01/03/2026");
            // The idle lets the dispatched date reach the screen before the search.
            Banco.idle();
            pesquisar(activity);
            assertEquals("Defina a data de fim para " + periodo[2] + "!", ShadowToast.getTextOfLatestToast());
            ((Consumer<String>) periodo[1]).accept("31/03/2026");
        }
    }

    /** Cancelling the date picker of the insemination period's start keeps the date picked before. */
    @Test
    public void cancelarADataDaInseminacaoMantemAAnterior() throws Exception {
        banco.fazenda();
        ConsultaControleReprodutivoActivity activity = abrir();
        activity.findViewById(R.id.filtro_inseminacao_main_check).performClick();
        Banco.idle();
        // Ticking the insemination filter shows its start-date field.
        TextView dataInicial = activity.findViewById(R.id.filtro_inseminacao_datainicial);
        assertTrue(dataInicial.isShown());
        dataInicial.performClick();
        Banco.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is the third month, which appears as 03 in
        // the field's text.
        picker.updateDate(2026, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Banco.idle();
        assertEquals("01/03/2026", dataInicial.getText().toString());

        // Opens the picker again and dismisses it with the negative button.
        dataInicial.performClick();
        Banco.idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Banco.idle();

        assertEquals("01/03/2026", dataInicial.getText().toString());
    }

    @Test
    public void pesquisaSemFiltroReprodutivoNaoEstaImplementada() throws Exception {
        banco.fazenda();
        // The activity returned is not needed; only the filter has to have finished loading before
        // the action.
        abrir();
        // The bottom bar shows only once a reproductive filter is chosen; the search is asked for as the bar asks.
        ConsultaControleReprodutivoActionsCreator.Companion.getInstance(banco.dispatcher)
                .onNavigationBarItemSelected(ConsultaControleReprodutivoStore.NavigationBarSelectedAction.PESQUISAR);
        // The idle lets the dispatched action reach the screen, which answers it with its
        // not-implemented toast.
        Banco.idle();

        assertEquals("pesquisa selecionada, não implementada", ShadowToast.getTextOfLatestToast());
    }
}
