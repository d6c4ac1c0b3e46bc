package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoMatrizGestacaoService;
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore;
import br.com.valriza.domain.util.SingletonCache;

/** Job 38: the reproductive query, from its filter to a group's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = LoginActivityTest.ResultReceiverComHandler.class)
public class ConsultaControleReprodutivoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** Opens the query; its lists of pastures, producers, protocols and bulls load on a coroutine before the filter shows. */
    private ConsultaControleReprodutivoActivity abrir() throws InterruptedException {
        ConsultaControleReprodutivoActivity activity = banco.abrir(ConsultaControleReprodutivoActivity.class);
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

    /** Runs the service the screen has just started, as the system would, and delivers its answers. */
    private static <T extends IntentService> void rodarServico(Class<T> classe) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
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
        controle.setCausaDescarte(CausaDescarte.IDADE_AVANCADA);
        SingletonCache.getInstance(ControleReprodutivoDaoSugar.class).salvar(controle);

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
        assertEquals(1, grupos.getChildCount());
        assertEquals("Descartes", ((TextView) grupos.getChildAt(0).findViewById(R.id.row_consulta_controle_reprodutivo_group_name)).getText().toString());
        grupos.getChildAt(0).performClick();
        Banco.idle();

        // The group's details open over the query (paused meanwhile) with the group's cows. Their pager holds
        // only this list: its statistics tab (a chart of random slices) is left out of the pager (getCount() = 1).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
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
        assertEquals(1, vacas.getChildCount());
        assertEquals(CausaDescarte.IDADE_AVANCADA.getDescricao(),
                ((TextView) vacas.getChildAt(0).findViewById(R.id.txt_causa_descarte_content)).getText().toString());
        detalhes.pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Each period must be given whole: one given by its start date alone stops the search with its warning. */
    @Test
    public void periodoSemDataFinalAvisa() throws Exception {
        banco.fazenda();
        ConsultaControleReprodutivoActivity activity = abrir();
        ConsultaControleReprodutivoActionsCreator creator = ConsultaControleReprodutivoActionsCreator.Companion.getInstance(banco.dispatcher);
        activity.findViewById(R.id.filtro_reprodutivo_matrizgestacao_main_checkbox).performClick();
        activity.findViewById(R.id.radio_contados).performClick();
        Banco.idle();
        pesquisar(activity);
        assertEquals("Defina o período da contagem!", ShadowToast.getTextOfLatestToast());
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
        for (Object[] periodo : periodos) {
            ((Consumer<String>) periodo[0]).accept("01/03/2026");
            Banco.idle();
            pesquisar(activity);
            assertEquals("Defina a data de fim para " + periodo[2] + "!", ShadowToast.getTextOfLatestToast());
            ((Consumer<String>) periodo[1]).accept("31/03/2026");
        }
    }

    @Test
    public void pesquisaSemFiltroReprodutivoNaoEstaImplementada() throws Exception {
        banco.fazenda();
        abrir();
        // The bottom bar shows only once a reproductive filter is chosen; the search is asked for as the bar asks.
        ConsultaControleReprodutivoActionsCreator.Companion.getInstance(banco.dispatcher)
                .onNavigationBarItemSelected(ConsultaControleReprodutivoStore.NavigationBarSelectedAction.PESQUISAR);
        Banco.idle();

        assertEquals("pesquisa selecionada, não implementada", ShadowToast.getTextOfLatestToast());
    }
}
