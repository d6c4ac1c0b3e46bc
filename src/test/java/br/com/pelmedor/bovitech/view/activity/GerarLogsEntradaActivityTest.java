/*
 * Robolectric test of GerarLogsEntradaActivity with a plain Application and the Banco rule. It
 * saves a concluded INCLUSAO entrada that has one item for a rule-made animal. It opens the
 * screen, waits for the list to bind a row, taps that row's button and confirms the BioxDialog.
 * The activity is then paused and stopped, as when the user leaves. Only after that is the started
 * GerarLogsEntradaService run on the test thread, and the test checks that the success toast still
 * appears and that the screen is finishing.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.service.GerarLogsEntradaService;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Gerar logs entrada (Sisbov menu): pick a finished entrada and write its sync logs again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GerarLogsEntradaActivityTest {

    /**
     * Rule that supplies the farm, the animal and Banco.idle for this test.
     */
    @Rule
    public final Banco banco = new Banco();

    /** The user leaves the screen while the logs are written: the outcome is still reported and the screen closes. */
    @Test
    public void logsGeradosForaDaTelaAindaSaoAvisados() throws Exception {
        Fazenda fazenda = banco.fazenda();
        // The DAO comes from SingletonCache, and the same instance creates the entrada and saves
        // its item.
        EntradaDao dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.INCLUSAO);
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        ItemEntrada item = new ItemEntrada();
        item.setIdentificacaoPadrao("000123");
        item.setSexo(Sexo.MACHO);
        item.setAnimal(banco.animal("000123"));
        entrada.addItens(item);
        dao.salvarItemEntrada(item);

        ActivityController<GerarLogsEntradaActivity> controle = Robolectric.buildActivity(GerarLogsEntradaActivity.class).setup();
        GerarLogsEntradaActivity tela = controle.get();
        RecyclerView entradas = tela.findViewById(R.id.itens_recycler_view);
        // Waits up to 100 rounds for a row; if none appears, getChildAt(0) returns null and the
        // click below throws.
        for (int i = 0; i < 100 && entradas.getChildCount() == 0; i++) {
            Banco.idle();
            Thread.sleep(20);
        }
        entradas.getChildAt(0).findViewById(R.id.btn_estornar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();

        // The screen is paused and stopped before the service runs, so its outcome arrives while
        // the screen is in the background.
        controle.pause().stop();
        // The service intent is taken from the application's started services; handleIntent runs
        // the work synchronously here.
        Robolectric.buildIntentService(GerarLogsEntradaService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        // Idling delivers whatever the service posted to the main looper: the toast and the
        // finish.
        Banco.idle();

        assertEquals("geração de logs realizada com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(tela.isFinishing());
        controle.destroy();
    }
}
