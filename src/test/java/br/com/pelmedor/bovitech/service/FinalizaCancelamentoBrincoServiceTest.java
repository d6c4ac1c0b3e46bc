/*
 * Finalises an ear-tag cancellation end to end on a real Sugar database. The test saves one
 * available SISBOV brinco and an open CancelamentoBrinco holding a single item for it. It hands
 * the cancellation to CancelamentoBrincoStore through the inicializar action, then runs
 * FinalizaCancelamentoBrincoService's onHandleIntent in place with a ResultReceiver. It expects
 * the success message, the brinco moved to CANCELADO, the cancellation moved to FECHADO and
 * exactly one SolicitacaoCancelamentoBrinco row.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SolicitacaoCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.type.Status;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;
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
public class FinalizaCancelamentoBrincoServiceTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /** Cancelamento de brinco: finalising cancels the collected ear tag and files the request. */
    @Test
    public void cancelaOBrincoColetadoEGeraSolicitacao() {
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        Brinco brinco = brincoDao.criar();
        brinco.setProdutor(produtor);
        brinco.setFazenda(fazenda);
        brinco.setNumero("10535000000002");
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setStatus(StatusBrinco.DISPONIVEL);
        // The saved instance replaces the local one, so its id can be used for the lookup at the
        // end.
        brinco = brincoDao.salvar(brinco);

        CancelamentoBrincoDao dao = SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
        CancelamentoBrinco cancelamento = dao.criar();
        cancelamento.setProdutor(produtor);
        cancelamento.setFazenda(fazenda);
        cancelamento.setStatus(Status.ABERTO);
        cancelamento.setData(new Date());
        ItemCancelamentoBrinco item = new ItemCancelamentoBrinco();
        item.setCancelamentoBrinco(cancelamento);
        item.setBrinco(brinco);
        item.setMotivo(MotivoCancelamentoBrinco.PERDA_ESTOQUE);
        // The item is added to the cancellation in memory and then saved through the DAO. The
        // lookup by cancelamento.getId() at the end relies on that save giving the cancellation an
        // id.
        cancelamento.addItens(item);
        dao.salvarItemCancelamentoBrinco(item);

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        CancelamentoBrincoStore store = CancelamentoBrincoStore.get(dispatcher);
        dispatcher.register(store);
        // The inicializar payload: custom set to false, the cancellation itself and an empty
        // brincos list.
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("custom", false);
        inicio.put("cancelamento-brinco", cancelamento);
        inicio.put("brincos", new ArrayList<String>());
        dispatcher.dispatch("inicializar", "mapa", inicio);
        // The intent carries only the receiver, so the cancellation reaches the service only
        // through this initialisation of the store.
        dispatcher.unregister(store);

        final Bundle[] resultado = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizaCancelamentoBrincoService.class);
        // With a null handler the reply is delivered on the sending thread, so resultado is filled
        // when onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultado[0] = resultData;
            }
        });
        // Calling onHandleIntent directly runs the finalisation synchronously on the test thread.
        Robolectric.buildIntentService(FinalizaCancelamentoBrincoService.class, intent).create().get().onHandleIntent(intent);

        assertEquals("Cancelamento de brinco finalizado com sucesso!", resultado[0].getString("result"));
        assertEquals(StatusBrinco.CANCELADO, brincoDao.obterPorId(brinco.getId()).getStatus());
        assertEquals(Status.FECHADO, dao.obterPorId(cancelamento.getId()).getStatus());
        // Exactly one request row is filed for the cancellation and its single item.
        assertEquals(1, SugarRecord.count(SolicitacaoCancelamentoBrinco.class));
    }
}
