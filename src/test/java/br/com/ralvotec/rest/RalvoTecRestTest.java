/*
 * Calls the sincronizar endpoint of RalvoTecRest against a BerranteServer that is started once for
 * the class, on a port the server reports back. Each call sends a single Inicializar command with
 * a login, a password and a device token. The tests check three things: a wrong password surfaces
 * the server's message as the root cause of the thrown exception; a password containing & and #
 * still authenticates; and the first reply element carries the user with its email and device
 * binding.
 */
package br.com.ralvotec.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.pelmedor.bovitech.BuildConfig;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.BerranteServer;

public class RalvoTecRestTest {

    private static int porta;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // With 0, the server picks the port, and the number it returns is used by every client
        // built in inicializar.
        porta = BerranteServer.start(0);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    private static List<Map<String, Object>> inicializar(String senha) {
        Map<String, Object> comando = new HashMap<>();
        comando.put("acao", "Inicializar");
        comando.put("email", "joao@fazenda.example");
        comando.put("tokenId", "aparelho-1");
        // Builds a new client on each call, on loopback with the build's server path; the tests
        // read element 0 of the reply list.
        return new RalvoTecRest("127.0.0.1", porta, BuildConfig.SERVER_PATH, "joao", senha).getApi()
                .sincronizar(Collections.singletonList(comando));
    }

    @Test
    public void senhaErradaTrazOErroDoServidor() {
        try {
            inicializar("errada");
            fail();
        } catch (RuntimeException e) {
            // Compared on the root cause, since the server's error may reach the caller wrapped in
            // other exceptions.
            assertEquals("Usuário e senha não conferem!", ExceptionUtils.getRootCause(e).getMessage());
        }
    }

    /** A password with characters that a URL reserves reaches the server whole. */
    @Test
    @SuppressWarnings("unchecked")
    public void senhaComEComercialECerquilha() {
        // Changes the password stored on the running server's user entity. The finally block
        // writes back the password the other tests in this class use, because they share the same
        // server.
        JsonObject joao = BerranteServer.entidade("br.com.valriza.domain.Usuario", 11);
        joao.addProperty("senha", "boi&vaca#1");
        try {
            Map<String, Object> usuario = (Map<String, Object>) inicializar("boi&vaca#1").get(0).get("usuario");
            assertEquals("joao@fazenda.example", usuario.get("email"));
        } finally {
            joao.addProperty("senha", "segredo");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void inicializarTrazOUsuarioDoServidor() {
        Map<String, Object> usuario = (Map<String, Object>) inicializar("segredo").get(0).get("usuario");
        assertEquals("joao@fazenda.example", usuario.get("email"));
        // vinculoAparelhoId echoes the tokenId sent in the command.
        assertEquals("aparelho-1", usuario.get("vinculoAparelhoId"));
    }
}
