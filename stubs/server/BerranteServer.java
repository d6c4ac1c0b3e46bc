// Stand-in for the app's server (not part of this project): answers on 127.0.0.1 the commands that br.com.ralvotec.Api posts to /berrante/command/<command>?usuario=&senha=[&tokenId=], holding in memory the entities of dados.json beside it and all that clients send.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BerranteServer {

    public static final String DADOS = "stubs/server/dados.json";

    private static final String USUARIO = "br.com.valriza.domain.Usuario";
    private static final String UNIDADE = "br.com.valriza.domain.UnidadeEmpresarial";
    /** The components that the app keeps as their JSON text in a "_" + name property (Parceiro, Fazenda). */
    private static final String[] COMPONENTES = {"endereco", "pessoaFisica", "pessoaJuridica"};
    private static final Gson GSON = new Gson();

    /** A device bound at Inicializar (by the body's tokenId) and what it still has to receive. */
    private static class Aparelho {
        String token;
        long usuarioId;
        int identificacao;
        String status;
        final Set<String> pendentes = new LinkedHashSet<>();
        final List<String> emEnvio = new ArrayList<>();
    }

    /** An upload session: the changes received (by atualizacaoId) and their acknowledgements for Resgatar. */
    private static class Sessao {
        final TreeMap<Long, JsonObject> recebidas = new TreeMap<>();
        final List<JsonObject> aAplicar = new ArrayList<>();
        final List<JsonObject> resgates = new ArrayList<>();
        int emResgate;
    }

    private static class Recusa extends RuntimeException {
        Recusa(String mensagem) {
            super(mensagem);
        }
    }

    private static HttpServer http;
    /** Entity states by "classe#id"; null marks a removed entity. */
    private static Map<String, JsonObject> entidades;
    private static Map<String, Aparelho> aparelhos;
    private static Map<String, Sessao> sessoes;
    private static Map<String, StringBuilder> partesBackup;
    private static Map<String, byte[]> backups;
    private static Set<String> backupSolicitado;
    private static int ultimaIdentificacao;

    public static void main(String[] args) throws IOException {
        int porta = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DADOS);
        System.out.println("BerranteServer em http://127.0.0.1:" + porta + "/berrante/command");
    }

    public static int start(int porta) throws IOException {
        return start(porta, DADOS);
    }

    public static synchronized int start(int porta, String dados) throws IOException {
        carregar(dados);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 0);
        http.createContext("/berrante/command/", BerranteServer::atender);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(1);
            http = null;
        }
    }

    /** The state held for an entity, as the data file or a client left it (null if none). */
    public static synchronized JsonObject entidade(String classe, long id) {
        return entidades.get(classe + "#" + id);
    }

    private static void carregar(String dados) throws IOException {
        entidades = new LinkedHashMap<>();
        aparelhos = new HashMap<>();
        sessoes = new HashMap<>();
        partesBackup = new HashMap<>();
        backups = new HashMap<>();
        backupSolicitado = new HashSet<>();
        ultimaIdentificacao = 0;
        JsonObject arquivo = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dados)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> classe : arquivo.getAsJsonObject("entidades").entrySet()) {
            for (JsonElement entidade : classe.getValue().getAsJsonArray()) {
                entidades.put(classe.getKey() + "#" + entidade.getAsJsonObject().get("id").getAsLong(), entidade.getAsJsonObject());
            }
        }
        if (arquivo.has("backupSolicitado")) {
            arquivo.getAsJsonArray("backupSolicitado").forEach(login -> backupSolicitado.add(login.getAsString()));
        }
    }

    private static void atender(HttpExchange troca) throws IOException {
        int status = 200;
        JsonElement resposta;
        try {
            Map<String, String> parametros = new HashMap<>();
            String query = troca.getRequestURI().getRawQuery();
            for (String par : (query == null ? "" : query).split("&")) {
                int i = par.indexOf('=');
                if (i > 0) {
                    parametros.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            String comando = troca.getRequestURI().getPath().substring("/berrante/command/".length());
            JsonElement corpo = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8));
            synchronized (BerranteServer.class) {
                resposta = executar(comando, parametros.get("usuario"), parametros.get("senha"), corpo);
            }
        } catch (Recusa e) {
            status = 401;
            resposta = objeto("erro", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            resposta = objeto("erro", String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(resposta).getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    private static JsonElement executar(String comando, String login, String senha, JsonElement corpo) {
        JsonObject usuario = null;
        for (Map.Entry<String, JsonObject> e : entidades.entrySet()) {
            if (e.getKey().startsWith(USUARIO + "#") && e.getValue() != null && texto(e.getValue(), "nome").equals(login)) {
                usuario = e.getValue();
            }
        }
        boolean inicializar = corpo.isJsonArray() && corpo.getAsJsonArray().size() > 0
                && texto(corpo.getAsJsonArray().get(0).getAsJsonObject(), "acao").equals("Inicializar");
        if (usuario == null && inicializar) {
            return new JsonArray();
        }
        if (usuario == null) {
            throw new Recusa("Usuário não cadastrado. Favor entre em contato com o suporte.");
        }
        if (!texto(usuario, "senha").equals(senha)) {
            throw new Recusa("Usuário e senha não conferem!");
        }
        switch (comando) {
            case "sincronizarCommand":
                return sincronizar(usuario, corpo.getAsJsonArray());
            case "sincronizarFabricantesCommand":
                for (JsonElement item : corpo.getAsJsonArray()) {
                    JsonObject fabricante = item.getAsJsonObject();
                    entidades.put(texto(fabricante, "classe") + "#" + fabricante.get("entidadeId").getAsLong(), fabricante.getAsJsonObject("entidade"));
                }
                return new JsonArray();
            case "enviarUsuarioBackupCommand":
                return backup(login, corpo.getAsJsonObject());
            default:
                throw new Recusa("Comando desconhecido: " + comando);
        }
    }

    private static JsonElement sincronizar(JsonObject usuario, JsonArray comandos) {
        JsonObject comando = comandos.get(0).getAsJsonObject();
        String acao = texto(comando, "acao");
        long usuarioId = usuario.get("id").getAsLong();
        JsonArray resposta = new JsonArray();
        if (acao.equals("Inicializar")) {
            Aparelho aparelho = new Aparelho();
            aparelho.token = texto(comando, "tokenId");
            aparelho.usuarioId = usuarioId;
            aparelho.identificacao = ++ultimaIdentificacao;
            aparelho.status = "Iniciada";
            aparelhos.put(aparelho.token, aparelho);
            for (Map.Entry<String, JsonObject> e : entidades.entrySet()) {
                if (e.getValue() != null && visivel(aparelho, e.getKey())) {
                    aparelho.pendentes.add(e.getKey());
                }
            }
            resposta.add(objeto("usuario", item(aparelho, USUARIO + "#" + usuarioId).get("entidade"), "chave", "br.com.valriza.domain.Entidade.id"));
            return resposta;
        }
        Aparelho aparelho = aparelhos.get(texto(comando, "tokenId"));
        if (aparelho == null) {
            // A device bound before this server started: it keeps the identification it already has.
            aparelho = new Aparelho();
            aparelho.token = texto(comando, "tokenId");
            aparelho.usuarioId = usuarioId;
            aparelho.identificacao = comando.get("localId").getAsInt();
            aparelho.status = "Concluida";
            aparelhos.put(aparelho.token, aparelho);
        }
        Sessao sessao = sessoes.computeIfAbsent(texto(comando, "sessao"), s -> new Sessao());
        int limite = comando.has("limitePagina") ? comando.get("limitePagina").getAsInt() : 0;
        switch (acao) {
            case "VerificarUsuarioExcluido":
                resposta.add(objeto("usuarioExcluido", usuario.has("excluido") && usuario.get("excluido").getAsBoolean()));
                break;
            case "VerificarBackupSolicitado":
                resposta.add(objeto("backupSolicitado", backupSolicitado.contains(texto(usuario, "nome"))));
                break;
            case "Totalizar":
                resposta.add(objeto("totalObjetos", aparelho.pendentes.size()));
                break;
            case "Receber":
                aparelho.emEnvio.clear();
                for (String chave : aparelho.pendentes) {
                    if (aparelho.emEnvio.size() == limite) {
                        break;
                    }
                    aparelho.emEnvio.add(chave);
                    resposta.add(item(aparelho, chave));
                }
                break;
            case "Cometer":
                aparelho.pendentes.removeAll(aparelho.emEnvio);
                aparelho.emEnvio.clear();
                break;
            case "Reverter":
                System.err.println("Reverter de " + aparelho.token + ": " + texto(comando, "erro"));
                aparelho.emEnvio.clear();
                break;
            case "Checar":
                resposta.add(objeto("minId", sessao.recebidas.isEmpty() ? 0 : sessao.recebidas.firstKey(),
                        "maxId", sessao.recebidas.isEmpty() ? 0 : sessao.recebidas.lastKey()));
                break;
            case "Enviar":
                for (int i = 1; i < comandos.size(); i++) {
                    JsonObject alteracao = comandos.get(i).getAsJsonObject();
                    if (sessao.recebidas.put(alteracao.get("atualizacaoId").getAsLong(), alteracao) == null) {
                        sessao.aAplicar.add(alteracao);
                    }
                }
                break;
            case "Concluir":
                for (JsonObject alteracao : sessao.aAplicar) {
                    aplicar(aparelho, alteracao);
                    sessao.resgates.add(objeto("atualizacaoId", alteracao.get("atualizacaoId"), "classe", alteracao.get("classe"),
                            "acao", alteracao.get("acao"), "entidadeId", alteracao.get("entidadeId")));
                }
                sessao.aAplicar.clear();
                break;
            case "Resgatar":
                sessao.emResgate = Math.min(limite, sessao.resgates.size());
                sessao.resgates.subList(0, sessao.emResgate).forEach(resposta::add);
                break;
            case "Consolidar":
                sessao.resgates.subList(0, sessao.emResgate).clear();
                sessao.emResgate = 0;
                break;
            case "Finalizar":
                aparelho.emEnvio.clear();
                sessao.emResgate = 0;
                break;
            case "ConcluirInicializacao":
                aparelho.status = "Concluida";
                break;
            case "Iniciar":
                break;
            default:
                throw new Recusa("Ação desconhecida: " + acao);
        }
        return resposta;
    }

    /** Applies one uploaded change and queues it for every other device that may see it. */
    private static void aplicar(Aparelho origem, JsonObject alteracao) {
        String chave = texto(alteracao, "classe") + "#" + alteracao.get("entidadeId").getAsLong();
        if (texto(alteracao, "acao").equals("Remover")) {
            entidades.put(chave, null);
        } else {
            JsonElement entidade = alteracao.get("entidade");
            byte[] json;
            if (entidade.isJsonArray()) {
                json = new byte[entidade.getAsJsonArray().size()];
                for (int i = 0; i < json.length; i++) {
                    json[i] = entidade.getAsJsonArray().get(i).getAsByte();
                }
            } else {
                json = Base64.getDecoder().decode(entidade.getAsString());
            }
            entidades.put(chave, JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        for (Aparelho aparelho : aparelhos.values()) {
            if (aparelho != origem && visivel(aparelho, chave)) {
                aparelho.pendentes.add(chave);
                aparelho.emEnvio.remove(chave);
            }
        }
    }

    /** Of the users, a device sees only its own. */
    private static boolean visivel(Aparelho aparelho, String chave) {
        return !chave.startsWith(USUARIO + "#") || chave.equals(USUARIO + "#" + aparelho.usuarioId);
    }

    /** A Receber item: the entity's current state as the app reads it, the user as this device's own record with its whole units. */
    private static JsonObject item(Aparelho aparelho, String chave) {
        String classe = chave.substring(0, chave.indexOf('#'));
        JsonObject estado = comoNoApp(entidades.get(chave));
        if (estado != null && classe.equals(USUARIO)) {
            if (estado.has("unidadesEmpresariais")) {
                JsonArray unidades = new JsonArray();
                // The app saves the user's units as its items: a bare {"id"} would overwrite the unit's row.
                estado.getAsJsonArray("unidadesEmpresariais").forEach(unidade -> unidades.add(
                        comoNoApp(entidades.get(UNIDADE + "#" + unidade.getAsJsonObject().get("id").getAsLong()))));
                estado.add("unidadesEmpresariais", unidades);
            }
            estado.addProperty("vinculoAparelhoId", aparelho.token);
            estado.addProperty("identificacao", aparelho.identificacao);
            estado.addProperty("statusInicializacao", aparelho.status);
        }
        return objeto("tamanho", estado == null ? 0 : estado.toString().length(), "classe", classe,
                "acao", estado == null ? "Remover" : "Salvar", "entidadeId", Long.parseLong(chave.substring(chave.indexOf('#') + 1)),
                "entidade", estado);
    }

    /** A copy of an entity state with each component object (as clients send it) turned into the text the app reads. */
    private static JsonObject comoNoApp(JsonObject estado) {
        if (estado == null) {
            return null;
        }
        JsonObject copia = estado.deepCopy();
        for (String componente : COMPONENTES) {
            if (copia.has(componente) && copia.get(componente).isJsonObject()) {
                copia.addProperty("_" + componente, copia.remove(componente).toString());
            }
        }
        return copia;
    }

    private static JsonElement backup(String login, JsonObject pedido) {
        String sessao = texto(pedido, "sessao");
        if (texto(pedido, "comando").equals("enviar")) {
            partesBackup.computeIfAbsent(sessao, s -> new StringBuilder()).append(texto(pedido, "partial"));
            return new JsonObject();
        }
        StringBuilder partes = partesBackup.remove(sessao);
        if (partes == null) {
            return objeto("error", "Nenhuma parte do backup foi recebida!");
        }
        byte[] conteudo = Base64.getDecoder().decode(partes.toString());
        if (!hash(conteudo).equals(texto(pedido, "hash"))) {
            return objeto("error", "O backup recebido não confere com o enviado!");
        }
        backups.put(login, conteudo);
        backupSolicitado.remove(login);
        return objeto("sucesso", "Backup recebido com sucesso!");
    }

    /** The hash the app sends with a backup (Binario.createHash): SHA-256 in hex. */
    private static String hash(byte[] conteudo) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(conteudo)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texto(JsonObject objeto, String nome) {
        return objeto.has(nome) && !objeto.get(nome).isJsonNull() ? objeto.get(nome).getAsString() : "";
    }

    private static JsonObject objeto(Object... pares) {
        JsonObject objeto = new JsonObject();
        for (int i = 0; i < pares.length; i += 2) {
            objeto.add((String) pares[i], GSON.toJsonTree(pares[i + 1]));
        }
        return objeto;
    }
}
