/*
 * Runs the producer-and-farm choice against a local BerranteServer, started once for the class
 * with an edited copy of its data file. The setup adds a second farm of producer 4, links the
 * producer and the first employee to it, saves the copy to a temp file and points BuildConfig's
 * server address and port at the server. Before each test the GlobalStore singleton is cleared and
 * Atualizacao is given the test user's credentials, so every test starts with no context. Tests
 * either log in through LoginActivity and drive the spinners, or call
 * GlobalActionsCreator.definirContexto directly. They then check Fazenda.fazendaCorrente and
 * Produtor.produtorCorrente.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Funcionario;
import br.com.pelmedor.bovitech.domain.FuncionarioFazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.valriza.domain.Atualizacao;
import server.BerranteServer;

/** After the login, the user picks the producer and the farm to work on, then enters the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DefinicaoContextoActivityTest {

    @Rule public final Banco banco = new Banco();

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // The server's data, with a second farm of producer 4 that the user's employee works on too.
        JsonObject dados = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BerranteServer.DADOS)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject entidades = dados.getAsJsonObject("entidades");
        // The added farm has id 18 and code 2, belongs to producer 4, and its address points to
        // city 1.
        entidades.getAsJsonArray(Fazenda.class.getName()).add(JsonParser.parseString("{\"id\": 18, \"codigo\": 2, \"nome\": \"FAZENDA VALE VERDE\","
                + " \"participaSisbov\": false, \"produtor\": {\"id\": 4}, \"endereco\": {\"cidade\": {\"id\": 1}}}"));
        JsonObject produtor = entidades.getAsJsonArray(Produtor.class.getName()).get(0).getAsJsonObject();
        // The user's producer is one the app lets them work for.
        produtor.addProperty("produtorBiox", true);
        // Link 19 ties producer 4 to farm 18.
        produtor.getAsJsonArray("fazendas").add(JsonParser.parseString("{\"id\": 19, \"produtor\": {\"id\": 4}, \"fazenda\": {\"id\": 18}}"));
        // Link 20 ties employee 13 to farm 18 under producer 4, so the user's employee works on
        // both farms.
        entidades.getAsJsonArray(Funcionario.class.getName()).get(0).getAsJsonObject().getAsJsonArray("fazendas")
                .add(JsonParser.parseString("{\"id\": 20, \"funcionario\": {\"id\": 13}, \"fazenda\": {\"id\": 18}, \"produtor\": {\"id\": 4}}"));
        // The edited data goes to a temp file, which leaves the shared data file unchanged for
        // other test classes.
        Path arquivo = Files.createTempFile("dados", ".json");
        Files.write(arquivo, dados.toString().getBytes(StandardCharsets.UTF_8));
        BuildConfig.SERVER_IP = "127.0.0.1";
        // Port 0 is passed, and the port that start returns is the one the app connects to.
        BuildConfig.SERVER_PORT = BerranteServer.start(0, arquivo.toString());
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    @Before
    public void primeiroAcesso() throws Exception {
        // A new app process: its context store starts empty.
        ReflectionHelpers.setStaticField(GlobalStore.class, "instance", null);
        // These are the same user, password and e-mail that the login test types.
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", "joao@fazenda.example", "", BuildConfig.APPLICATION_ID);
    }

    private DefinicaoContextoActivity abrir() {
        // definirContexto first loads the context the screen's spinners list.
        GlobalActionsCreator.get(banco.dispatcher).definirContexto();
        Banco.idle();
        // definirContexto can set the current farm itself, so it is cleared here and any farm
        // found afterwards was set by the screen.
        Fazenda.fazendaCorrente = null;
        DefinicaoContextoActivity tela = banco.abrir(DefinicaoContextoActivity.class);
        ((Spinner) tela.findViewById(R.id.produtor_spinner)).setSelection(0);
        Banco.idle();
        tela.findViewById(R.id.btn_acessar).performClick();
        Banco.idle();
        return tela;
    }

    @Test
    public void entraPeloLoginEscolheASegundaFazenda() throws Exception {
        // The activity is only created, so the permissions can be granted before start.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create();
        // The user grants the permissions the login asks for, then fills in the form.
        shadowOf(login.get().getApplication()).grantPermissions(login.get().perms.toArray(new String[0]));
        login.start().resume().visible();
        ((EditText) login.get().findViewById(R.id.login)).setText("joao");
        ((EditText) login.get().findViewById(R.id.password)).setText("segredo");
        ((EditText) login.get().findViewById(R.id.email)).setText("joao@fazenda.example");
        login.get().findViewById(R.id.btn_logar).performClick();
        // Polls at most 300 times, 20 ms apart, about 6 s in all, until the login has started its
        // next screen.
        for (int i = 0; i < 300 && shadowOf(login.get()).peekNextStartedActivity() == null; i++) {
            Banco.idle();
            Thread.sleep(20);
        }
        Intent contexto = shadowOf(login.get()).getNextStartedActivity();
        // The login screen is torn down before the next screen opens in its place.
        login.pause().stop().destroy();
        assertEquals(DefinicaoContextoActivity.class.getName(), contexto.getComponent().getClassName());

        DefinicaoContextoActivity tela = banco.abrir(DefinicaoContextoActivity.class);
        ((Spinner) tela.findViewById(R.id.produtor_spinner)).setSelection(0);
        Banco.idle();
        ((Spinner) tela.findViewById(R.id.fazenda_spinner)).setSelection(1);
        Banco.idle();
        tela.findViewById(R.id.btn_acessar).performClick();
        Banco.idle();
        assertEquals(DrawerActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FAZENDA VALE VERDE", Fazenda.fazendaCorrente.getNome());
        // The current producer is producer 4, the owner of the chosen farm.
        assertEquals(Long.valueOf(4), Produtor.produtorCorrente.getId());
    }

    /** Of the employee's farms only one is the user's producer's: that one is the current farm, whatever the links' order. */
    @Test
    public void fazendaUnicaDoProdutorDoUsuario() {
        // Link 14 is one of the employee's links in the server data.
        FuncionarioFazenda santaRita = SugarRecord.findById(FuncionarioFazenda.class, 14L);
        // The link moves to another producer.
        Produtor outro = new Produtor();
        outro.save();
        santaRita.setProdutor(outro);
        santaRita.save();
        // With link 14 moved away, only the farm 18 link still belongs to the user's producer, so
        // definirContexto picks that farm.
        GlobalActionsCreator.get(banco.dispatcher).definirContexto();
        Banco.idle();
        assertEquals("FAZENDA VALE VERDE", Fazenda.fazendaCorrente.getNome());
    }

    @Test
    public void semFazendaDoProdutorNaoEntra() {
        // The employee is linked to no farm of that producer.
        SugarRecord.deleteAll(FuncionarioFazenda.class);
        DefinicaoContextoActivity tela = abrir();
        assertEquals("Para continuar, selecione um produtor e uma fazenda!", ShadowToast.getTextOfLatestToast());
        // The screen refuses to go on: no next screen is started and no current farm is set.
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertNull(Fazenda.fazendaCorrente);
    }
}
