/*
 * Exercises the SISBOV ear-tag cancellation screen. brincoLivre saves an available tag for the
 * current producer and farm, abrir opens the screen through the Banco rule and keeps its
 * collection tab's view, and digitar types a number and waits for the lookup. The full test then
 * cancels the tag, finishes, and confirms the dialog. It also runs the started service by hand,
 * since Robolectric does not run started services; the tag must end CANCELADO. The other tests
 * cover a number with no match and a number picked from the suggestions.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.service.FinalizaCancelamentoBrincoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.CancelamentoBrincoAbaColetaFragment;
import br.com.valriza.domain.util.SingletonCache;

/** Movimentações → Cancelamento de brinco: look up a free SISBOV tag, cancel it with a reason and finish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancelamentoBrincoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private CancelamentoBrincoActivity tela;
    private View coleta;

    /**
     * Saves through the DAO and returns what salvar hands back, whose id the first test uses to
     * reread the tag.
     */
    private Brinco brincoLivre(String numero) {
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(Fazenda.fazendaCorrente);
        brinco.setNumero(numero);
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setStatus(StatusBrinco.DISPONIVEL);
        return SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
    }

    private void abrir() {
        tela = banco.abrir(CancelamentoBrincoActivity.class);
        // The collection tab sits among the child fragments of the activity's first fragment; if
        // no CancelamentoBrincoAbaColetaFragment is there, coleta stays null and later lookups
        // fail.
        for (Fragment aba : tela.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (aba instanceof CancelamentoBrincoAbaColetaFragment) coleta = aba.requireView();
        }
    }

    /** Types the number; the field looks it up 750 ms after the last key, filtering on a background thread. */
    private void digitar(String numero) throws InterruptedException {
        // Clearing toasts first lets the loop below tell a new "not found" toast from one left by
        // an earlier step.
        ShadowToast.reset();
        ((TextView) coleta.findViewById(R.id.search_numeracao_sisbov)).setText(numero);
        // Polls at most 50 rounds and stops once the cancel button is enabled (tag found) or a
        // toast appears (not found). Each round advances the main looper 800 ms, past the 750 ms
        // debounce, then sleeps 100 ms of real time so the background filter can post its result,
        // which is about 5 s of real waiting at most.
        for (int i = 0; i < 50 && !coleta.findViewById(R.id.btn_cancelar).isEnabled() && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
            Thread.sleep(100);
        }
    }

    @Test
    public void cancelaOBrincoEFinaliza() throws Exception {
        banco.fazenda();
        Brinco brinco = brincoLivre("10535000000002");
        abrir();

        digitar("10535000000002");
        // The button was enabled by the lookup in digitar, and clicking it marks the tag for
        // cancellation.
        coleta.findViewById(R.id.btn_cancelar).performClick();
        Banco.idle();
        // Finishing opens a BioxDialog, looked up by its tag, whose positive button confirms.
        coleta.findViewById(R.id.button_finalizar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
        // The confirmation starts a service that Robolectric leaves unrun, so its intent is taken
        // from the application shadow and handled here; that is the step that changes the tag's
        // status.
        Robolectric.buildIntentService(FinalizaCancelamentoBrincoService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        assertEquals("Cancelamento de brinco finalizado com sucesso!", ShadowToast.getTextOfLatestToast());
        // The tag is reread from the database by id, so the assertion sees what the service saved.
        assertEquals(StatusBrinco.CANCELADO, SingletonCache.getInstance(BrincoDaoSugar.class).obterPorId(brinco.getId()).getStatus());
    }

    @Test
    public void brincoForaDaListaNaoEEncontrado() throws Exception {
        banco.fazenda();
        brincoLivre("10535000000002");
        abrir();

        // This number differs from the saved tag only in its last two digits, so nothing matches
        // and the lookup shows a toast instead of enabling the button.
        digitar("10535000000099");

        assertEquals("Brinco não encontrado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brincoEscolhidoNasSugestoesEConsultado() throws Exception {
        banco.fazenda();
        brincoLivre("10535000000002");
        brincoLivre("10535000000003");
        abrir();

        // Part of the number matches both tags: the field drops both down and the user picks the first.
        digitar("1053500000000");
        // The dropdown is opened, row 0 is selected and completion is performed, with an idle
        // after each step so the adapter and the lookup it triggers settle.
        AutoCompleteTextView busca = coleta.findViewById(R.id.search_numeracao_sisbov);
        busca.showDropDown();
        Banco.idle();
        busca.setListSelection(0);
        Banco.idle();
        busca.performCompletion();
        Banco.idle();

        assertTrue(coleta.findViewById(R.id.btn_cancelar).isEnabled());
        // The label shows the chosen number, which is the first of the two saved tags.
        assertEquals("N° SISBOV: 10535000000002 - 3", ((TextView) coleta.findViewById(R.id.txt_numero_sisbov)).getText().toString());
    }
}
