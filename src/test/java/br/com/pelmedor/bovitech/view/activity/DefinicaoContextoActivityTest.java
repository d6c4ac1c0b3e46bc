package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.orm.SugarRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FuncionarioFazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.valriza.domain.Atualizacao;
import server.BerranteServer;

/** Job 4: the user picks the producer and the farm to work on, then enters the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DefinicaoContextoActivityTest {

    @Rule public final Banco banco = new Banco();

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        BuildConfig.SERVER_IP = "127.0.0.1";
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
        // The user's producer is one the app lets them work for.
        BerranteServer.entidade(Produtor.class.getName(), 4).addProperty("produtorBiox", true);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    @Before
    public void primeiroAcesso() throws Exception {
        // A new app process: its context store starts empty.
        ReflectionHelpers.setStaticField(GlobalStore.class, "instance", null);
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", "joao@fazenda.example", "", BuildConfig.APPLICATION_ID);
    }

    private DefinicaoContextoActivity abrir() {
        GlobalActionsCreator.get(banco.dispatcher).definirContexto();
        Banco.idle();
        Fazenda.fazendaCorrente = null;
        DefinicaoContextoActivity tela = banco.abrir(DefinicaoContextoActivity.class);
        ((Spinner) tela.findViewById(R.id.produtor_spinner)).setSelection(0);
        Banco.idle();
        tela.findViewById(R.id.btn_acessar).performClick();
        Banco.idle();
        return tela;
    }

    @Test
    public void escolheProdutorEFazendaEEntra() {
        DefinicaoContextoActivity tela = abrir();
        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), proxima.getComponent().getClassName());
        assertEquals("FAZENDA SANTA RITA", Fazenda.fazendaCorrente.getNome());
        assertEquals(Long.valueOf(4), Produtor.produtorCorrente.getId());
    }

    @Test
    public void semFazendaDoProdutorNaoEntra() {
        // The employee is linked to no farm of that producer.
        SugarRecord.deleteAll(FuncionarioFazenda.class);
        DefinicaoContextoActivity tela = abrir();
        assertEquals("Para continuar, selecione um produtor e uma fazenda!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertNull(Fazenda.fazendaCorrente);
    }
}
