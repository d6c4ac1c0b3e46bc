/*
 * Tests writing the sync log of a concluded pen handling again. The first test deletes all
 * Atualizacao rows and lists handlings through the creator, then triggers the first one. It runs
 * GerarLogsManejoCurralService and expects the success reply and exactly one
 * ManejoCurral_finalizar record for that id. The second drives the real screen: it waits up to ten
 * seconds for a row, taps its button and confirms the dialog. It then stops the activity, runs the
 * pending service, and expects the toast and the screen finishing.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.service.GerarLogsManejoCurralService;
import br.com.pelmedor.bovitech.store.GerarLogsManejoCurralStore;
import br.com.pelmedor.bovitech.view.activity.GerarLogsManejoCurralActivity;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished pen handling and write its sync log again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GerarLogsManejoCurralActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Creates the farm, then saves a CONCLUIDA handling for the current producer and farm and
     * returns its id.
     */
    private Long manejoConcluido() {
        banco.fazenda();
        ManejoCurralDaoSugar dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(Fazenda.fazendaCorrente);
        manejo.setEstado(EstadoManejoCurral.CONCLUIDA);
        return dao.salvar(manejo).getId();
    }

    @Test
    public void geraNovamenteOLogDoManejo() {
        Long id = manejoConcluido();
        // Clears all update records first, so the count below sees only those written from here
        // on.
        SugarRecord.deleteAll(Atualizacao.class);

        GerarLogsManejoCurralStore store = banco.registrar(GerarLogsManejoCurralStore.get(banco.dispatcher));
        GerarLogsManejoCurralActionsCreator creator = GerarLogsManejoCurralActionsCreator.Companion.get(banco.dispatcher);
        // Waits for the list task so the next line can read the first handling, and get(0) throws
        // on an empty list.
        Banco.esperar(creator.listar());
        // The service this starts runs on the next line through Banco.servico.
        creator.estornar(store.getManejos().get(0));

        assertEquals("geração de logs realizada com sucesso!", Banco.servico(GerarLogsManejoCurralService.class).getString("result"));
        // The id goes in as text because the query's arguments are strings.
        assertEquals(1, SugarRecord.count(Atualizacao.class, "PROCESSO = ? and ENTIDADE_ID = ?", "ManejoCurral_finalizar", id.toString()));
    }

    /** The user leaves the screen while the log is written: the outcome is still reported and the screen closes. */
    @Test
    public void logGeradoForaDaTelaAindaEAvisado() {
        manejoConcluido();
        ActivityController<GerarLogsManejoCurralActivity> controle = Robolectric.buildActivity(GerarLogsManejoCurralActivity.class).setup();
        GerarLogsManejoCurralActivity tela = controle.get();
        RecyclerView manejos = tela.findViewById(R.id.itens_recycler_view);
        // Polls until the list shows a row or ten seconds pass, and on timeout getChildAt(0)
        // returns null and the click throws.
        for (long limite = System.currentTimeMillis() + 10_000; manejos.getChildCount() == 0 && System.currentTimeMillis() < limite; ) {
            Banco.idle();
        }
        manejos.getChildAt(0).findViewById(R.id.btn_estornar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // The service has only been asked to start by now, because Robolectric records started
        // services without running them.
        Banco.idle();

        // Stopping before the service runs is the point here, so the result arrives while the
        // screen is not in front.
        controle.pause().stop();
        Robolectric.buildIntentService(GerarLogsManejoCurralService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        assertEquals("geração de logs realizada com sucesso!", ShadowToast.getTextOfLatestToast());
        // The stopped screen is still the one asked to finish once the result comes.
        assertTrue(tela.isFinishing());
        controle.destroy();
    }
}
