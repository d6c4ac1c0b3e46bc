/*
 * Reverses a concluded morte through EstornoMorteStore and EstornoMorteService on a real Sugar
 * database. The morte is saved and dispatched to the store with estornar. The service's
 * onHandleIntent is then run in place with a ResultReceiver. The test expects the success message,
 * the morte moved to ESTORNO with its estorno flag set, and a Binario row stored under the id that
 * the morte keeps in idMorteEstornada.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import br.com.pelmedor.bovitech.store.EstornoMorteStore;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.squareup.otto.Bus;

import java.util.Date;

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
public class EstornoMorteServiceTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /** Estorno de morte: the concluded morte is reopened as ESTORNO with a saved copy to restore. */
    @Test
    public void reabreAMorteConcluidaGuardandoCopia() {
        MorteDao dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        // The producer and farm carry only ids and are never saved.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        morte.setOrigem(produtor);
        morte.setFazendaOrigem(fazenda);
        morte.setEstado(EstadoMorte.CONCLUIDA);
        morte.setData(new Date());
        Long id = dao.salvar(morte).getId();

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        EstornoMorteStore store = EstornoMorteStore.get(dispatcher);
        dispatcher.register(store);
        // The morte is reloaded through the DAO, so the store gets the saved record with its id;
        // the intent below carries only the receiver.
        dispatcher.dispatch("estornar", "morte", dao.obterPorId(id));
        dispatcher.unregister(store);

        final Bundle[] resultado = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstornoMorteService.class);
        // With a null handler the reply is delivered on the sending thread, before onHandleIntent
        // returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultado[0] = resultData;
            }
        });
        Robolectric.buildIntentService(EstornoMorteService.class, intent).create().get().onHandleIntent(intent);

        assertEquals("Estorno realizado com sucesso!", resultado[0].getString("result"));
        Morte estornada = dao.obterPorId(id);
        assertEquals(EstadoMorte.ESTORNO, estornada.getEstado());
        assertTrue(estornada.getEstorno());
        // idMorteEstornada must point at a stored Binario, which holds the copy used to restore
        // the morte.
        assertNotNull(Binario.findById(Binario.class, estornada.getIdMorteEstornada()));
    }
}
