/*
 * Checks RemoveMorteService deleting a morte that has not been concluded. The test opens Sugar
 * itself and saves a morte in CRITERIOS with an in-memory producer and farm. It starts a
 * NewMorteStore with that morte through action_iniciar on a private Dispatcher. It then calls
 * onHandleIntent directly with a ResultReceiver in the intent. The intent carries no morte id, so
 * the service works on the morte the store holds. The test checks the result code, the message and
 * that the id no longer loads.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveMorteServiceTest {

    @Before
    public void abrirBanco() {
        // Each test gets DomainContext pointed at the Robolectric application and Sugar
        // initialised on it before the DAO is used.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        // Closes the Sugar context opened in abrirBanco after each test.
        SugarContext.terminate();
    }

    /** Menu Excluir of the Morte screen: the unfinished record held by the store leaves the DB. */
    @Test
    public void excluiAMorteNaoConcluida() {
        MorteDao dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        morte.setOrigem(produtor);
        morte.setFazendaOrigem(fazenda);
        // CRITERIOS is a state before conclusion, the case this removal covers.
        morte.setEstado(EstadoMorte.CRITERIOS);
        morte.setData(new Date());
        // The morte is saved whole through salvar; its id is kept for the lookups before and after
        // the run.
        Long id = dao.salvar(morte).getId();
        // Confirms the row exists first, so the final null check shows the service removed it.
        assertNotNull(dao.obterPorId(id));

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        // The store is registered, started with the reread morte and an empty identification list,
        // then unregistered before the service runs.
        NewMorteStore store = NewMorteStore.get(dispatcher);
        dispatcher.register(store);
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("extra_MORTE", dao.obterPorId(id));
        inicio.put("extra_identificacoes", new ArrayList<>());
        dispatcher.dispatch("action_iniciar", "extra_mapa", inicio);
        dispatcher.unregister(store);

        final Bundle[] resultado = new Bundle[1];
        // The result code is captured too, so it can be compared with EVENT_RESULT.
        final int[] codigo = new int[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveMorteService.class);
        // A null handler makes onReceiveResult run on the sending thread, filling both slots
        // before onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codigo[0] = resultCode;
                resultado[0] = resultData;
            }
        });
        // onHandleIntent is called on the test thread, so the deletion is done before the
        // assertions.
        Robolectric.buildIntentService(RemoveMorteService.class, intent).create().get().onHandleIntent(intent);

        assertEquals(RemoveMorteService.EVENT_RESULT, codigo[0]);
        assertEquals("Morte removida com sucesso!", resultado[0].getString("result"));
        // Null from obterPorId after the run shows the row was deleted.
        assertNull(dao.obterPorId(id));
    }
}
