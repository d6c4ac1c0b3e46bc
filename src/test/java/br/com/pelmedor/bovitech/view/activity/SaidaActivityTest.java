package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;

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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.EstornoSaidaService;
import br.com.pelmedor.bovitech.service.FinalizaSaidaService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.DataSaidaFragment;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaItensFragment;
import br.com.valriza.domain.util.SingletonCache;

/** An exit to another property made on SaidaActivity's screens, then reversed, which reopens it there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaidaActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private SaidaActivity tela;
    private ActivityController<SaidaActivity> controle;

    private Fragment conteudo() {
        return tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    private View coleta() {
        for (Fragment aba : conteudo().getChildFragmentManager().getFragments()) {
            if (aba instanceof SaidaAbaColetaFragment) return aba.requireView();
        }
        throw new AssertionError("sem a aba Coleta: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the main looper and the background filters run until {@code pronto} holds. */
    private static void esperar(BooleanSupplier pronto) throws InterruptedException {
        for (int i = 0; i < 50 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void confirmar(FragmentManager fm) {
        ((BioxDialog) fm.findFragmentByTag(BioxDialog.DIALOG_TAG)).requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
    }

    private static void rodar(Class<? extends IntentService> servico) {
        Robolectric.buildIntentService(servico, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();
    }

    /** Types the ear tag on the Coleta tab and filters for it. */
    private void buscar(String numero) {
        ((TextView) coleta().findViewById(R.id.search_numeracao_sisbov)).setText(numero);
        coleta().findViewById(R.id.btn_filtrar).performClick();
    }

    /** Types the ear tag on the Coleta tab, filters, and embarks the animal it finds. */
    private void embarcar(String numero) throws InterruptedException {
        buscar(numero);
        embarcar();
    }

    /** Embarks the animal found, once the tab offers it. */
    private void embarcar() throws InterruptedException {
        esperar(() -> coleta().findViewById(R.id.btn_embarcar).getVisibility() == View.VISIBLE);
        coleta().findViewById(R.id.btn_embarcar).performClick();
        // The tab brings the keyboard back half a second after the embark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Animal embarcado.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens SaidaActivity's cadastro on an exit of {@code machos} males to the producer's own farm, ready to go on to the Coleta tab. */
    private View cadastrar(String machos) throws Exception {
        // Held here, not by the rule: the screen must be gone from the bus before the next one opens.
        controle = Robolectric.buildActivity(SaidaActivity.class).setup();
        tela = controle.get();
        Banco.idle();
        View cadastro = conteudo().requireView();

        cadastro.findViewById(R.id.radio_propriedade).performClick();
        Banco.idle();
        // Part of the destination producer's name, picked from the suggestions; its one farm fills the farm field.
        AutoCompleteTextView produtor = cadastro.findViewById(R.id.saida_produtor_destino_search);
        produtor.setText("CRIADOR");
        esperar(() -> produtor.getAdapter().getCount() > 0);
        produtor.showDropDown();
        Banco.idle();
        produtor.setListSelection(0);
        Banco.idle();
        produtor.performCompletion();
        // The screen hides the keyboard half a second after the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cadastro.findViewById(R.id.saida_data_content).performClick();
        Banco.idle();
        DialogFragment data = (DialogFragment) tela.getSupportFragmentManager().findFragmentByTag(DataSaidaFragment.class.getName());
        ((DatePickerDialog) data.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Banco.idle();
        ((TextView) cadastro.findViewById(R.id.saida_quantidade_machos_content)).setText(machos);
        return cadastro;
    }

    /** Goes on from the cadastro to the Coleta tab. */
    private void coletar(View cadastro) throws InterruptedException {
        cadastro.findViewById(R.id.fab).performClick();
        esperar(() -> conteudo().getChildFragmentManager().getFragments().size() > 0);
    }

    /** Registers an exit of two males to the producer's own farm, embarks both and finishes it. */
    private void sairComDoisMachos() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        banco.animal("000124");
        banco.animal("000125");
        coletar(cadastrar("2"));

        embarcar("000124");
        embarcar("000125");
        assertEquals("2 de 2", ((TextView) coleta().findViewById(R.id.embarcados_label)).getText().toString());

        tela.findViewById(R.id.fab_finalizar).performClick();
        Banco.idle();
        confirmar(tela.getSupportFragmentManager());
        rodar(FinalizaSaidaService.class);
        // The screen goes back once the exit is finished.
        assertTrue(tela.isFinishing());
        controle.pause().stop().destroy();
    }

    /** The finished exit to another property takes its animals out of the stock. */
    @Test
    public void saidaParaPropriedadeTiraOsAnimaisDoEstoque() throws Exception {
        sairComDoisMachos();

        assertEquals("Saída finalizada!", ShadowToast.getTextOfLatestToast());
        Saida saida = SugarRecord.listAll(Saida.class).get(0);
        assertEquals(TipoSaida.PROPRIEDADE, saida.getTipoSaida());
        assertEquals(EstadoSaida.CONCLUIDA, saida.getEstado());
        assertEquals(0, SugarRecord.count(Estoque.class));
    }

    /** The finished exit is picked on the reversal list and reopens in SaidaActivity, on its Coleta tab with its animals. */
    @Test
    public void saidaEstornadaReabreNaColeta() throws Exception {
        sairComDoisMachos();
        EstornoSaidaActivity estorno = banco.abrir(EstornoSaidaActivity.class);
        RecyclerView saidas = estorno.findViewById(R.id.itens_recycler_view);
        saidas.getChildAt(0).findViewById(R.id.btn_estornar).performClick();
        Banco.idle();
        confirmar(estorno.getSupportFragmentManager());
        rodar(EstornoSaidaService.class);
        assertEquals(SaidaActivity.class.getName(), shadowOf(estorno).getNextStartedActivity().getComponent().getClassName());

        tela = banco.abrir(SaidaActivity.class);
        esperar(() -> conteudo().getChildFragmentManager().getFragments().size() > 0);

        assertEquals("2 de 2", ((TextView) coleta().findViewById(R.id.embarcados_label)).getText().toString());
        assertEquals(2, ((ProgressBar) coleta().findViewById(R.id.embarcados_progressbar)).getProgress());
        // Not yet synced, the finish is undone: the animals are back in stock.
        assertEquals(2, SugarRecord.count(Estoque.class));
    }

    /** The user leaves the reversal list while the exit is reopened: the outcome is still reported and SaidaActivity opens. */
    @Test
    public void estornoForaDaTelaAindaEAvisado() throws Exception {
        sairComDoisMachos();
        ActivityController<EstornoSaidaActivity> lista = Robolectric.buildActivity(EstornoSaidaActivity.class).setup();
        EstornoSaidaActivity estorno = lista.get();
        Banco.idle();
        ((RecyclerView) estorno.findViewById(R.id.itens_recycler_view)).getChildAt(0).findViewById(R.id.btn_estornar).performClick();
        Banco.idle();
        confirmar(estorno.getSupportFragmentManager());

        lista.pause().stop();
        rodar(EstornoSaidaService.class);

        assertEquals("Estorno realizado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(SaidaActivity.class.getName(), shadowOf(estorno).getNextStartedActivity().getComponent().getClassName());
        lista.destroy();
    }

    /** An animal never weighed before is weighed on the Coleta tab (typed, Ok), embarked, and its item keeps that weight. */
    @Test
    public void pesaAnimalNuncaPesado() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        banco.animal("000126");
        View cadastro = cadastrar("1");
        View pesagem = cadastro.findViewById(R.id.saida_realizar_pesagem_check);
        assertTrue(pesagem.isShown());
        pesagem.performClick();
        Banco.idle();
        coletar(cadastro);

        buscar("000126");
        esperar(() -> conteudo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment") != null);
        View dialogo = conteudo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment").requireView();
        ((CompoundButton) dialogo.findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) dialogo.findViewById(R.id.peso_manual_content)).setText("250");
        dialogo.findViewById(R.id.button_ok).performClick();
        Banco.idle();
        embarcar();

        assertEquals(250d, SugarRecord.listAll(ItemSaida.class).get(0).getPeso(), 0.001);
    }

    /** Looks up the animal on the Coleta tab, types its weight in the weighing dialog (Ok) and embarks it. */
    private void pesarEEmbarcar(String numero, String peso) throws InterruptedException {
        buscar(numero);
        esperar(() -> conteudo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment") != null);
        View dialogo = conteudo().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment").requireView();
        ((CompoundButton) dialogo.findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) dialogo.findViewById(R.id.peso_manual_content)).setText(peso);
        dialogo.findViewById(R.id.button_ok).performClick();
        Banco.idle();
        embarcar();
    }

    /** An animal weighed ten days ago at 240 kg is embarked at 250 kg (GPD 1.000), then a never-weighed one: it takes no GPD. */
    @Test
    public void animalNuncaPesadoNaoHerdaOGpdDoAnterior() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal pesado = banco.animal("000127");
        pesado.setQuantidadePesagens(1);
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(pesado);
        AnimalPesagem pesagem = new AnimalPesagem();
        pesagem.setAnimal(pesado);
        pesagem.setData(new LocalDate().minusDays(10).toDate());
        pesagem.setPeso(240d);
        SingletonCache.getInstance(AnimalPesagemDaoSugar.class).salvar(pesagem);
        banco.animal("000128");
        View cadastro = cadastrar("2");
        cadastro.findViewById(R.id.saida_realizar_pesagem_check).performClick();
        Banco.idle();
        coletar(cadastro);

        pesarEEmbarcar("000127", "250");
        pesarEEmbarcar("000128", "260");

        assertEquals("1.000", SugarRecord.find(ItemSaida.class, "PESO = ?", "250.0").get(0).getGpdSaida());
        assertEquals("0.0", SugarRecord.find(ItemSaida.class, "PESO = ?", "260.0").get(0).getGpdSaida());
    }

    /** Two animals weighed at 250 and 260 kg: the Itens tab filtered by weight from 255 kg alone shows the heavier one. */
    @Test
    public void filtraOsItensSoComOPesoInicial() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        banco.animal("000127");
        banco.animal("000128");
        View cadastro = cadastrar("2");
        cadastro.findViewById(R.id.saida_realizar_pesagem_check).performClick();
        Banco.idle();
        coletar(cadastro);
        pesarEEmbarcar("000127", "250");
        pesarEEmbarcar("000128", "260");

        ((ViewPager) conteudo().requireView().findViewById(R.id.pager)).setCurrentItem(2);
        Banco.idle();
        shadowOf(tela).clickMenuItem(R.id.action_filtrar);
        Banco.idle();
        View dialogo = conteudo().getChildFragmentManager().findFragmentByTag("filtragemItensSaida").requireView();
        ((Spinner) dialogo.findViewById(R.id.spinner_menu_options)).setSelection(3); // Numeração, Embarcados, Refugados, Pesagem
        dialogo.findViewById(R.id.button_selector).performClick();
        ((TextView) dialogo.findViewById(R.id.edt_peso_inicial)).setText("255");
        assertTrue(dialogo.findViewById(R.id.btn_filtrar).isShown());
        dialogo.findViewById(R.id.btn_filtrar).performClick();
        TextView total = conteudo().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SaidaAbaItensFragment).findFirst().get().requireView().findViewById(R.id.txt_total_animais);
        esperar(() -> !total.getText().toString().startsWith("Total de animais: 2"));

        assertEquals("Total de animais: 1 | Refugados: 0", total.getText().toString());
    }
}
