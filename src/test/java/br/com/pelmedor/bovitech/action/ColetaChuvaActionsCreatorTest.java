/*
 * Tests the rain creators against a real Sugar database. Each test opens Sugar, sets a current
 * farm known only by its id, and builds a Dispatcher on a new Bus. It registers the store for the
 * creator under test and runs the creator's coroutine to its end by idling the main looper. Then
 * it unregisters and checks both the saved rows and the store. One test records a reading; the
 * other saves two gauges' readings for one day and averages them.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ColetaChuva;
import br.com.pelmedor.bovitech.domain.ColetaChuvaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.store.ColetaChuvaStore;
import br.com.pelmedor.bovitech.store.ConsultaChuvaStore;
import br.com.pelmedor.bovitech.view.custom.TipoAnaliseConsultaChuva;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColetaChuvaActionsCreatorTest {

    /**
     * Set fresh in abrirBanco before each test, where it also becomes the current farm.
     */
    private Fazenda fazenda;
    private Dispatcher dispatcher;

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
        fazenda = new Fazenda();
        fazenda.setId(200001L);
        Fazenda.fazendaCorrente = fazenda;
        dispatcher = Dispatcher.get(new Bus());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /**
     * The gauge is never saved; only its id and farm are set, which is what the readings and the
     * analysis refer to.
     */
    private Pluviometro pluviometro(long id) {
        Pluviometro pluviometro = new Pluviometro();
        pluviometro.setId(id);
        pluviometro.setFazenda(fazenda);
        return pluviometro;
    }

    /** The creator's coroutines dispatch on the main looper; runs it until the job ends. */
    private static void aguardar(Job job) throws InterruptedException {
        // isActive turns false on completion and on cancellation alike. Unlike Banco.esperar there
        // is no time limit, so a job that never ends keeps the test waiting.
        while (job.isActive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A reading typed for a gauge and a day lands in the DB and in the calendar's store. */
    @Test
    public void coletarGravaALeituraDoDia() throws Exception {
        ColetaChuvaStore store = ColetaChuvaStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        try {
            // The assertions below read 12 back as the quantity and 10 as the day.
            aguardar(ColetaChuvaActionsCreator.Companion.getInstance(dispatcher).coletar(pluviometro(400001L), 12, 2026, 3, 10));
        } finally {
            dispatcher.unregister(store);
        }

        // Expects the new reading as the first row of the table.
        ColetaChuva salva = SugarRecord.listAll(ColetaChuva.class).get(0);
        assertEquals(Integer.valueOf(12), salva.getQuantidade());
        assertEquals(Integer.valueOf(10), salva.getDia());
        // One reading in the store means coletar both saved the reading and published it.
        assertEquals(1, store.getColetas().size());
    }

    /** The daily analysis gives, per day, the mean of the chosen gauges' millimetres. */
    @Test
    public void analiseDiariaDaAMediaDosPluviometros() throws Exception {
        Pluviometro a = pluviometro(400001L);
        Pluviometro b = pluviometro(400002L);
        ColetaChuvaDaoSugar dao = SingletonCache.getInstance(ColetaChuvaDaoSugar.class);
        // Both readings share year, month and day, so the daily analysis meets them on one day:
        // gauge a with 10 and gauge b with 20.
        for (Object[] leitura : new Object[][]{{a, 10}, {b, 20}}) {
            ColetaChuva coleta = dao.criar();
            coleta.setFazenda(fazenda);
            coleta.setPluviometro((Pluviometro) leitura[0]);
            coleta.setAno(2026);
            coleta.setMes(3);
            coleta.setDia(10);
            coleta.setQuantidade((Integer) leitura[1]);
            dao.salvar(coleta);
        }
        ConsultaChuvaStore store = ConsultaChuvaStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        try {
            // The query month has to select the readings saved with month 3 for them to be
            // averaged.
            aguardar(ConsultaChuvaActionsCreator.Companion.getInstance(dispatcher).analisar(2026, TipoMeses.MARCO,
                    TipoAnaliseConsultaChuva.DIARIO, new ArrayList<>(Arrays.asList(a, b))));
        } finally {
            dispatcher.unregister(store);
        }

        // (10 + 20) / 2 = 15; the store is read under the key -1L.
        assertEquals(15, store.getColeta(-1L).getQuantidade());
    }
}
