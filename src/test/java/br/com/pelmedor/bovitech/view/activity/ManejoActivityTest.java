/*
 * Drives ManejoActivity through Robolectric the way a user taps it. The Banco rule seeds data and
 * opens the screen, and helpers tick an option on the current cadastro step, advance to the Coleta
 * tab, look an animal up by number and finish the manejo. Nearly every tap is followed by
 * Banco.idle() or main-looper idling, so background results and posted runnables land before the
 * next assertion. Finishing runs FinalizaManejoService in line from the intent the screen started,
 * then reads the stored ManejoCurral and ItemManejoCurral rows. The tests cover a count, a first
 * weighing, a same-day reweighing, the resumo of an open manejo, a phone without Bluetooth and a
 * cadastro with no event.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import org.joda.time.LocalDate;

import java.time.Duration;
import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.service.FinalizaManejoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.ManejoAbaColetaFragment;
import br.com.valriza.domain.util.SingletonCache;

/** Manejos → Manejo por animal: choose the count, collect an animal on the Coleta tab and finish the manejo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoActivityTest {

    static {
        // As on a device, the pasture spinner calls its listener only on a change (the host's default calls it on every
        // setSelection, and the tab sets the spinner back from what its listener confirms, forever).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * JUnit requires a rule field to be public; its fazenda, animal and abrir helpers seed the
     * database and open screens in these tests.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Set by abrir() or banco.abrir(); the helpers read fragments and views through it, so a test
     * must open the screen before calling them.
     */
    private ManejoActivity tela;

    /**
     * Saves a ParametroProdutivo with the age thresholds 0, 12, 24 and 36 months for the current
     * farm before the screen opens. The test ages are measured against these: 20 months lies
     * between 12 and 24, and 6 months between 0 and 12.
     */
    private void abrir() {
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setIdadeInicialBezerro(0);
        parametro.setIdadeInicialBezerroSobreano(12);
        parametro.setIdadeInicialGarrote(24);
        parametro.setIdadeInicialBoi(36);
        parametro.setFazenda(Fazenda.fazendaCorrente);
        SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(parametro);
        tela = banco.abrir(ManejoActivity.class);
    }

    /**
     * Looked up on each call instead of kept in a field, so callers always get whatever step the
     * container holds after the fab has moved on.
     */
    private Fragment passo() {
        return tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    @Test
    public void contaUmAnimalEFinalizaOManejo() throws Exception {
        // The birth date is set 20 months back and the animal saved again, so the stored record
        // has that age when the screen loads it.
        banco.fazenda();
        Animal animal = banco.animal("000300");
        animal.setDataNascimento(LocalDate.now().minusMonths(20).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        abrir();

        // Ticking the count is the event that lets the fab advance; without any event,
        // cadastroSemEventoNaoAvanca shows it refusing.
        marcar(R.id.check_realizar_contagem);
        Banco.idle();
        View coleta = buscar("000300");
        // btn_coletar on the Coleta tab records the animal found by buscar; the toast is the
        // confirmation the test checks.
        coleta.findViewById(R.id.btn_coletar).performClick();
        Banco.idle();
        assertEquals("Coleta realizada!", ShadowToast.getTextOfLatestToast());

        finalizar();
    }

    /** Ticks an option of the cadastro; only a box that shows can be tapped. */
    private void marcar(int caixa) {
        // requireView() throws if the step has no view yet, so the test fails at once instead of
        // tapping nothing.
        View opcao = passo().requireView().findViewById(caixa);
        // isShown() needs the view and every ancestor to be visible, so a box the layout hides
        // fails here rather than being toggled unseen.
        assertTrue(opcao.isShown());
        opcao.performClick();
    }

    /** Goes on from the cadastro to the Coleta tab and looks the animal up there. */
    private View buscar(String numero) throws Exception {
        // The cadastro's fab advances to the tabbed step; idling lets that fragment change commit
        // before the tabs are searched.
        passo().requireView().findViewById(R.id.fab).performClick();
        Banco.idle();

        View coleta = null;
        // The Coleta tab is picked out of the step's child fragments by type rather than by
        // position; if none is found, coleta stays null and the next line throws.
        for (Fragment aba : passo().getChildFragmentManager().getFragments()) {
            if (aba instanceof ManejoAbaColetaFragment) coleta = aba.requireView();
        }
        ((TextView) coleta.findViewById(R.id.search_numeracao_sisbov)).setText(numero);
        // The filter works off the main thread and disables the search field once it is done.
        coleta.findViewById(R.id.btn_filtrar).performClick();
        // Waits until the field turns disabled, for at most 50 rounds: 5 s of real time and 25 s
        // of looper time. Thread.sleep gives the background work wall-clock time, which idling the
        // looper alone does not provide.
        for (int i = 0; i < 50 && coleta.findViewById(R.id.search_numeracao_sisbov).isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab goes on to the next step a second later
        return coleta;
    }

    private void finalizar() {
        // fab_finalizar asks for confirmation through the BioxDialog found by its tag; the
        // positive button starts the finishing service.
        tela.findViewById(R.id.fab_finalizar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
        // Robolectric records started services instead of running them, so the intent is taken
        // from the shadow application and the service's handleIntent is run here on the test
        // thread.
        Robolectric.buildIntentService(FinalizaManejoService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();
        assertEquals("Manejo finalizado!", ShadowToast.getTextOfLatestToast());
        // These tests create a single manejo, so get(0) is the one just finished, and CONCLUIDA
        // shows the service completed it.
        assertEquals(EstadoManejoCurral.CONCLUIDA, SugarRecord.listAll(ManejoCurral.class).get(0).getEstado());
    }

    /** An animal never weighed before is weighed (typed in the dialog) and collected with its weight. */
    @Test
    public void pesaAnimalNuncaPesado() throws Exception {
        banco.fazenda();
        Animal bezerro = banco.animal("000400");
        bezerro.setDataNascimento(LocalDate.now().minusMonths(6).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(bezerro);
        abrir();

        // With weighing ticked, finding the animal opens PesagemAutomaticaDialogFragment as a
        // child of the current step.
        marcar(R.id.check_realizar_pesagem);
        Banco.idle();
        View coleta = buscar("000400");
        // The switch moves the dialog to manual entry, so the typed 180 is used instead of a
        // reading from a scale.
        Fragment pesagem = passo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((CompoundButton) pesagem.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) pesagem.requireView().findViewById(R.id.peso_manual_content)).setText("180");
        pesagem.requireView().findViewById(R.id.button_ok).performClick();
        Banco.idle();
        coleta.findViewById(R.id.btn_coletar).performClick();
        Banco.idle();
        assertEquals("Coleta realizada!", ShadowToast.getTextOfLatestToast());

        finalizar();
        // The item is read after finalizar, so the typed weight has come through the service into
        // the stored row; 0.001 absorbs double rounding.
        assertEquals(180d, SugarRecord.listAll(ItemManejoCurral.class).get(0).getPeso(), 0.001);
    }

    /** An animal weighed earlier today is weighed again: its daily gain counts as over one day. */
    @Test
    public void repesagemNoMesmoDiaMostraGanhoDiario() throws Exception {
        banco.fazenda();
        Animal bezerro = banco.animal("000500");
        bezerro.setDataNascimento(LocalDate.now().minusMonths(6).toDate());
        // A weighing of 170 kg dated today gives the dialog a previous weight taken on the same
        // day.
        AnimalPesagem pesagem = new AnimalPesagem();
        pesagem.setData(LocalDate.now().toDate());
        pesagem.setPeso(170d);
        bezerro.addPesagens(pesagem);
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(bezerro);
        abrir();

        marcar(R.id.check_realizar_pesagem);
        Banco.idle();
        View coleta = buscar("000500");
        Fragment pesagemDialog = passo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((CompoundButton) pesagemDialog.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) pesagemDialog.requireView().findViewById(R.id.peso_manual_content)).setText("180");
        pesagemDialog.requireView().findViewById(R.id.button_ok).performClick();
        Banco.idle();

        // Expected text traced: 180 − 170 = 10 kg, divided by a span of one day even though both
        // weighings fall on today, shown with three decimals and a comma as separator.
        TextView gmd = coleta.findViewById(R.id.txt_gmd);
        assertTrue(gmd.isShown());
        assertEquals("10,000 kg/cab/dia", gmd.getText().toString());
    }

    /** An open manejo with apartação, two animals of one pasture collected without a pen of their own: the resumo weighs both. */
    @Test
    public void resumoSomaOsAnimaisDoMesmoPasto() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal a = banco.animal("000500");
        Animal b = banco.animal("000501");
        // The pasture is reloaded by the id of a's location, given an area item of 10 and saved; b
        // is then pointed at the saved pasture, so both animals share it.
        Localidade pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).obterPorId(a.getLocalidade().getId());
        ItemLocalidade area = new ItemLocalidade();
        area.setArea("10");
        area.setSuporteAgua("1");
        area.setSuporteSeca("1");
        pasto.addItens(area);
        b.setLocalidade(SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(pasto));
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(b);
        ManejoCurralDaoSugar manejos = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        // The manejo is built directly in COLETA_DADOS with apartação, and after opening the test
        // goes straight to the tabs with no cadastro step.
        ManejoCurral manejo = manejos.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(Fazenda.fazendaCorrente);
        manejo.setData(new Date());
        manejo.setEstado(EstadoManejoCurral.COLETA_DADOS);
        manejo.setApartacao(true);
        manejo = manejos.salvar(manejo);
        // Both items carry 225 kg and are given no pen, so the resumo groups them only by pasture.
        for (Animal animal : new Animal[]{a, b}) {
            ItemManejoCurral item = new ItemManejoCurral();
            item.setManejoCurral(manejo);
            item.setAnimal(animal);
            item.setPeso(225d);
            manejos.salvarItemManejo(item);
        }
        tela = banco.abrir(ManejoActivity.class);

        View abas = passo().requireView().findViewById(R.id.tabs);
        // Child 0 of the tab strip holds the tab views; index 2 is the resumo tab.
        View resumo = ((ViewGroup) ((ViewGroup) abas).getChildAt(0)).getChildAt(2);
        assertTrue(resumo.isShown());
        resumo.performClick();
        Banco.idle();
        TextView lotacao = achar(passo().requireView(), "Lotação: ");
        assertTrue(lotacao.isShown());
        // Expected: both items are counted, giving 2 animais, and their summed 450 kg appears as
        // 1,00 UA.
        assertEquals("Lotação: 2 animais (1,00 UA)", lotacao.getText().toString());
    }

    /**
     * Depth-first walk that returns the first TextView, in layout order, whose text starts with
     * the given prefix, or null; it finds a label by its text instead of by an id.
     */
    private static TextView achar(View view, String inicio) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(inicio)) return (TextView) view;
        // For a view that is not a ViewGroup, the condition is false at once, so the walk stops at
        // that leaf.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView achado = achar(((ViewGroup) view).getChildAt(i), inicio);
            if (achado != null) return achado;
        }
        return null;
    }

    /** A phone without Bluetooth: the cadastro opens and the stick option can be ticked (the hint is skipped). */
    @Test
    public void cadastroAbreSemBluetooth() {
        // Bluetooth is reported unsupported before the screen opens, so the cadastro is built with
        // no adapter to use.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        banco.fazenda();
        abrir();

        marcar(R.id.check_utilizar_bastao);
        Banco.idle();

        // The box is read again after idling, which shows nothing cleared it once the screen had
        // finished its work.
        assertTrue(((CompoundButton) passo().requireView().findViewById(R.id.check_utilizar_bastao)).isChecked());
    }

    @Test
    public void cadastroSemEventoNaoAvanca() {
        banco.fazenda();
        abrir();

        // No option is ticked, so the fab must refuse to move on and explain why in a toast.
        passo().requireView().findViewById(R.id.fab).performClick();

        assertEquals("Escolha um evento para continuar.", ShadowToast.getTextOfLatestToast());
    }
}
