/*
 * Walks the traced-cattle purchase screen through its steps and checks where each step refuses to
 * go on. abrirImportacao opens the screen through the Banco rule, closes the confirmation the
 * first step shows after half a second, and moves to the extract step. avancar presses the bottom
 * navigation's next item, and passo returns the fragment on display. Data enters through
 * CompraRastreadoActionsCreator.carregarExtrato, or by setting the Entrada held by
 * CompraRastreadoStore directly, with Banco.idle after each action so dispatched events settle
 * before an assertion.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoImportacaoExtratoFragment;

/** The purchase screen's steps refuse to go on without an extract, a filled cadastro, or collected animals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompraRastreadoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private CompraRastreadoActivity tela;

    /** Opens the purchase, continues past its confirmation and goes on to the extract step (Extrato BND, the type the screen picks). */
    private void abrirImportacao() {
        tela = banco.abrir(CompraRastreadoActivity.class);
        continuar(tela);
        avancar();
    }

    /** The confirmation the first step opens half a second after it shows. */
    private static void continuar(CompraRastreadoActivity tela) {
        // Advancing the main looper 500 ms lets the delayed dialog appear; without it,
        // findFragmentByTag returns null and the cast call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("ConfirmacaoTipoRastreadosDialog"))
                .requireView().findViewById(R.id.button_continuar).performClick();
        Banco.idle();
    }

    /**
     * Selecting the next item on the bottom navigation is how the screen is asked to move to its
     * next step.
     */
    private void avancar() {
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        Banco.idle();
    }

    /**
     * The step on display is the first fragment of the activity's manager, and tests check its
     * class to know which step is current.
     */
    private Fragment passo() {
        return tela.getSupportFragmentManager().getFragments().get(0);
    }

    /** What the upload service hands back for an extract with one live animal. */
    private static Map<String, Map<String, Object>> extrato() {
        // One animal, keyed by its SISBOV number, with its dates as dd/MM/yyyy strings.
        Map<String, Object> animal = new HashMap<>();
        animal.put("sisbov", "10535000000001");
        animal.put("sexo", "Fêmea");
        animal.put("raca", "Nelore");
        animal.put("nascimento", "10/01/2024");
        animal.put("inclusao", "05/06/2024");
        Map<String, Map<String, Object>> extrato = new HashMap<>();
        extrato.put("10535000000001", animal);
        return extrato;
    }

    @Test
    public void umaNovaCompraNaoAvancaSemEscolherSeuExtrato() {
        banco.fazenda();
        // An earlier purchase imported its extract; the store outlives that screen.
        ActivityController<CompraRastreadoActivity> anterior = Robolectric.buildActivity(CompraRastreadoActivity.class).setup();
        Banco.idle();
        continuar(anterior.get());
        CompraRastreadoActionsCreator.get(banco.dispatcher).carregarExtrato(extrato());
        Banco.idle();
        // After this screen is destroyed, the extract is left only in the store, and the next
        // purchase must not reuse it.
        anterior.pause().stop().destroy();

        abrirImportacao();
        // Without loading an extract of its own, the new purchase tries to move past the extract
        // step.
        avancar();

        assertEquals("Escolha um extrato de animais vivos para continuar!", ShadowToast.getTextOfLatestToast());
        assertTrue(passo() instanceof CompraRastreadoImportacaoExtratoFragment);
    }

    /** Backing out of the purchase at once, before its confirmation shows, leaves nothing behind to open it on the closed screen. */
    @Test
    public void sairAntesDaConfirmacaoNaoQuebraOApp() {
        banco.fazenda();
        ActivityController<CompraRastreadoActivity> compra = Robolectric.buildActivity(CompraRastreadoActivity.class).setup();
        Banco.idle();
        // Backs out right after setup, before the 500 ms delay that opens the confirmation has
        // run.
        compra.get().onBackPressed();
        compra.pause().stop().destroy();

        // Half a second later, when the confirmation would have opened, the app goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Reaching this assertion means running the delayed task against the destroyed activity
        // threw nothing.
        assertTrue(compra.get().isDestroyed());
    }

    @Test
    public void cadastroIncompletoECompraSemAnimaisNaoAvancam() {
        Fazenda fazenda = banco.fazenda();
        abrirImportacao();
        CompraRastreadoActionsCreator.get(banco.dispatcher).carregarExtrato(extrato());
        Banco.idle();
        avancar();
        // With an extract loaded, next leads from the extract step to the cadastro step.
        assertTrue(passo() instanceof CompraRastreadoCadastroFragment);
        // The option boxes show while off, so they can be ticked.
        for (int box : new int[]{R.id.check_realizar_pesagem, R.id.check_realizar_apartacao,
                R.id.check_realizar_zoosanitario, R.id.check_adicionar_identificacoes}) {
            // isShown is true only when the box and every one of its ancestors are visible.
            assertTrue(passo().requireView().findViewById(box).isShown());
        }

        // Pressing next on an empty cadastro is refused, with the producer message.
        avancar();
        assertEquals("O produtor é obrigatório!", ShadowToast.getTextOfLatestToast());

        // The store's Entrada is changed in place, with no action dispatched, and the next press
        // of next reads these values.
        Entrada entrada = CompraRastreadoStore.get(banco.dispatcher).getEntrada();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setData(new Date());
        // One GTA with a number, a series and one female count is enough here for the cadastro to
        // pass.
        EntradaGta gta = new EntradaGta();
        gta.setNumero("123456");
        gta.setSerie("A");
        gta.setFemeaAte12(1);
        entrada.addEntradaGtas(gta);
        avancar();
        assertTrue(passo() instanceof CompraRastreadoColetaFragment);

        // The collection step has no handled animals, so finishing is refused.
        avancar();
        assertEquals("Maneje animais para finalizar!", ShadowToast.getTextOfLatestToast());
    }

    /** Unticking zoosanitário on the cadastro drops every medicine the purchase holds. */
    @Test
    public void desmarcarZoosanitarioTiraOsMedicamentos() {
        banco.fazenda();
        abrirImportacao();
        CompraRastreadoActionsCreator.get(banco.dispatcher).carregarExtrato(extrato());
        Banco.idle();
        avancar();
        View zoosanitario = passo().requireView().findViewById(R.id.check_realizar_zoosanitario);
        // The first click ticks the box; medicines are then added while zoosanitário is on.
        zoosanitario.performClick();
        Banco.idle();
        Entrada entrada = CompraRastreadoStore.get(banco.dispatcher).getEntrada();
        // Three empty EntradaZoosanitario entries are added directly to the Entrada the store
        // holds.
        for (int i = 0; i < 3; i++) entrada.addZoosanitarios(new EntradaZoosanitario());
        assertTrue(zoosanitario.isShown());
        // The second click unticks the box; entrada is the same object the store holds, so the
        // check reads its list after the untick.
        zoosanitario.performClick();
        Banco.idle();
        assertTrue(entrada.getZoosanitarios().isEmpty());
    }

    /** With only the electronic number, auto-collect turned off on the cadastro stays off. */
    @Test
    public void autoColetaDesligadaFicaDesligada() {
        banco.fazenda();
        abrirImportacao();
        CompraRastreadoActionsCreator.get(banco.dispatcher).carregarExtrato(extrato());
        Banco.idle();
        avancar();
        // Ticking add-identifications reveals the auto-collect switch, which starts switched on.
        passo().requireView().findViewById(R.id.check_adicionar_identificacoes).performClick();
        Banco.idle();
        CompoundButton autoColeta = passo().requireView().findViewById(R.id.switch_auto_coletar_numero_eletronico);
        assertTrue(autoColeta.isShown());
        assertTrue(autoColeta.isChecked());

        autoColeta.performClick();
        Banco.idle();

        assertFalse(autoColeta.isChecked());
        // Both the widget and the store's Entrada must show the switch as off.
        assertFalse(CompraRastreadoStore.get(banco.dispatcher).getEntrada().getAutoColetarIdentificacao());
    }
}
