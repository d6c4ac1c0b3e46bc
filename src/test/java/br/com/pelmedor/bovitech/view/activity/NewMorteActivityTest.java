/*
 * Collects and finishes an animal's death on the Morte screen under Robolectric. abrir sets the
 * current production parameters, opens the screen and finds the Coleta tab among the child
 * fragments of the screen's first fragment. The main test searches the animal by number, confirms
 * the date picker and collects the death. It then finishes the death through the confirm dialog
 * and a hand-run FinalizaMorteService, and checks the stored state. The other test picks a date
 * with no animal chosen.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.service.FinalizaMorteService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.GenericDatePickerFragment;
import br.com.pelmedor.bovitech.view.fragment.NewMorteAbaColetaFragment;
import br.com.valriza.domain.util.SingletonCache;

/** The Morte screen (Movimentações → Morte) collects a death on its Coleta tab and finishes it from its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewMorteActivityTest {

    static {
        // The host's spinner otherwise calls its listener on every setSelection, even to the same item; the tab's cause
        // spinner sets the cause and is set back from it, which a device ends (no change, no call) and the host never does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Each test gets a new Banco, used here to create the farm and the animal and to open the
     * screen.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Both are set by abrir; coleta stays null if no tab is a NewMorteAbaColetaFragment.
     */
    private NewMorteActivity tela;
    private NewMorteAbaColetaFragment coleta;

    /**
     * The parameters are set in a static field before the screen opens, with category start ages
     * 0, 12, 24 and 36.
     */
    private void abrir() {
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setIdadeInicialBezerro(0);
        parametro.setIdadeInicialBezerroSobreano(12);
        parametro.setIdadeInicialGarrote(24);
        parametro.setIdadeInicialBoi(36);
        ParametroProdutivo.parametroProdutivoCorrente = parametro;
        tela = banco.abrir(NewMorteActivity.class);
        for (Fragment aba : tela.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (aba instanceof NewMorteAbaColetaFragment) coleta = (NewMorteAbaColetaFragment) aba;
        }
    }

    /**
     * Taps the positive button of the BioxDialog, found by its tag, in the given manager.
     */
    private static void confirmar(androidx.fragment.app.FragmentManager fm) {
        ((BioxDialog) fm.findFragmentByTag(BioxDialog.DIALOG_TAG)).requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
    }

    @Test
    public void coletaEFinalizaAMorteDeUmAnimal() throws Exception {
        banco.fazenda();
        Animal animal = banco.animal("000123");
        // 400 days in milliseconds is 400 × 86,400,000 = 34,560,000,000, which is past int's
        // 2,147,483,647, so the long 400L keeps the product from overflowing.
        animal.setDataNascimento(new java.util.Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000));
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        abrir();

        // The user types the ear tag and filters; the one match loads the animal, then the date of death is asked.
        ((TextView) coleta.requireView().findViewById(R.id.search_numeracao_sisbov)).setText("000123");
        coleta.requireView().findViewById(R.id.btn_filtrar).performClick();
        GenericDatePickerFragment data = null;
        // Up to 50 rounds, each sleeping 100 ms and advancing the main looper by 500 ms, until the
        // date picker is shown; if it never shows, data stays null and the click below throws.
        for (int i = 0; i < 50 && data == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            data = (GenericDatePickerFragment) coleta.getParentFragmentManager().findFragmentByTag("genericDatePickerDialog");
        }
        ((DatePickerDialog) data.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Banco.idle();
        // Embarking after the date is set records the collected death, as the toast confirms.
        coleta.requireView().findViewById(R.id.btn_embarcar).performClick();
        Banco.idle();
        assertEquals("Morte coletada.", ShadowToast.getTextOfLatestToast());

        // Finishing asks for confirmation first, and confirming starts the service that is run by
        // hand just below.
        tela.findViewById(R.id.fab_finalizar).performClick();
        Banco.idle();
        confirmar(tela.getSupportFragmentManager());
        Robolectric.buildIntentService(FinalizaMorteService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        assertEquals("Morte finalizada!", ShadowToast.getTextOfLatestToast());
        // Only one death was collected, so the first stored Morte is that one.
        Morte morte = SugarRecord.listAll(Morte.class).get(0);
        assertEquals(EstadoMorte.CONCLUIDA, morte.getEstado());
        // No cause is picked in this test, yet the animal is expected to end with ABATE.
        assertEquals(CausaMorte.ABATE, SingletonCache.getInstance(AnimalDaoSugar.class).obterPorId(animal.getId()).getCausaMorte());
    }

    @Test
    public void dataDaMorteSemAnimalEscolhidoPedeOAnimal() {
        banco.fazenda();
        abrir();

        // Tapping the date with no animal loaded shows a toast, and the test expects it instead of
        // a picker.
        coleta.requireView().findViewById(R.id.data_content).performClick();

        assertEquals("Escolha um animal antes de informar a data da morte!", ShadowToast.getTextOfLatestToast());
    }
}
