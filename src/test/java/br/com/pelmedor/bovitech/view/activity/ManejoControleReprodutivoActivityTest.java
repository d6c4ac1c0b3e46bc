/*
 * Runs ManejoControleReprodutivoActivity end to end under Robolectric for a single cow. Helpers
 * seed a farm with a three-year-old female, tick cadastro options (each must be visible and end up
 * ticked), move on through the bottom navigation, look the cow up by number and finish. The screen
 * works asynchronously, so almost every step is followed by esperar(), which drains background
 * results and delayed posts. finalizar() confirms the BioxDialog and runs
 * FinalizarManejoControleReprodutivoService in line from the intent the screen started, after
 * which the tests read the stored rows through SugarRecord. Further tests cover the Matriz tab,
 * the refusals, a phone without Bluetooth and rotation.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.krllus.tabdialog.fragment.TabDialogFragment;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.service.FinalizarManejoControleReprodutivoService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** A reproductive handling collected for one cow and finished by FinalizarManejoControleReprodutivoService (diagnosis and weighing; sanitary treatment), and its checks (diagnosis without a choice, insemination without a bull). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoControleReprodutivoActivityTest {

    /**
     * JUnit needs the rule field to be public; the tests seed data and open the screen through its
     * helpers.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Reassigned after recreate(), because the old instance is destroyed and its views no longer
     * belong to the live screen.
     */
    private ManejoControleReprodutivoActivity tela;

    /** A pregnancy diagnosis (tab dialog: empty, discarded) and a weighing collected for one cow; the resumo counts and charts her; finishing lands the rows. */
    @Test
    public void diagnosticaEPesaAVacaEFinaliza() throws Exception {
        Animal vaca = fazendaComVaca("000100");
        abrirColetaDaVaca("000100");

        // With diagnosis ticked, looking the cow up opens a TabDialogFragment tagged simple_dialog
        // inside the collection fragment.
        TabDialogFragment abas = (TabDialogFragment) coleta().getChildFragmentManager().findFragmentByTag("simple_dialog");
        // Index 0 is taken as the gestation tab, and the class-name check confirms that before its
        // radio and check box are used.
        Fragment gestacao = abas.getChildFragmentManager().getFragments().get(0);
        assertEquals("ControleReprodutivoGestacaoTabFragment", gestacao.getClass().getSimpleName());
        ((RadioButton) gestacao.requireView().findViewById(R.id.radio_vazia)).setChecked(true);
        ((CheckBox) gestacao.requireView().findViewById(R.id.check_descarte)).setChecked(true); // first cause of the list
        // Once the diagnosis is accepted, the weighing dialog that follows is found among the
        // collection's child fragments.
        ok(abas);

        // The switch turns on typed entry, so 450 is used instead of a reading from a scale.
        Fragment pesagem = coleta().getChildFragmentManager().findFragmentByTag("PesagemAutomaticaDialogFragment");
        ((Switch) pesagem.requireView().findViewById(R.id.switch_digitar_pesagem)).setChecked(true);
        ((EditText) pesagem.requireView().findViewById(R.id.peso_manual_content)).setText("450");
        pesagem.requireView().findViewById(R.id.button_ok).performClick();
        esperar();
        // button_coletar on the activity stores the diagnosis and the weight for the cow together.
        tela.findViewById(R.id.button_coletar).performClick();
        esperar();
        assertEquals("Coleta realizada!", ShadowToast.getTextOfLatestToast());

        // The collection's third child fragment is the resumo. Its counts trace from the one
        // diagnosis: 0 cheias, 1 vazia, 1 discarded, and a 0% index from 0 pregnant out of 1.
        View resumo = coleta().getChildFragmentManager().getFragments().get(2).requireView();
        assertEquals("0", ((TextView) resumo.findViewById(R.id.matrizes_diagnosticadas_cheias_content)).getText().toString());
        assertEquals("1", ((TextView) resumo.findViewById(R.id.matrizes_diagnosticadas_vazias_content)).getText().toString());
        assertEquals("1", ((TextView) resumo.findViewById(R.id.matrizes_descartadas_total_content)).getText().toString());
        assertEquals("0%", ((TextView) resumo.findViewById(R.id.indice_gestacao_content)).getText().toString());
        // One cow discarded for one cause: the chart shows, its values sum to 1, and the legend
        // has a single row.
        PieChart descartes = resumo.findViewById(R.id.grafico_reprodutivo);
        assertEquals(View.VISIBLE, descartes.getVisibility());
        assertEquals(1f, descartes.getData().getYValueSum(), 0f);
        assertEquals(1, ((RecyclerView) resumo.findViewById(R.id.grafico_reprodutivo_legenda)).getAdapter().getItemCount());

        finalizar();

        assertEquals("Manejo controle reprodutivo finalizado.", ShadowToast.getTextOfLatestToast());
        // Only one handling and one diagnosis exist here, so get(0) reads the rows the service
        // just finished.
        assertEquals(EstadoManejoControleReprodutivo.CONCLUIDA, SugarRecord.listAll(ManejoControleReprodutivo.class).get(0).getEstadoColeta());
        assertEquals(EstadoDiagnosticoReprodutivo.VAZIA, SugarRecord.listAll(ItemDiagnostico.class).get(0).getEstadoDiagnostico());
        assertEquals(Integer.valueOf(-1), SugarRecord.listAll(ItemDiagnostico.class).get(0).getTempoGestacao()); // no gestation age
        // The weighing row must point at the seeded cow and keep the 450 typed in the dialog.
        AnimalPesagem pesada = SugarRecord.listAll(AnimalPesagem.class).get(0);
        assertEquals(vaca.getId(), pesada.getAnimal().getId());
        assertEquals(450d, pesada.getPeso(), 0.001);
    }

    /** The diagnosis dialog's Matriz tab shows the cow: number, breed, category, age and pasture. */
    @Test
    public void abaMatrizMostraAVaca() throws Exception {
        fazendaComVaca("000100");
        abrirColetaDaVaca("000100");

        TabDialogFragment abas = (TabDialogFragment) coleta().getChildFragmentManager().findFragmentByTag("simple_dialog");
        // The first TabLayout in the dialog holds the tabs; the label of tab 1 is checked as
        // Matriz before it is selected.
        TabLayout tabs = achar(abas.requireView(), TabLayout.class).get(0);
        assertEquals("Matriz", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        esperar();

        // Selecting the tab adds its fragment as the dialog's second child; its views are read
        // once esperar() has let it settle.
        View matriz = abas.getChildFragmentManager().getFragments().get(1).requireView();
        assertEquals("000100", ((TextView) matriz.findViewById(R.id.numero_sisbov_content)).getText().toString());
        assertEquals("Aberdeen Angus", ((TextView) matriz.findViewById(R.id.raca_content)).getText().toString());
        assertEquals("Vaca", ((TextView) matriz.findViewById(R.id.categoria_content)).getText().toString());
        // 36 meses follows from the birth date set three years back in fazendaComVaca; breed and
        // pasture are what banco.animal stored.
        assertEquals("36 meses", ((TextView) matriz.findViewById(R.id.idade_content)).getText().toString());
        assertEquals("PASTO 000100", ((TextView) matriz.findViewById(R.id.localidade_content)).getText().toString());
    }

    /** OK on the diagnosis tab with neither Cheia nor Vazia chosen is refused. */
    @Test
    public void diagnosticoSemOpcaoEhRecusado() throws Exception {
        fazendaComVaca("000100");
        abrirColetaDaVaca("000100");

        TabDialogFragment abas = (TabDialogFragment) coleta().getChildFragmentManager().findFragmentByTag("simple_dialog");
        // OK is pressed with neither radio chosen.
        ok(abas);

        assertEquals("Selecione uma opção para o diagnostico.", ShadowToast.getTextOfLatestToast());
        // The dialog stays added after the refusal, so the choice can still be made.
        assertTrue(abas.isAdded());
    }

    /** A sanitary treatment: the medicine chosen on the cadastro is applied to the cow and lands with the handling. */
    @Test
    public void trataAVacaComOMedicamento() throws Exception {
        fazendaComVaca("000100");
        // A medicine manufacturer and one medicine, IVERMECTINA, are saved so that the IVER search
        // below has a single match.
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("OUROFINO");
        fabricante.setTipoFabricante(TipoFabricante.MEDICAMENTO);
        Medicamento medicamento = SingletonCache.getInstance(MedicamentoDaoSugar.class).criar();
        medicamento.setNome("IVERMECTINA");
        medicamento.setCarencia(35);
        medicamento.setFabricante(SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante));
        SingletonCache.getInstance(MedicamentoDaoSugar.class).salvar(medicamento);

        tela = banco.abrir(ManejoControleReprodutivoActivity.class);
        // Ticking the sanitary option makes the add button usable; the add dialog is then found by
        // its tag.
        marcar(R.id.check_realizar_zoosanitario);
        esperar();
        tela.findViewById(R.id.btn_adicionar_zoosanitario).performClick();
        esperar();
        Fragment adicionar = tela.getSupportFragmentManager().findFragmentByTag("MedicamentoAdicionarDialogFragment");
        AutoCompleteTextView busca = adicionar.requireView().findViewById(R.id.medicamento_search);
        // Typing a prefix fills the autocomplete's adapter.
        busca.setText("IVER");
        esperar();
        // The listener is called by hand with a ListView over the same adapter and position 0, as
        // a tap on the first suggestion would call it.
        ListView sugestoes = new ListView(tela);
        sugestoes.setAdapter(busca.getAdapter());
        busca.getOnItemClickListener().onItemClick(sugestoes, null, 0, 0); // the first suggestion is picked
        adicionar.requireView().findViewById(R.id.button_adicionar).performClick();
        esperar();
        assertEquals("Medicamento adicionado.", ShadowToast.getTextOfLatestToast());
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        // Advancing from the cadastro carries the added medicine into the collection, where the
        // cow is looked up and collected.
        esperar();
        buscarVaca("000100");
        tela.findViewById(R.id.button_coletar).performClick();
        esperar();
        assertEquals("Coleta realizada!", ShadowToast.getTextOfLatestToast());

        finalizar();

        assertEquals("Manejo controle reprodutivo finalizado.", ShadowToast.getTextOfLatestToast());
        // The applied-medicine row ties the cow's number to the chosen medicine after finishing.
        MedicamentoAplicadoManejoControleReprodutivo aplicado = SugarRecord.listAll(MedicamentoAplicadoManejoControleReprodutivo.class).get(0);
        assertEquals("000100", aplicado.getSisbov());
        assertEquals("IVERMECTINA", aplicado.getMedicamento().getNome());
    }

    /** With two bulls to choose from, cancelling the choice drops the cow: the bull is mandatory. */
    @Test
    public void inseminacaoSemTouroEhRecusada() throws Exception {
        fazendaComVaca("000100");
        // Two bulls of type SEMEN are saved, each linked to its own SEMEN product under one
        // manufacturer, so the screen has two to choose from.
        Fabricante central = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        central.setNome("CENTRAL");
        central.setTipoFabricante(TipoFabricante.OUTROS);
        central = SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(central);
        for (String nome : new String[]{"BRAVO", "TROVAO"}) {
            Produto semen = SingletonCache.getInstance(ProdutoDaoSugar.class).criar();
            semen.setNome("SEMEN " + nome);
            semen.setFabricante(central);
            semen.setGrupoProduto(GrupoProduto.SEMEN);
            semen.setUnidadeMedida(UnidadeMedida.UNIDADE);
            semen.setVolumeEmbalagem(1d);
            semen.setEstoqueMinimo(0d);
            semen.setConsumoMedio(0d);
            semen = SingletonCache.getInstance(ProdutoDaoSugar.class).salvar(semen);
            Touro touro = SingletonCache.getInstance(TouroDaoSugar.class).criar();
            touro.setProdutor(Produtor.produtorCorrente);
            touro.setFazenda(Fazenda.fazendaCorrente);
            touro.setNome(nome);
            touro.setRaca(Raca.NELORE);
            touro.setTipoTouro(TipoTouro.SEMEN);
            touro.setSemen(semen);
            SingletonCache.getInstance(TouroDaoSugar.class).salvar(touro);
        }

        tela = banco.abrir(ManejoControleReprodutivoActivity.class);
        marcar(R.id.check_realizar_inseminacao);
        esperar();
        tela.findViewById(R.id.txt_inseminacoes).performClick();
        esperar();
        // Tapping the inseminations field opens the semen picker, which is found by its tag.
        Fragment semens = tela.getSupportFragmentManager().findFragmentByTag("SelecioneEntidadesDialogFragment");
        RecyclerView lista = semens.requireView().findViewById(R.id.recycler_view);
        // The list has no size inside the test, so it is measured and laid out by hand at
        // 1000×1000 to bind its rows; otherwise achar would find no check boxes to tap.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        for (CompoundButton marca : achar(lista, CompoundButton.class)) marca.performClick(); // both semens
        semens.requireView().findViewById(R.id.button_ok).performClick();
        esperar();
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        esperar();
        buscarVaca("000100");
        // With two semens chosen, looking the cow up asks which bull to use; cancelling leaves the
        // insemination without one.
        Fragment touros = coleta().getChildFragmentManager().findFragmentByTag("ManejoReprodutivoMultiplosTourosDialogFragment");
        touros.requireView().findViewById(R.id.button_cancelar).performClick();
        esperar();

        assertEquals("Inseminação não coletada. O touro é obrigatório!", ShadowToast.getTextOfLatestToast());
    }

    /** A phone without Bluetooth: the cadastro opens and the stick option can be ticked (the hint is skipped). */
    @Test
    public void cadastroAbreSemBluetooth() {
        // Bluetooth is reported unsupported before the screen opens.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        banco.fazenda();
        tela = banco.abrir(ManejoControleReprodutivoActivity.class);

        // marcar itself asserts that the box shows and that it ends up ticked, which is the whole
        // check of this test.
        marcar(R.id.check_utilizar_bastao);
    }

    /** A farm with no pasture yet: the Itens tab's filter by number closes and the screen stays. */
    @Test
    public void filtraItensSemPastos() throws Exception {
        abrirAbaItens();

        // The filter is a menu item, clicked through the shadow activity; it opens a dialog tagged
        // filtragemItensManejoReprodutivo inside the collection.
        shadowOf(tela).clickMenuItem(R.id.action_filtrar);
        esperar();
        Fragment filtro = coleta().getChildFragmentManager().findFragmentByTag("filtragemItensManejoReprodutivo");
        // After button_selector is tapped, btn_filtrar must show before it can be tapped.
        filtro.requireView().findViewById(R.id.button_selector).performClick();
        View filtrar = filtro.requireView().findViewById(R.id.btn_filtrar);
        assertTrue(filtrar.isShown());
        filtrar.performClick();
        esperar();

        // Filtering with no pastures closes the dialog instead of leaving it open.
        assertFalse(filtro.isAdded());
    }

    /** Turning the phone on the Itens tab rebuilds the screen without a crash. */
    @Test
    public void abaItensVoltaAoGirarOAparelho() throws Exception {
        abrirAbaItens();

        // recreate() destroys the activity and builds a new one, as a rotation would.
        tela.recreate();
        esperar();

        // The new instance is held by the shadow's private controller field; ReflectionHelpers
        // reads it so the lookups that follow reach the live screen.
        tela = (ManejoControleReprodutivoActivity) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(tela), "controller")).get();
        assertTrue(tela.findViewById(R.id.check_realizar_pesagem).isShown()); // no cow collected yet: back on the cadastro
    }

    /** The current farm with its production parameter and a cow of 3 years. */
    private Animal fazendaComVaca(String numero) throws Exception {
        // Sex and birth date are changed after banco.animal and the cow is saved again, so the
        // stored record is female and 36 months old.
        banco.fazenda();
        banco.parametroProdutivo();
        Animal vaca = banco.animal(numero);
        vaca.setSexo(Sexo.FEMEA);
        vaca.setDataNascimento(LocalDate.now().minusYears(3).toDate());
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(vaca);
        BluetoothAdapter.getDefaultAdapter().disable(); // no stick or scale to pair: number and weight are typed
        return vaca;
    }

    /** Opens the handling screen, ticks pregnancy diagnosis and weighing, moves on and looks the cow up. */
    private void abrirColetaDaVaca(String numero) {
        // Diagnosis and weighing are both ticked, so finding the cow opens the diagnosis dialog
        // and then the weighing dialog.
        tela = banco.abrir(ManejoControleReprodutivoActivity.class);
        marcar(R.id.check_realizar_diagnostico_gestacao);
        marcar(R.id.check_realizar_pesagem);
        esperar();
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        // The next item of the bottom bar leaves the cadastro for the collection, where the search
        // field lives.
        esperar();
        buscarVaca(numero);
    }

    /** A farm without pastures or cows: weighing ticked, on to the collection and its Itens tab. */
    private void abrirAbaItens() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        tela = banco.abrir(ManejoControleReprodutivoActivity.class);
        marcar(R.id.check_realizar_pesagem);
        esperar();
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        esperar();
        // Child 0 of the collection's tab strip holds the tab views; index 1 is Itens, and it must
        // show before it is tapped.
        View itens = ((ViewGroup) ((ViewGroup) coleta().requireView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
        assertTrue(itens.isShown());
        itens.performClick();
        esperar();
    }

    /** Taps an option of the cadastro, as a user would; only a box that shows can be tapped. */
    private void marcar(int opcao) {
        CheckBox caixa = tela.findViewById(opcao);
        assertTrue(caixa.isShown());
        caixa.performClick();
        // Checking the state after the tap confirms the screen kept the box ticked, instead of
        // trusting performClick alone.
        assertTrue(caixa.isChecked());
    }

    private void buscarVaca(String numero) {
        EditText busca = tela.findViewById(R.id.search_numeracao_sisbov);
        busca.setText(numero);
        // The search runs from the keyboard's search action, so the field's editor-action listener
        // performs the lookup.
        busca.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        esperar();
    }

    /** Finalizar on the bottom bar, confirmed; the service the screen starts runs in line. */
    private void finalizar() {
        ((BottomNavigationView) tela.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_navigation_next);
        // On the last step, the same bottom-bar item opens the confirmation dialog, found by its
        // tag.
        Banco.idle();
        BioxDialog confirmar = (BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        confirmar.requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // Robolectric records the started service instead of running it, so the service is built
        // from that intent and handled on the test thread.
        Intent servico = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FinalizarManejoControleReprodutivoService.class, servico).create().handleIntent();
        esperar();
    }

    private void ok(TabDialogFragment abas) {
        // The dialog's buttons are found by type; the last one in layout order is taken, and its
        // label is checked to be OK before it is clicked.
        List<Button> botoes = achar(abas.requireView(), Button.class);
        Button ok = botoes.get(botoes.size() - 1);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        esperar();
    }

    private Fragment coleta() {
        // Index 0 of the activity's fragments is treated as the collection step; the tests call
        // this only after moving past the cadastro.
        return tela.getSupportFragmentManager().getFragments().get(0);
    }

    /** Delivers the tasks' results and the screens' delayed posts. */
    private static void esperar() {
        // Five rounds let work that posts further work be drained as well; each round runs pending
        // tasks and then 600 ms of main-looper time, 3 s in all.
        for (int i = 0; i < 5; i++) {
            Banco.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    /**
     * Depth-first, with each parent before its children, so results come in layout order; ok()
     * relies on that order to take the last Button.
     */
    private static <V extends View> List<V> achar(View view, Class<V> tipo) {
        List<V> achados = new ArrayList<>();
        if (tipo.isInstance(view)) achados.add(tipo.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) achados.addAll(achar(((ViewGroup) view).getChildAt(i), tipo));
        return achados;
    }
}
