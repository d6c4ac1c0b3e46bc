/*
 * Robolectric tests that drive the traceable-purchase activity through its steps to the Coleta tab
 * and check that tab's refusals. abrirColeta confirms the tracking type and loads an extract of
 * two six-month-old calves, one female and one male. It then completes the entrada with a GTA
 * declaring two females up to 12 months, plus an optional weighing, and finds the tab. coletar and
 * procurar work on that tab through the store's actions and the tab's views.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;

/** The checks of the purchase's Coleta tab on the numbers of the extract. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompraRastreadoAbaColetaFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private CompraRastreadoActivity tela;
    private CompraRastreadoAbaColetaFragment coleta;

    private static Map<String, Object> animal(String sisbov, String sexo) {
        Map<String, Object> animal = new HashMap<>();
        animal.put("sisbov", sisbov);
        animal.put("sexo", sexo);
        animal.put("raca", "Nelore");
        // Birth 6 months and inclusion 5 months before today, written as dd/MM/yyyy, keep each
        // calf below the 12 threshold set in abrirColeta.
        animal.put("nascimento", LocalDate.now().minusMonths(6).toString("dd/MM/yyyy"));
        animal.put("inclusao", LocalDate.now().minusMonths(5).toString("dd/MM/yyyy"));
        return animal;
    }

    private void avancar() {
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        Banco.idle();
    }

    /** A purchase of an extract with two calves, its GTA declaring two heifers up to 12 months, opened at its collection. */
    private void abrirColeta(boolean pesagem) {
        Fazenda fazenda = banco.fazenda();
        ParametroProdutivo parametro = new ParametroProdutivo();
        // With starting ages of 0, 12, 24 and 36, a calf born 6 months ago falls between the 0 and
        // 12 thresholds. That is what lets the female fit the GTA's up-to-12 count.
        parametro.setIdadeInicialBezerro(0);
        parametro.setIdadeInicialBezerra(0);
        parametro.setIdadeInicialBezerroSobreano(12);
        parametro.setIdadeInicialBezerraSobreano(12);
        parametro.setIdadeInicialGarrote(24);
        parametro.setIdadeInicialNovilha(24);
        parametro.setIdadeInicialBoi(36);
        parametro.setIdadeInicialVaca(36);
        // Set as the static current parameter before the activity is opened.
        ParametroProdutivo.parametroProdutivoCorrente = parametro;

        tela = banco.abrir(CompraRastreadoActivity.class);
        // Half a second of main-looper time brings up the tracking-type confirmation before its
        // Continuar button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("ConfirmacaoTipoRastreadosDialog"))
                .requireView().findViewById(R.id.button_continuar).performClick();
        avancar();
        Map<String, Map<String, Object>> extrato = new HashMap<>();
        extrato.put("10535000000001", animal("10535000000001", "Fêmea"));
        extrato.put("10535000000002", animal("10535000000002", "Macho"));
        // The extract is keyed by SISBOV number and loaded between the first and second advance.
        CompraRastreadoActionsCreator.get(banco.dispatcher).carregarExtrato(extrato);
        Banco.idle();
        avancar();
        // The entrada is completed directly on the store's entity before the last advance, which
        // reaches Coleta.
        Entrada entrada = CompraRastreadoStore.get(banco.dispatcher).getEntrada();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setData(new Date());
        entrada.setRealizaPesagem(pesagem);
        EntradaGta gta = new EntradaGta();
        gta.setNumero("123456");
        gta.setSerie("A");
        // Only two females up to 12 months are declared, so the male calf matches no GTA count.
        gta.setFemeaAte12(2);
        entrada.addEntradaGtas(gta);
        avancar();
        // The Coleta tab is a child of the activity's first fragment and is looked up by its type.
        coleta = (CompraRastreadoAbaColetaFragment) tela.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CompraRastreadoAbaColetaFragment).findFirst().get();
    }

    /** As the SISBOV confirmation hands the chosen number to the tab, then the Coletar button. */
    private void coletar(String sisbov) {
        // Selects the available identification whose number equals sisbov. If none matches,
        // nothing is selected before Coletar is tapped.
        for (WrapperIdentificacao disponivel : CompraRastreadoStore.get(banco.dispatcher).getIdentificacoesDisponiveis()) {
            if (disponivel.getNumero().equals(sisbov)) CompraRastreadoActionsCreator.get(banco.dispatcher).setarIdentificacaoSelecionada(disponivel);
        }
        // Half a second of main-looper time lets delayed work from the selection run before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        coleta.requireView().findViewById(R.id.btn_coletar).performClick();
        Banco.idle();
    }

    /** Types a number and searches it; the answer about numbers off the list comes from a background check. */
    private String procurar(String numero) throws InterruptedException {
        ShadowToast.reset();
        TextView busca = coleta.requireView().findViewById(R.id.search_numeracao_sisbov);
        busca.setText(numero);
        busca.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls at most 50 times with 100 ms sleeps, about 5 seconds in all, and returns null if
        // no toast came.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Banco.idle();
            Thread.sleep(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void numeroForaDoExtratoNaoEEncontrado() throws Exception {
        abrirColeta(false);
        assertEquals("Numeração não encontrada.", procurar("10535000000099"));
    }

    @Test
    public void numeroJaColetadoNaoEColetadoDeNovo() throws Exception {
        abrirColeta(false);
        coletar("10535000000001");
        assertEquals("Coleta realizada com sucesso!", ShadowToast.getTextOfLatestToast());

        // The number collected just above is refused on a second search.
        assertEquals("Numeração já coletada.", procurar("10535000000001"));
    }

    @Test
    public void animalForaDasGtasNaoEColetado() {
        abrirColeta(false);
        coletar("10535000000002");

        assertEquals("Características do animal inconsistentes com as GTAS cadastradas!", ShadowToast.getTextOfLatestToast());
        // The refused animal adds no item to the entrada.
        assertEquals(0, CompraRastreadoStore.get(banco.dispatcher).getEntrada().getItens().size());
    }

    @Test
    public void animalSemPesoNaoEColetado() {
        // With weighing on and no weight entered, collection is refused.
        abrirColeta(true);
        coletar("10535000000001");

        assertEquals("Informe o peso do animal!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CompraRastreadoStore.get(banco.dispatcher).getEntrada().getItens().size());
    }
}
