/*
 * Runs the sync adapter end to end against a local test server. Setup points the domain context
 * and the Sugar ORM at the Robolectric application, then starts the server and writes the port it
 * returns into BuildConfig.SERVER_PORT. The test logs in, saves one Cidade through its DAO, runs a
 * single sync, and expects no I/O errors and no Atualizacao rows left unsent. Teardown stops the
 * server and terminates Sugar.
 */
package br.com.pelmedor.bovitech.syncadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SyncResult;
import android.os.Bundle;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;
import server.BerranteServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BerranteSyncAdapterTest {

    @Before
    public void iniciar() throws Exception {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
        // Starting with port 0 leaves the choice of port to the server, and overwriting the build
        // constant makes the login below reach this server.
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
    }

    @After
    public void encerrar() {
        BerranteServer.stop();
        SugarContext.terminate();
    }

    /** After login, a change made on the phone is sent to the server by the periodic sync. */
    @Test
    public void periodicSyncSendsPendingChanges() throws Exception {
        // Logs in against the test server, using the address and path from BuildConfig together
        // with the port set in setup.
        Atualizacao.inicializar(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH,
                "joao", "segredo", "joao@fazenda.example", "34999990000", "br.com.pelmedor.bovitech");
        CidadeDao dao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Cidade cidade = dao.criar();
        cidade.setNome("UBERABA");
        cidade.setUf(UF.MG);
        // Saving through the DAO is the change expected to leave an Atualizacao row with ENVIADO =
        // 0 for the sync to send.
        dao.salvar(cidade);

        SyncResult resultado = new SyncResult();
        // The adapter is called directly on the test thread, with a null account and a null
        // provider client.
        new BerranteSyncAdapter(RuntimeEnvironment.getApplication(), true)
                .onPerformSync(null, Bundle.EMPTY, BerranteSyncAdapter.AUTHORITY, null, resultado);

        assertEquals(0, resultado.stats.numIoExceptions);
        // A count of zero rows with ENVIADO = 0 means every pending change, including the Cidade
        // saved above, was marked as sent.
        assertEquals(0, SugarRecord.count(Atualizacao.class, "ENVIADO = 0"));
    }
}
