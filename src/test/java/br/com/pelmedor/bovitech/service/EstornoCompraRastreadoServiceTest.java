/*
 * Reverses a concluded transfer entrada that produced a saída, using a real Sugar database, the
 * Otto dispatcher and the service itself. The test saves both records and dispatches estornar to
 * EstornoCompraRastreadoStore. It then runs EstornoCompraRastreadoService's onHandleIntent in
 * place and catches its reply through a ResultReceiver. It expects no error, the entrada flagged
 * as estorno in state ESTORNADA, and the linked saída in state ESTORNO.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.store.EstornoCompraRastreadoStore;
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
public class EstornoCompraRastreadoServiceTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /** Estorno of a tracked purchase between own farms reopens the entrada and the saída it generated. */
    @Test
    public void reabreACompraEASaidaGerada() {
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = saidaDao.criar();
        saida.setOrigem(produtor);
        saida.setFazendaOrigem(fazenda);
        saida.setEstado(EstadoSaida.CONCLUIDA);
        saida.setData(new Date());
        Long saidaId = saidaDao.salvar(saida).getId();

        EntradaDao dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setDestino(produtor);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.TRANSFERENCIA);
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        // This id is the only link from the entrada to the saída, and the saída is expected to be
        // reversed as well.
        entrada.setIdSaidaGerada(saidaId);
        Long id = dao.salvar(entrada).getId();

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        EstornoCompraRastreadoStore store = EstornoCompraRastreadoStore.get(dispatcher);
        dispatcher.register(store);
        // The intent below carries only the receiver, so the entrada to reverse reaches the
        // service only through this dispatch to the registered store.
        dispatcher.dispatch("estornar", "entrada", dao.obterPorId(id));
        dispatcher.unregister(store);

        // A one-element array lets the anonymous receiver hand the bundle back to the test.
        final Bundle[] resultado = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstornoCompraRastreadoService.class);
        // With a null handler, onReceiveResult runs on the sending thread, so the bundle is set by
        // the time onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultado[0] = resultData;
            }
        });
        // onHandleIntent is called directly so the work runs synchronously on the test thread
        // instead of on the IntentService worker.
        Robolectric.buildIntentService(EstornoCompraRastreadoService.class, intent).create().get().onHandleIntent(intent);

        assertEquals(null, resultado[0].getString("error"));
        assertTrue(dao.obterPorId(id).getEstorno());
        assertEquals(Estado.ESTORNADA, dao.obterPorId(id).getEstado());
        assertEquals(EstadoSaida.ESTORNO, saidaDao.obterPorId(saidaId).getEstado());
    }
}
