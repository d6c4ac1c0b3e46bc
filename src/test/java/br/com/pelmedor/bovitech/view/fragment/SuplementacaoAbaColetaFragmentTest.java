/*
 * Exercises the salt-feeding collection tab of SuplementacaoActivity against a database seeded
 * through the Banco rule. Before each test, a farm, an ox numbered 1001 whose locality serves as
 * the pasture, and a mineral-supplement product are saved. The activity is then opened, and the
 * collection tab is found among the child fragments of the container fragment. Helpers click a
 * view and idle, hand a QR reading back as the scanner's result, and pick the first product in the
 * selection dialog. The tests check toasts, the stored Suplementacao, SAIDA stock movements, the
 * pasture label and the scheduled cost work.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.orm.SugarRecord;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalCustoTemp;
import br.com.pelmedor.bovitech.domain.AnimalCustoTempDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.util.AnimalCustoProcessamentoWorker;
import br.com.pelmedor.bovitech.view.activity.SuplementacaoActivity;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Salt feeding of a pasture, and the pasture picked by its QR code, on the Salga screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuplementacaoAbaColetaFragmentTest {

    /**
     * Supplies the seeding helpers (fazenda, animal, ingrediente), the activity launcher and
     * idle() used throughout.
     */
    @Rule
    public final Banco banco = new Banco();

    private SuplementacaoActivity activity;
    private SuplementacaoAbaColetaFragment coleta;
    private Animal boi;
    private Localidade pasto;
    private Produto sal;

    @Before
    public void abrirSalga() {
        // Everything is seeded and saved before banco.abrir, so the activity opens over that data.
        banco.fazenda();
        boi = banco.animal("1001");
        pasto = boi.getLocalidade();
        sal = banco.ingrediente("SAL MINERAL", 100);
        sal.setGrupoProduto(GrupoProduto.SUPLEMENTO_MINERAL);
        // The instance returned by salvar replaces sal; that saved product is the one the cost
        // record in finalizaComSacosNaoSalvosEProcessaOsCustos refers to.
        sal = SingletonCache.getInstance(ProdutoDaoSugar.class).salvar(sal);
        activity = banco.abrir(SuplementacaoActivity.class);
        Fragment abas = activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        // Scans every child fragment of the tab host and keeps the last
        // SuplementacaoAbaColetaFragment found. If none is present, coleta stays null and every
        // helper fails on requireView.
        for (Fragment aba : abas.getChildFragmentManager().getFragments()) {
            if (aba instanceof SuplementacaoAbaColetaFragment) coleta = (SuplementacaoAbaColetaFragment) aba;
        }
    }

    private TextView texto(int id) {
        return coleta.requireView().findViewById(id);
    }

    /**
     * Idles after each click, so work posted by the click is finished before the next step or
     * assertion.
     */
    private void clicar(int id) {
        coleta.requireView().findViewById(id).performClick();
        Banco.idle();
    }

    /** Presses the QR button and hands the scanner's reading back to the screen. */
    private void lerQrCode(String conteudo) {
        clicar(R.id.button_code_scan);
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The click must start the scanner for a result; checking the class name fails at once if
        // another activity was launched.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // The reply carries the read text under SCAN_RESULT and QR_CODE as the format, the extras
        // a ZXing scanner result uses.
        Intent leitura = new Intent().putExtra("SCAN_RESULT", conteudo).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // Delivers RESULT_OK against the very intent that was started, so the result is routed
        // back to the screen's pending request.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, leitura);
        Banco.idle();
    }

    private void escolherSal() {
        clicar(R.id.txt_produtos);
        // The product picker is a DialogFragment found by its tag in the tab's parent fragment
        // manager.
        RecyclerView produtos = ((androidx.fragment.app.DialogFragment) coleta.getParentFragmentManager()
                .findFragmentByTag("SuplementacaoSelecionarProdutoDialogFragment")).requireView().findViewById(R.id.todos_produtos_content);
        // The list is measured and laid out by hand in a 1000 by 1000 area so that a view holder
        // exists at position 0. Without a layout pass, findViewHolderForAdapterPosition returns
        // null.
        produtos.measure(0, 0);
        produtos.layout(0, 0, 1000, 1000);
        produtos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Banco.idle();
    }

    /** Finishing weighs the supplement by each animal's evolved weight: the farm's seasons and the ox weighed today at 300 kg. */
    private void boiPesadoHoje() {
        // Seasons run dry from May to October and rains from November to April. The age bands, in
        // months, are up to 12, 13 to 24, 25 to 36, and from 37. The ox born two years ago is 24
        // months old, at the top of the 13 to 24 band.
        ParametroProdutivo estacoes = new ParametroProdutivo();
        estacoes.setFazenda(Fazenda.fazendaCorrente);
        estacoes.setInicioSeca(TipoMeses.MAIO);
        estacoes.setFinalSeca(TipoMeses.OUTUBRO);
        estacoes.setInicioAguas(TipoMeses.NOVEMBRO);
        estacoes.setFinalAguas(TipoMeses.ABRIL);
        estacoes.setIdadeFinalBezerro(12);
        estacoes.setIdadeInicialBezerroSobreano(13);
        estacoes.setIdadeFinalBezerroSobreano(24);
        estacoes.setIdadeInicialGarrote(25);
        estacoes.setIdadeFinalGarrote(36);
        estacoes.setIdadeInicialBoi(37);
        SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(estacoes);
        boi.setDataNascimento(new LocalDate().minusYears(2).toDate()); // weighed today at 300 kg
        // The animal's weighing count of 1 matches the single AnimalPesagem of 300 dated now that
        // is saved below it.
        boi.setQuantidadePesagens(1);
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(boi);
        AnimalPesagem pesagem = new AnimalPesagem();
        pesagem.setAnimal(boi);
        pesagem.setData(new Date());
        pesagem.setPeso(300d);
        SingletonCache.getInstance(AnimalPesagemDaoSugar.class).salvar(pesagem);
    }

    @Test
    public void abasteceOCochoEFinaliza() {
        boiPesadoHoje();
        // The QR reading is the pasture's id as text; qrCodeInvalido shows that a non-numeric
        // reading is refused.
        lerQrCode(String.valueOf(pasto.getId()));
        escolherSal();
        // Raises the bag count before Salvar; finalizarSemItemNemSacos shows that finishing with
        // no item and no bags is refused.
        clicar(R.id.button_plus);
        clicar(R.id.button_salvar);
        assertEquals("Item adicionado.", ShadowToast.getTextOfLatestToast());

        // Finalizar asks for confirmation in a BioxDialog found by its tag. Its positive button
        // confirms, and idling then runs the finishing.
        clicar(R.id.button_finalizar);
        BioxDialog confirmacao = (BioxDialog) coleta.getParentFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        confirmacao.requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();

        assertEquals("Suplementação finalizada com sucesso.", ShadowToast.getTextOfLatestToast());
        // get(0) takes the first stored record, which is expected to be the finished one on the
        // scanned pasture; exactly one SAIDA movement is expected for the one item.
        Suplementacao salga = SugarRecord.listAll(Suplementacao.class).get(0);
        assertEquals(EstadoSuplementacao.LANCAMENTO_FINALIZADO, salga.getEstado());
        assertEquals(pasto.getId(), salga.getLocalidade().getId());
        assertEquals(1, SugarRecord.count(MovimentoEstoqueProduto.class, "TIPO = ?", MovimentoEstoqueProduto.Tipo.SAIDA.name()));
    }

    /** Two bags typed in the field, then Salvar straight away (the field keeps the focus): the item takes the two bags. */
    @Test
    public void salvaOsSacosDigitados() {
        lerQrCode(String.valueOf(pasto.getId()));
        escolherSal();
        EditText sacos = coleta.requireView().findViewById(R.id.edt_sacos);
        // requestFocus is asserted so the typed text is still sitting in the focused field when
        // Salvar is clicked.
        assertTrue(sacos.isShown() && sacos.requestFocus());
        sacos.setText("2");

        clicar(R.id.button_salvar);

        assertEquals("Item adicionado.", ShadowToast.getTextOfLatestToast());
        // button_plus is never pressed here, so a quantity of 2 can only come from the typed text.
        assertEquals(Integer.valueOf(2), SugarRecord.listAll(ItemSuplementacao.class).get(0).getQuantidade());
    }

    /** Bags typed but not saved: Finalizar saves them, finishes and schedules the cost work, which WorkManager runs 10 s later. */
    @Test
    public void finalizaComSacosNaoSalvosEProcessaOsCustos() throws Exception {
        // A device's start names the app's process after its package and installs the manifest's providers, whose
        // androidx.startup one initialises WorkManager; Robolectric does neither (WorkManager runs work only in that process).
        activity.getApplicationInfo().processName = activity.getPackageName();
        // Installs the androidx.startup provider under the package's androidx-startup authority.
        // This has to run before WorkManager.getInstance, which throws if WorkManager was never
        // initialised.
        Robolectric.setupContentProvider(InitializationProvider.class, "br.com.pelmedor.bovitech.androidx-startup");
        boiPesadoHoje();
        // A pending cost for this farm, product and pasture, with quantity 25, saved without
        // change logs. It stays after finishing and is gone only once the worker succeeds.
        AnimalCustoTemp custo = new AnimalCustoTemp();
        custo.setFazenda(Fazenda.fazendaCorrente);
        custo.setProduto(sal);
        custo.setLocalidadeAplicacao(pasto);
        custo.setData(new Date());
        custo.setQuantidade(25d);
        SingletonCache.getInstance(AnimalCustoTempDaoSugar.class).salvarListaSemLogs(Collections.singletonList(custo));
        lerQrCode(String.valueOf(pasto.getId()));
        escolherSal();
        // No Salvar click and no confirmation step follow: the success toast is asserted right
        // after Finalizar.
        clicar(R.id.button_plus);

        clicar(R.id.button_finalizar);

        assertEquals("Suplementação finalizada com sucesso.", ShadowToast.getTextOfLatestToast());
        assertEquals(EstadoSuplementacao.LANCAMENTO_FINALIZADO, SugarRecord.listAll(Suplementacao.class).get(0).getEstado());
        assertEquals(1, SugarRecord.count(MovimentoEstoqueProduto.class, "TIPO = ?", MovimentoEstoqueProduto.Tipo.SAIDA.name()));
        WorkManager workManager = WorkManager.getInstance(activity);
        String trabalho = AnimalCustoProcessamentoWorker.class.getName();
        // Polls until work tagged with the worker's class name is enqueued. The single remaining
        // cost record then shows that finishing itself left the costs alone.
        esperar(() -> !workManager.getWorkInfosByTag(trabalho).get().isEmpty());
        assertEquals(1, SugarRecord.count(AnimalCustoTemp.class));
        Thread.sleep(10_000); // WorkManager counts the request's delay on the wall clock, and waits it out on the main looper
        // After the wall-clock wait, advancing the main looper's clock by 10 s lets the delayed
        // run start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Polls again until the work reaches a finished state, which must then be SUCCEEDED with
        // no pending cost left.
        esperar(() -> workManager.getWorkInfosByTag(trabalho).get().get(0).getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfosByTag(trabalho).get().get(0).getState());
        assertEquals(0, SugarRecord.count(AnimalCustoTemp.class));
    }

    /** WorkManager works on its own threads and hands some steps to the main thread: runs those until {@code feito}. */
    private static void esperar(Callable<Boolean> feito) throws Exception {
        // Runs at most 1000 rounds of idle plus a 10 ms sleep, about 10 s, and then stops without
        // failing. The caller's next assertion is what fails on a timeout.
        for (int i = 0; i < 1000 && !feito.call(); i++) {
            Banco.idle();
            Thread.sleep(10);
        }
        // One last idle runs any steps posted after the final check.
        Banco.idle();
    }

    @Test
    public void finalizarSemItemNemSacos() {
        lerQrCode(String.valueOf(pasto.getId()));
        escolherSal();
        // Neither button_plus nor a typed count is used, so Finalizar has no bags to save.
        clicar(R.id.button_finalizar);
        assertEquals("Quantidade de sacos inválida.", ShadowToast.getTextOfLatestToast());
        // The count covers only finished records, so an open suplementação left by the attempt
        // does not affect it.
        assertEquals(0, SugarRecord.count(Suplementacao.class, "ESTADO = ?", EstadoSuplementacao.LANCAMENTO_FINALIZADO.name()));
    }

    @Test
    public void qrCodeDoPastoEscolheOPasto() {
        lerQrCode(String.valueOf(pasto.getId()));
        // Once the id is read, the label shows the pasture's display name.
        assertEquals(pasto.getNameToDisplay(), texto(R.id.suplementacao_selected_localidade).getText().toString());
    }

    @Test
    public void qrCodeInvalido() {
        // A reading that is not a numeric id gets the "Código inválido." toast.
        lerQrCode("PASTO-1");
        assertEquals("Código inválido.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeDeOutroPasto() {
        // An id 1000 above the pasture's is assumed to be absent from the seeded data; the label
        // then keeps its placeholder text.
        lerQrCode(String.valueOf(pasto.getId() + 1000));
        assertEquals("Localidade não encontrada.", ShadowToast.getTextOfLatestToast());
        assertEquals("Escolha uma localidade", texto(R.id.suplementacao_selected_localidade).getText().toString());
    }
}
