/*
 * Tests the birth-recording screen under Robolectric. Each test seeds the database through the
 * Banco rule, opens ControleReprodutivoNascimentoActivity, ticks cadastro options and moves on to
 * the collection fragment, whose dialogs it finds by fragment tag. The helpers must run in flow
 * order: seed the farm, open the collection, search the dam, confirm the calving tab dialog,
 * identify the calf, then finalize. Finalizing confirms the BioxDialog and runs the started
 * service in line. Most helpers read the shared field tela, so the screen has to be opened first.
 * Queued work is flushed with Banco.idle or esperar, and results are read from the latest toast,
 * the latest dialog or SugarRecord queries.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.krllus.tabdialog.fragment.TabDialogFragment;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.service.FinalizarControleReprodutivoNascimentoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment;
import br.com.valriza.domain.util.SingletonCache;

/** Record a birth from the birth screen through FinalizarControleReprodutivoNascimentoService, and its input checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControleReprodutivoNascimentoActivityTest {

    /**
     * The tests seed the farm, animals and parameters through this rule, open screens with it and
     * reach the dispatcher through it.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Set when a test opens the screen and read by coleta, buscarMatriz and finalizar, so those
     * helpers only work after a screen has been opened.
     */
    private ControleReprodutivoNascimentoActivity tela;

    /** Calving with calf identification: the parição tab dialog, the calf's free ear tag, collect, finish. */
    @Test
    public void registraOPartoEFinalizaComACria() throws Exception {
        // The free ear tag is seeded because the automatic tag takes it; it becomes the calf's
        // number 000200 that is queried below.
        fazendaComMatriz("000100", Sexo.FEMEA, true);
        abrirColeta(R.id.check_realizar_paricao);
        buscarMatriz("000100");

        // The calving dialog (tab dialog) shows its tabs; OK confirms the calf state of the Parição tab.
        TabDialogFragment abas = (TabDialogFragment) coleta().getChildFragmentManager().findFragmentByTag("simple_dialog");
        // achar walks the dialog's views depth first, so the first TabLayout found is the dialog's
        // own tab bar.
        TabLayout tabs = achar(abas.requireView(), TabLayout.class).get(0);
        assertEquals("Parição", tabs.getTabAt(0).getText().toString());
        assertEquals("Matriz", tabs.getTabAt(1).getText().toString());
        // In the depth-first order the OK button is the second one found, so index 1 is the button
        // to tap.
        List<Button> botoes = achar(abas.requireView(), Button.class);
        assertEquals("OK", botoes.get(1).getText().toString());
        botoes.get(1).performClick();
        esperar();
        identificarCriaComBrincoAutomatico();
        // This collect button sits on the screen, not on the identification dialog, and adds the
        // identified calf as an item.
        tela.findViewById(R.id.button_coletar).performClick();
        esperar();
        assertEquals("item coletado", ShadowToast.getTextOfLatestToast());

        // Confirms the finish question and runs the service the screen starts, so the state and
        // the animal checked below are already written.
        finalizar();
        esperar();

        assertEquals("Controle de Nascimento finalizado.", ShadowToast.getTextOfLatestToast());
        assertEquals(EstadoControleReprodutivoNascimento.CONCLUIDA, SugarRecord.listAll(ControleReprodutivoNascimento.class).get(0).getEstado());
        // 000200 is the free tag seeded by fazendaComMatriz, so finding it here proves the
        // automatic tag was given to the calf.
        Animal cria = SugarRecord.find(Animal.class, "NUMERACAO_PADRAO = ?", "000200").get(0);
        // The calf's birth date is the day the test runs, compared as a LocalDate so the time of
        // day does not matter.
        assertEquals(LocalDate.now(), new LocalDate(cria.getDataNascimento()));
        Entrada entrada = SugarRecord.listAll(Entrada.class).get(0);
        assertEquals(TipoEntrada.NASCIMENTO, entrada.getTipoEntrada());
        // The NASCIMENTO entrada holds one item, matching the single calf collected above.
        assertEquals(1, entrada.getItens().size());
    }

    /** The dam check comes after the calving and calf steps (the steps run in the order of their ids). */
    @Test
    public void numeroDeUmMachoNaoEhMatriz() throws Exception {
        // The animal is a bull, so reading its number as the dam has to be refused once the
        // calving and calf steps are done.
        fazendaComMatriz("000100", Sexo.MACHO, true);
        abrirColeta(R.id.check_realizar_paricao);
        buscarMatriz("000100");
        confirmarParicao();
        identificarCriaComBrincoAutomatico();

        // The refusal shows as an alert dialog, and its text sits in the platform message view.
        TextView mensagem = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Numero não pertence a uma matriz. Realize a leitura novamente.", mensagem.getText().toString());
    }

    @Test
    public void semBrincosLivresAvisa() throws Exception {
        // No free tag is seeded, so switching on the automatic tag finds nothing to assign.
        fazendaComMatriz("000100", Sexo.FEMEA, false);
        abrirColeta(R.id.check_realizar_paricao);
        buscarMatriz("000100");
        confirmarParicao();

        ((CompoundButton) dialogIdentificacao().requireView().findViewById(R.id.toogle_brinco_automatico)).setChecked(true);
        assertEquals("Não há mais brincos disponíveis!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pesoZeroEhInvalido() throws Exception {
        fazendaComMatriz("000100", Sexo.FEMEA, true);
        // Weighing is ticked as well, so the weighing dialog opens after the calf is identified.
        abrirColeta(R.id.check_realizar_paricao, R.id.check_realizar_pesagem);
        buscarMatriz("000100");
        confirmarParicao();
        identificarCriaComBrincoAutomatico();

        // The weighing dialog is a child of the collection fragment, found under this tag.
        Fragment pesagem = coleta().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((Switch) pesagem.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) pesagem.requireView().findViewById(R.id.peso_manual_content)).setText("0");
        // With manual entry switched on, the typed weight 0 is what OK validates.
        pesagem.requireView().findViewById(R.id.button_ok).performClick();
        // One idle is enough here because the rejection toast needs no delayed post.
        Banco.idle();

        assertEquals("Peso inválido!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finalizarSemCriasEhRecusado() throws Exception {
        // The animal and the free tag are irrelevant here, because no dam is searched and no calf
        // is collected.
        fazendaComMatriz("000100", Sexo.FEMEA, false);
        abrirColeta(R.id.check_realizar_paricao);

        // The record has no calves when finishing is asked for.
        finalizar();

        assertEquals("adicione animais antes de finalizar", ShadowToast.getTextOfLatestToast());
    }

    /** On a device without Bluetooth the calf's electronic number is switched on, and the collection opens. */
    @Test
    public void numeroEletronicoSemBluetooth() throws Exception {
        fazendaComMatriz("000100", Sexo.FEMEA, true);
        // Bluetooth is marked unsupported before the screen is created, so the screen builds its
        // cadastro for a device without an adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        tela = banco.abrir(ControleReprodutivoNascimentoActivity.class);
        CheckBox cria = tela.findViewById(R.id.check_identificar_cria);
        assertTrue(cria.isShown());
        // The box is tapped only when it is unticked, because tapping a ticked box would untick
        // it.
        if (!cria.isChecked()) cria.performClick();
        Banco.idle();
        Switch eletronico = tela.findViewById(R.id.switch_numero_eletronico);
        assertTrue(eletronico.isShown());
        // The switch starts off, so one tap turns the electronic number on, as the next assertion
        // checks.
        eletronico.performClick();
        Banco.idle();
        assertTrue(eletronico.isChecked());

        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        esperar();
        assertTrue(tela.findViewById(R.id.search_numeracao_sisbov).isShown());
    }

    /** Removing one calf of a record with zoosanitary handling keeps the medications applied to the other calf. */
    @Test
    public void removerUmaCriaMantemOsMedicamentosDaOutra() throws Exception {
        // This test builds the record through the DAOs and removes an item through the action
        // creator, without opening any screen.
        banco.fazenda();
        ControleReprodutivoNascimentoDaoSugar dao = SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
        ControleReprodutivoNascimento nascimento = dao.criar();
        nascimento.setFazenda(Fazenda.fazendaCorrente);
        nascimento.setProdutor(Produtor.produtorCorrente);
        // Zoosanitary handling is on, so the record carries applied medications alongside its
        // calves.
        nascimento.setRealizarZoosanitario(true);
        nascimento = dao.salvar(nascimento);
        ItemControleReprodutivoNascimento primeira = null;
        // Each calf gets one item and one medication, and both are keyed by the calf's number,
        // 000200 or 000201.
        for (String cria : new String[]{"000200", "000201"}) {
            ItemControleReprodutivoNascimento item = new ItemControleReprodutivoNascimento();
            // The dam's number is the calf's number with a leading 1, for example 1000200 for calf
            // 000200.
            item.setMatriz(banco.animal("1" + cria));
            item.setTipoIdentificacaoPadrao(TipoIdentificacao.BERRANTE);
            item.setIdentificacaoPadrao(cria);
            nascimento.addItens(item);
            dao.salvarItemControleReprodutivoNascimento(item);
            MedicamentoAplicadoControleReprodutivoNascimento medicamento = new MedicamentoAplicadoControleReprodutivoNascimento();
            medicamento.setSisbov(cria);
            nascimento.addMedicamentosAplicados(medicamento);
            dao.salvarAplicacaoMedicamento(medicamento);
            // The first calf, 000200, is kept as the item to remove.
            if (primeira == null) primeira = item;
        }

        // The map carries the record and the item under the keys the removal action reads them
        // from.
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_controle_reprodutivo_nascimento", nascimento);
        dados.put("extra_item_controle_reprodutivo_nascimento", primeira);
        ControleReprodutivoNascimentoActionsCreator.get(banco.dispatcher).removerItemControleReprodutivoNascimento(dados);
        Banco.idle();

        List<MedicamentoAplicadoControleReprodutivoNascimento> restantes = SugarRecord.listAll(MedicamentoAplicadoControleReprodutivoNascimento.class);
        // Only the medication of calf 000201 remains, so the removal deleted the removed calf's
        // medication and kept the other's.
        assertEquals(1, restantes.size());
        assertEquals("000201", restantes.get(0).getSisbov());
    }

    /** The current farm with its production parameter, a cow of 3 years (or a bull) and, if asked, a free ear tag 000200. */
    private Animal fazendaComMatriz(String numero, Sexo sexo, boolean brincoLivre) throws Exception {
        // The farm and the production parameter are set up before the animal, which is then bound
        // to that farm.
        banco.fazenda();
        banco.parametroProdutivo();

        Animal matriz = banco.animal(numero);
        matriz.setSexo(sexo);
        // The animal is born three years before today, so its age comes from the test date.
        matriz.setDataNascimento(LocalDate.now().minusYears(3).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(matriz);
        if (brincoLivre) {
            Brinco livre = new Brinco();
            livre.setProdutor(Produtor.produtorCorrente);
            livre.setFazenda(Fazenda.fazendaCorrente);
            livre.setNumero("000200");
            livre.setTipo(TipoIdentificacao.BERRANTE);
            livre.setStatus(StatusBrinco.DISPONIVEL);
            SingletonCache.getInstance(BrincoDaoSugar.class).salvar(livre);
        }
        BluetoothAdapter.getDefaultAdapter().disable(); // no stick to pair: the number is typed
        return matriz;
    }

    /**
     * Opens the birth screen, ticks the given options on its cadastro and moves on to the collection.
     * Only a box that shows can be tapped; Realizar parição comes ticked (and cannot be changed), so
     * a box already ticked is left as it is.
     */
    private void abrirColeta(int... opcoes) {
        // The screen opens on its cadastro, where the option boxes are shown.
        tela = banco.abrir(ControleReprodutivoNascimentoActivity.class);
        for (int opcao : opcoes) {
            CheckBox caixa = tela.findViewById(opcao);
            assertTrue(caixa.isShown());
            // The box is tapped only when it is unticked, so the preset Realizar parição stays
            // ticked.
            if (!caixa.isChecked()) caixa.performClick();
            assertTrue(caixa.isChecked());
        }
        // The ticks are flushed before navigating, so the cadastro's state is in place when next
        // is selected.
        Banco.idle();
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        esperar();
    }

    private void buscarMatriz(String numero) {
        EditText busca = tela.findViewById(R.id.search_numeracao_sisbov);
        busca.setText(numero);
        // Sending the search IME action runs the search as the keyboard's search key would.
        busca.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar();
    }

    /** OK on the calving tab dialog keeps the calf state its Parição tab shows. */
    private void confirmarParicao() {
        TabDialogFragment abas = (TabDialogFragment) coleta().getChildFragmentManager().findFragmentByTag("simple_dialog");
        // Index 1 is the OK button in achar's depth-first order.
        achar(abas.requireView(), Button.class).get(1).performClick();
        esperar();
    }

    /** In the calf identification dialog, the automatic ear tag takes the first free one. */
    private void identificarCriaComBrincoAutomatico() {
        // The dialog's view is read once and reused, both for the toggle and for its collect
        // button.
        View dialog = dialogIdentificacao().requireView();
        ((CompoundButton) dialog.findViewById(R.id.toogle_brinco_automatico)).setChecked(true);
        esperar();
        dialog.findViewById(R.id.button_coletar).performClick();
        esperar();
    }

    /** Finalizar on the bottom bar, confirmed; the service the screen starts runs in line. */
    private void finalizar() {
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        // Idling lets the finish question appear before it is looked up by its tag.
        Banco.idle();
        BioxDialog confirmar = (BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        confirmar.requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // The confirmation asks for a service, and Robolectric only records that request, so the
        // intent is taken from the application's started-service queue.
        Intent servico = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // When no service was requested, as when finishing is refused, nothing is run.
        if (servico != null)
            Robolectric.buildIntentService(FinalizarControleReprodutivoNascimentoService.class, servico).create().handleIntent();
        Banco.idle();
    }

    private Fragment coleta() {
        // The collection fragment is the first fragment of the screen's manager once next has been
        // selected.
        return tela.getSupportFragmentManager().getFragments().get(0);
    }

    private ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment dialogIdentificacao() {
        // The calf identification dialog is registered under its class name in the collection
        // fragment's child manager.
        return (ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment) coleta().getChildFragmentManager()
                .findFragmentByTag(ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment.class.getName());
    }

    /** Delivers the tasks' results and the screens' delayed posts. */
    private static void esperar() {
        // Five rounds, each idling Banco and then moving the main looper on by 600 ms, simulate 3
        // s in all; work queued in one round is delivered in the next.
        for (int i = 0; i < 5; i++) {
            Banco.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    /**
     * Collects views depth first, the parent before its children, and the callers rely on that
     * order when they pick a match by index.
     */
    private static <V extends View> List<V> achar(View view, Class<V> tipo) {
        List<V> achados = new java.util.ArrayList<>();
        if (tipo.isInstance(view)) achados.add(tipo.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) achados.addAll(achar(((ViewGroup) view).getChildAt(i), tipo));
        return achados;
    }
}
