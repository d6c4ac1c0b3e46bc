/*
 * Robolectric tests that open an entrada's animal identification dialog over a hosted fragment,
 * type or pick electronic numbers, tap its buttons, and check the toast, the Coletar button's
 * enabled state and the result codes the target gets. The helpers share the coleta and dialog
 * fields, so abrir must run before view, digitarNumeroEletronico or tocar in a test. Work the
 * dialog does in the background is awaited with bounded polling loops around Banco.idle. Delayed
 * work is run by advancing the main looper's clock.
 */
package br.com.pelmedor.bovitech.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.valriza.domain.util.SingletonCache;

/** Identification of an animal on the entrada: a new electronic number already on a tag of the destination farm is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntradaIdentificacaoAnimalDialogFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /** The collection screen the dialog answers to, keeping the result codes it gets. */
    public static class Coleta extends Fragment {
        /**
         * Each resultCode that onActivityResult receives is appended in arrival order, so a test
         * can require that exactly one RESULT_CANCELED arrived and that nothing followed it.
         */
        final List<Integer> resultados = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            resultados.add(resultCode);
        }
    }

    private Coleta coleta;
    private EntradaIdentificacaoAnimalDialogFragment dialog;

    /**
     * banco.fazenda() must come first, because Produtor.produtorCorrente and
     * Fazenda.fazendaCorrente are read right after it as the entrada's destination producer and
     * farm.
     */
    private Entrada entrada() {
        banco.fazenda();
        Entrada entrada = new Entrada();
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(Fazenda.fazendaCorrente);
        return entrada;
    }

    /**
     * Hosts a new Coleta, creates the dialog with the given entrada and suggestions, passes
     * fazenda as its fourth argument, and makes Coleta the target so that it receives the results.
     * Request code 7 is never checked. The test that taps btn_limpar_numero_fazenda passes true,
     * since tocar requires the button to be shown.
     */
    private void abrir(Entrada entrada, boolean fazenda, ArrayList<WrapperIdentificacao> identificacoes) {
        coleta = banco.hospedar(new Coleta());
        dialog = EntradaIdentificacaoAnimalDialogFragment.novaInstancia(
                entrada, false, true, fazenda, new WrapperIdentificacoes(identificacoes));
        dialog.setTargetFragment(coleta, 7);
        dialog.abrir(coleta.getParentFragmentManager());
        Banco.idle();
    }

    private View view(int id) {
        return dialog.requireView().findViewById(id);
    }

    /** Types a new electronic number and searches it; the dialog checks it against the farm's numbers. */
    private void digitarNumeroEletronico(String numero) {
        // Resetting first means that only a toast raised by this search can end the wait below.
        ShadowToast.reset();
        EditText campo = (EditText) view(R.id.search_numero_eletronico);
        campo.setText(numero);
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loop stops when Coletar turns enabled (number accepted), when a toast appears
        // (number refused), or after 10 seconds. It never fails on timeout, so the test's own
        // assertions report the outcome.
        long limite = System.currentTimeMillis() + 10_000;
        while (!view(R.id.button_coletar).isEnabled() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.yield();
        }
    }

    private void tocar(View botao) {
        // performClick would fire on a hidden view too, so visibility is asserted explicitly.
        assertTrue(botao.isShown());
        botao.performClick();
        Banco.idle();
    }

    @Test
    public void numeroEletronicoJaUsadoNaFazendaDestinoEhRecusado() {
        banco.fazenda();
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(Fazenda.fazendaCorrente);
        brinco.setNumero("982000123456789");
        brinco.setTipo(TipoIdentificacao.ELETRONICO);
        brinco.setStatus(StatusBrinco.UTILIZADO);
        // A saved tag on the current producer and farm is marked UTILIZADO and carries the very
        // number typed below; this is what the dialog must refuse.
        SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        Entrada entrada = new Entrada();
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(Fazenda.fazendaCorrente);

        // A plain Fragment only hosts the dialog, and no target is set, so no result is checked in
        // this test.
        Fragment coleta = banco.hospedar(new Fragment());
        EntradaIdentificacaoAnimalDialogFragment dialog = EntradaIdentificacaoAnimalDialogFragment.novaInstancia(
                entrada, false, true, false, new WrapperIdentificacoes(new ArrayList<>()));
        dialog.abrir(coleta.getParentFragmentManager());
        Banco.idle();

        EditText numero = dialog.requireView().findViewById(R.id.search_numero_eletronico);
        numero.setText("982000123456789");
        numero.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long limite = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.yield();
        }

        assertEquals("Numeração indisponível.", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the refused number is wiped from the field.
        assertEquals("", numero.getText().toString());
    }

    /** An electronic number picked from the suggestions enables Coletar. */
    @Test
    public void numeroEletronicoEscolhidoNasSugestoesHabilitaColetar() {
        ArrayList<WrapperIdentificacao> numeros = new ArrayList<>();
        numeros.add(new WrapperIdentificacao(1L, "982000000000001", TipoIdentificacao.ELETRONICO, true));
        numeros.add(new WrapperIdentificacao(2L, "982000000000002", TipoIdentificacao.ELETRONICO, true));
        abrir(entrada(), false, numeros);

        AutoCompleteTextView campo = (AutoCompleteTextView) view(R.id.search_numero_eletronico);
        campo.setText("98200");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long limite = System.currentTimeMillis() + 10_000;
        // Both suggestions start with the typed 98200, so the wait ends once the adapter holds
        // both entries, or after 10 seconds.
        while (campo.getAdapter().getCount() < 2 && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.yield();
        }
        campo.showDropDown();
        Banco.idle();
        // Selecting row 0 and completing puts 982000000000001 in the field, as a tap on the first
        // suggestion would.
        campo.setListSelection(0);
        campo.performCompletion();
        Banco.idle();

        assertTrue(view(R.id.button_coletar).isEnabled());
    }

    /** Clearing the accepted electronic number disables Coletar again. */
    @Test
    public void limparNumeroEletronicoDesabilitaColetar() {
        abrir(entrada(), false, new ArrayList<>());
        digitarNumeroEletronico("982000123456789");
        assertTrue(view(R.id.button_coletar).isEnabled());

        tocar(view(R.id.btn_limpar_numero_eletronico));

        assertFalse(view(R.id.button_coletar).isEnabled());
    }

    /** Cancelar within the second auto-collect waits leaves the collection screen with the cancel only. */
    @Test
    public void cancelarDuranteAutoColetaNaoEntregaOk() {
        Entrada entrada = entrada();
        // With auto-collect on, an accepted number is collected after a delay instead of by
        // tapping Coletar.
        entrada.setAutoColetarIdentificacao(true);
        abrir(entrada, false, new ArrayList<>());
        digitarNumeroEletronico("982000123456789");

        tocar(view(R.id.button_cancelar));
        // Two seconds of main-looper time run any delayed auto-collect posted before the cancel.
        // The assertion then requires that RESULT_CANCELED is the only code that arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of(Activity.RESULT_CANCELED), coleta.resultados);
    }

    /** Cancelar right after clearing the farm number (the keyboard is asked for half a second later) does not crash. */
    @Test
    public void cancelarLogoAposLimparNumeroFazenda() {
        abrir(entrada(), true, new ArrayList<>());

        tocar(view(R.id.btn_limpar_numero_fazenda));
        tocar(view(R.id.button_cancelar));
        // One second covers the keyboard request posted half a second after clearing, so it runs
        // after the dialog is closed. The test passes only if that run does not throw and the sole
        // result is RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of(Activity.RESULT_CANCELED), coleta.resultados);
    }
}
