/*
 * Checks which ear-tag cancellation the screen's initialisation picks up. Sugar is opened before
 * each test and closed after it. The test saves a closed and an open cancellation for a producer
 * and farm that exist only as ids and current statics. It then fires inicializar through a
 * Dispatcher on a new Bus and polls the store until it holds a cancellation.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.orm.SugarContext;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Status;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelamentoBrincoActionsCreatorTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        // Closing here lets the next test's abrirBanco initialise Sugar again.
        SugarContext.terminate();
    }

    /**
     * Returns the saved record, whose id the assertion compares against.
     */
    private static CancelamentoBrinco cancelamento(Produtor produtor, Fazenda fazenda, Status status) {
        CancelamentoBrinco cancelamento = new CancelamentoBrinco();
        cancelamento.setProdutor(produtor);
        cancelamento.setFazenda(fazenda);
        cancelamento.setStatus(status);
        cancelamento.setData(new Date());
        return SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class).salvar(cancelamento);
    }

    /** Opening the screen resumes the farm's unfinished cancellation, never a closed one. */
    @Test
    public void inicializarRetomaOCancelamentoEmAberto() throws Exception {
        // Producer and farm are never saved; the cancellations and the creator only see their ids
        // and the current statics.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Produtor.produtorCorrente = produtor;
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        Fazenda.fazendaCorrente = fazenda;
        // The closed one is saved first, so a creator that simply took the first row would return
        // the wrong cancellation.
        cancelamento(produtor, fazenda, Status.FECHADO);
        CancelamentoBrinco aberto = cancelamento(produtor, fazenda, Status.ABERTO);

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        CancelamentoBrincoStore store = CancelamentoBrincoStore.get(dispatcher);
        dispatcher.register(store);
        try {
            CancelamentoBrincoActionsCreator.get(dispatcher).inicializar(false, null);
            // Polls for at least 2000 × 5 ms = 10 s; if nothing arrives, the loop ends and the
            // assertion fails with a NullPointerException.
            for (int i = 0; i < 2000 && store.getCancelamentoBrinco() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } finally {
            // Unregistering in finally keeps the store off the bus for later tests even when
            // polling throws.
            dispatcher.unregister(store);
        }

        assertEquals(aberto.getId(), store.getCancelamentoBrinco().getId());
    }
}
