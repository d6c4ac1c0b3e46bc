/*
 * Runs Atualizacao's initialisation and sync against a BerranteServer on a port it picks, with a
 * Sugar database opened before and closed after each test. Initialising with a known login must
 * leave the current user marked Concluida, with a staff record linked to a farm and one business
 * unit. An unknown login must throw the app's own message. A city saved locally and then synced
 * must come back when initialisation runs again over a deleted local database.
 */
package br.com.valriza.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.domain.Funcionario;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BerranteServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtualizacaoTest {

    private static int porta;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        porta = BerranteServer.start(0);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    @Before
    public void abrirBanco() {
        // The domain context receives the application before Sugar opens.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    private static void inicializar(String login, String senha) throws Exception {
        // Passes the loopback host, this class's port, and the build's server path and application
        // id around the given login and password.
        Atualizacao.inicializar("127.0.0.1", porta, BuildConfig.SERVER_PATH, login, senha, "joao@fazenda.example", "", BuildConfig.APPLICATION_ID);
    }

    @Test
    public void primeiroAcessoBaixaOUsuarioEOsDadosDoServidor() throws Exception {
        inicializar("joao", "segredo");

        assertEquals("joao@fazenda.example", Usuario.usuarioCorrente.getEmail());
        assertEquals(Usuario.StatusInicializacao.Concluida, Usuario.usuarioCorrente.getStatusInicializacao());
        // The staff record is found by USUARIO_ID matched against the current user's id as text,
        // and get(0) takes the first.
        Funcionario funcionario = SugarRecord.find(Funcionario.class, "USUARIO_ID = ?", Usuario.usuarioCorrente.getId().toString()).get(0);
        assertEquals("FAZENDA SANTA RITA", funcionario.getFazendas().get(0).getFazenda().getNome());
        assertEquals(1, Usuario.usuarioCorrente.getUnidadesEmpresariais().size());
    }

    @Test
    public void usuarioDesconhecidoRecebeAMensagemDoApp() throws Exception {
        try {
            inicializar("maria", "segredo");
            fail();
        } catch (RuntimeException e) {
            // Here the message is read from the caught exception itself, not from its root cause.
            assertEquals("Usuário não cadastrado. Favor entre em contato com o suporte.", e.getMessage());
        }
    }

    @Test
    public void registroEnviadoChegaAUmaSegundaInstalacao() throws Exception {
        inicializar("joao", "segredo");
        CidadeDao dao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Cidade cidade = dao.criar();
        cidade.setNome("PALMAS");
        cidade.setUf(UF.TO);
        // Saving through the DAO also queues an Atualizacao row, as CidadeDaoSugarTest shows, and
        // that row is what the sync below sends.
        Long id = dao.salvar(cidade).getId();

        Atualizacao.sincronizar("127.0.0.1", porta, BuildConfig.SERVER_PATH, "joao", "segredo", BuildConfig.APPLICATION_ID);
        // No pending rows remain after the sync, so everything that was queued was sent.
        assertEquals(0, SugarRecord.count(Atualizacao.class));

        // Closes Sugar, deletes berrante.db and reopens it, so the next inicializar starts from an
        // empty local database and PALMAS can only come from the server.
        SugarContext.terminate();
        RuntimeEnvironment.getApplication().deleteDatabase("berrante.db");
        SugarContext.init(RuntimeEnvironment.getApplication());
        inicializar("joao", "segredo");
        assertEquals("PALMAS", SugarRecord.findById(Cidade.class, id).getNome());
    }
}
