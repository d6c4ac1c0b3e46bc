/*
 * Records local entity changes as ATUALIZACAO rows and runs a static, session-based
 * synchronization protocol with a remote server. Each row keeps the entity's class name, its id
 * and the action, and may point to BINARIO rows that hold the old and new serialized state.
 * sincronizar checks the user and any backup request, resumes an unfinished rescue, and then sends
 * each transaction's pending rows in pages (Iniciar, Enviar, Concluir, Resgatar, Finalizar). After
 * that it receives server changes page by page, each page confirmed with Cometer or undone with
 * Reverter. The static busy flag, client and listener are shared by all static methods, and the
 * credential overload of getRalvoTec must run before any call to the no-argument overload.
 */
package br.com.valriza.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;

import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;
import br.com.valriza.util.ZipUtils;
import br.com.ralvotec.RalvoTec;
import br.com.ralvotec.rest.RalvoTecRest;
import br.com.ralvano.util.JsonUtil;

import com.google.gson.JsonElement;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.annotation.Column;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class Atualizacao extends SugarRecord implements Serializable {

    /**
     * Both descriptions are written into new BINARIO rows, and descartarBinariosSemReferencia
     * matches rows by this exact text. Changing the text would stop it from matching rows already
     * stored with the old wording.
     */
    public static final String DESCRICAO_LOG_ANTIGO = "LOG ANTIGO DE ATUALIZACAO DE ENTIDADE";

    public static final String DESCRICAO_LOG_NOVO = "LOG NOVO DE ATUALIZACAO DE ENTIDADE";

    /**
     * The ACAO_* values go under the "acao" key of each command map passed to sincronizar. They
     * tell the server which protocol step a request belongs to.
     */
    private static final String ACAO_INICIAR = "Iniciar";

    private static final String ACAO_FINALIZAR = "Finalizar";

    private static final String ACAO_CONCLUIR_INICIALIZACAO = "ConcluirInicializacao";

    private static final String ACAO_INICIALIZAR = "Inicializar";

    private static final String ACAO_ENVIAR = "Enviar";

    private static final String ACAO_CONCLUIR = "Concluir";

    private static final String ACAO_CONSOLIDAR = "Consolidar";

    private static final String ACAO_RECEBER = "Receber";

    private static final String ACAO_RESGATAR = "Resgatar";

    private static final String ACAO_TOTALIZAR = "Totalizar";

    private static final String ACAO_VERIFICAR_USUARIO_EXCLUIDO = "VerificarUsuarioExcluido";

    private static final String ACAO_VERIFICAR_BACKUP_SOLICITADO = "VerificarBackupSolicitado";

    private static final String ACAO_COMETER = "Cometer";

    /**
     * Reverter is also what checarErroServidor looks for in replies, so a one-entry reply carrying
     * this action is treated as a server error.
     */
    private static final String ACAO_REVERTER = "Reverter";

    private static final String ACAO_CHECAR = "Checar";

    private static final String SINCRONIZANDO_TABLE_NAME = "_SINCRONIZANDO$";

    private static final long serialVersionUID = 1L;

    /**
     * Stored in the ACAO column and sent as its name. Remover changes how enviando and the
     * receiving code handle the entity.
     */
    public enum Acao {
        Salvar,
        Remover
    }

    /**
     * Busy guard for inicializar and sincronizar: each sets it on entry and clears it in finally.
     * A call that finds it set returns at once without doing anything.
     */
    private static boolean _sincronizando = false;

    /**
     * Optional progress listener; every use checks for null first. Without a listener, an empty
     * Inicializar reply throws instead of being reported.
     */
    private static Event event;

    /**
     * Rebuilt by every call to the credential overload of getRalvoTec. The protocol-step helpers
     * use whichever instance was built last.
     */
    private static RalvoTec client;

    /**
     * Default constructor that Sugar uses to instantiate rows read from the table.
     */
    public Atualizacao() {

    }

    /**
     * Serializes the entity's current state as the new state and records no old state.
     */
    public Atualizacao(Entidade<?> entidade, Acao acao) {
        this(entidade, acao, null, BeanUtils.getSerializedEntity(entidade));
    }

    /**
     * entidade must be assigned before the state setters run, because each setter passes it to the
     * Binario it creates. The setters save their Binario rows right away, even if this record
     * itself is never saved.
     */
    public Atualizacao(Entidade<?> entidade, Acao acao, byte[] oldState, byte[] newState) {
        this();
        this.entidade = BeanUtils.getClassName(entidade);
        this.entidadeId = entidade.getId();
        this.acao = acao;
        setOldState(oldState);
        setNewState(newState);
    }

    public Atualizacao(Entidade<?> entidade, Acao acao, String processo, String parcial, Long transacao, Integer nivel) {
        this(entidade, acao, null, BeanUtils.getSerializedEntity(entidade), processo, parcial, transacao, nivel);
    }

    /**
     * Runs the four-argument constructor and then adds the grouping fields used when sending.
     */
    public Atualizacao(Entidade<?> entidade, Acao acao, byte[] oldState, byte[] newState, String processo, String parcial, Long transacao, Integer nivel) {
        this(entidade, acao, oldState, newState);
        this.processo = processo;
        this.parcial = parcial;
        this.transacao = transacao;
        this.nivel = nivel;
    }

    /**
     * Id of the BINARIO row that holds the state before the change; null when none was given.
     */
    @Column(name = "OLD_STATE_ID")
    private Long oldStateId;

    /**
     * A null argument leaves the current state untouched. The first non-null call inserts a
     * Binario and keeps the id returned by save(). Later calls load that same row and overwrite
     * its content and type, so one record never owns more than one old-state row.
     */
    void setOldState(byte[] oldState) {
        if (oldState != null) {
            if (oldStateId == null) {
                oldStateId = new Binario(oldState, "json", entidade, DESCRICAO_LOG_ANTIGO).save();
            } else {
                Binario oldStateBinario = Binario.findById(Binario.class, oldStateId);
                oldStateBinario.setConteudo(oldState);
                oldStateBinario.setTipo("json");
                oldStateBinario.save();
            }
        }
    }

    /**
     * Reads from the database on every call; nothing is cached.
     */
    public byte[] getOldState() {
        if (oldStateId != null) {
            return getOldStateBinario().getConteudo();
        }
        return null;
    }

    public Binario getOldStateBinario(){
        if (oldStateId != null) {
            return Binario.findById(Binario.class, oldStateId);
        }
        return null;
    }

    /**
     * The new-state id is stored in column BINARIO_ID. The raw SQL in removerAtualizacao and
     * descartarBinariosSemReferencia uses that column name.
     */
    @Column(name = "BINARIO_ID")
    private Long newStateId;

    /**
     * Same create-then-overwrite rule as setOldState, applied to the new-state row.
     */
    void setNewState(byte[] newState) {
        if (newState != null) {
            if (newStateId == null) {
                newStateId = new Binario(newState, "json", entidade, DESCRICAO_LOG_NOVO).save();
            } else {
                Binario newStateBinario = Binario.findById(Binario.class, newStateId);
                newStateBinario.setConteudo(newState);
                newStateBinario.setTipo("json");
                newStateBinario.save();
            }
        }
    }

    public byte[] getNewState() {
        if (newStateId != null) {
            return Binario.findById(Binario.class, newStateId).getConteudo();
        }
        return null;
    }

    public Binario getNewStateBinario(){
        if (newStateId != null) {
            return Binario.findById(Binario.class, newStateId);
        }
        return null;
    }

    /**
     * Class name produced by BeanUtils.getClassName; enviando turns it back into a class.
     * getFalhaSincronizacao looks rows up by entity.getClass().getName(), so only rows whose
     * stored value equals that name will match.
     */
    @Column(name = "ENTIDADE")
    private String entidade;

    public String getEntidade() {
        return entidade;
    }

    private void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    @Column(name = "ENTIDADE_ID")
    private Long entidadeId;

    public Long getEntidadeId() {
        return entidadeId;
    }

    private void setEntidadeId(Long entidadeId) {
        this.entidadeId = entidadeId;
    }

    public Long getNewStateId() {
        return newStateId;
    }

    private void setNewStateId(Long newStateId) {
        this.newStateId = newStateId;
    }

    public Long getOldStateId() {
        return oldStateId;
    }

    private void setOldStateId(Long oldStateId) {
        this.oldStateId = oldStateId;
    }

    @Column(name = "ACAO")
    private Acao acao;

    public Acao getAcao() {
        return acao;
    }

    private void setAcao(Acao acao) {
        this.acao = acao;
    }

    /**
     * Filled at construction time from the current user's identification.
     */
    @Column(name = "LOCAL_ID")
    private Integer localId = Usuario.getIdentificacaoCorrente();

    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    @Column(name = "PROCESSO")
    private String processo;

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    /**
     * When processo or parcial is null, enviando sends "Indefinido" in its place.
     */
    @Column(name = "PARCIAL")
    private String parcial;

    public String getParcial() {
        return parcial;
    }

    public void setParcial(String parcial) {
        this.parcial = parcial;
    }

    /**
     * Groups rows that are sent together under one session. Rows with a null value are deleted
     * when a sync starts, and listarTransacoes skips values that are zero or negative.
     */
    @Column(name = "TRANSACAO")
    private Long transacao;

    public Long getTransacao() {
        return transacao;
    }

    public void setTransacao(Long transacao) {
        this.transacao = transacao;
    }

    /**
     * Stored and carried through the constructors, but enviando does not put it in the command it
     * sends.
     */
    @Column(name = "NIVEL")
    private Integer nivel;

    public Integer getNivel() {
        return nivel;
    }

    public void setNivel(Integer nivel) {
        this.nivel = nivel;
    }

    /**
     * enviar sets this to 1 for the whole id range of a transaction before any page goes out. Rows
     * that Resgatar later returns are deleted, so any row still flagged after all sends makes
     * sincronizar take its failure branch.
     */
    @Column(name = "FALHADO")
    private Boolean falhado = false;

    public Boolean getFalhado() {
        // Turns a null value into false and stores that back in the field, so later reads see
        // false.
        return (falhado = (falhado == null) ? false : falhado);
    }

    public void setFalhado(Boolean falhado) {
        this.falhado = falhado;
    }

    /**
     * Set for the id range being sent. obterSessao reuses it so a resent transaction keeps its
     * session, retomarUltimoResgate resumes the session of the oldest row, and
     * getFalhaSincronizacao treats any non-null value as a failure.
     */
    @Column(name = "SESSAO")
    private String sessao;

    public String getSessao() {
        return sessao;
    }

    public void setSessao(String sessao) {
        this.sessao = sessao;
    }

    /**
     * Set to 1 for a page once the server has accepted it, and set again by checar for the range
     * the server already holds. listarAtualizacoes can filter on it, and obterTotalObjetos()
     * counts rows where it is 0.
     */
    @Column(name = "ENVIADO")
    private Boolean enviado = false;

    public Boolean getEnviado() {
        return (enviado = (enviado == null) ? false : enviado);
    }

    public void setEnviado(Boolean enviado) {
        this.enviado = enviado;
    }

    public static boolean isSincronizando() {
        return _sincronizando;
    }

    /**
     * Only inicializar and sincronizar set the flag; resetSincronizando is public and lets outside
     * code clear it.
     */
    private static void setSincronizando() {
        _sincronizando = true;
    }

    public static void resetSincronizando() {
        _sincronizando = false;
    }

    /**
     * Synchronized on the class, the same lock used by inicializar and sincronizar, so it waits
     * until a running sync has finished.
     */
    public static synchronized void setEvent(Event _event) {
        event = _event;
    }

    /**
     * Registers this device with the server under a fresh random token, stores the returned user
     * and sequence value, and then runs a full sync. The busy flag is cleared in finally before
     * sincronizar is called, because sincronizar would otherwise see it set and return at once.
     */
    public static synchronized void inicializar(String host, Integer port, String scope, String usuario, String senha, String email, String fone, String nomeApp) throws Exception {
        if (isSincronizando()) {
            return;
        }
        setSincronizando();
        try {
            List<Map<String, Object>> commands = new ArrayList<>();
            String idAparelho = UUID.randomUUID().toString();
            Map<String, Object> command = new HashMap<>();
            command.put("acao", ACAO_INICIALIZAR);
            command.put("email", email);
            command.put("fone", fone);
            command.put("tokenId", idAparelho);
            command.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
            commands.add(command);
            // The credential overload builds the client and stores it in the static field, where
            // the later protocol steps pick it up.
            List<Map<String, Object>> jsonSucesso = getRalvoTec(host, port, scope, usuario, senha).getApi().sincronizar(commands);
            jsonSucesso = checarErroServidor(jsonSucesso);
            // An empty reply means the server knows no such user. With a listener present, the
            // error is reported and the method returns without syncing.
            if (jsonSucesso.isEmpty()) {
                if (event == null) {
                    throw new RuntimeException("Usuário não cadastrado. Favor entre em contato com o suporte.");
                } else {
                    event.onEnvioErro("Usuário não cadastrado. Favor entre em contato com o suporte.");
                    return;
                }
            }
            // Only the first entry of the reply is read, and it must contain "usuario" and
            // "chave".
            Map<String, Object> inicializar = jsonSucesso.iterator().next();
            Map<String, Object> usuarioJson = (Map<String, Object>) inicializar.get("usuario");
            JsonElement element = JsonUtil.getObjectMapper().toJsonTree(usuarioJson);
            Usuario.usuarioCorrente = JsonUtil.getObjectMapper().fromJson(element, Usuario.class);
            String nomeEntidade = inicializar.get("chave").toString();
            // A Sequencia row is saved only when the server sends a last value for the key.
            if (inicializar.get("ultimoValor") != null) {
                Long ultimoValor = Long.valueOf(inicializar.get("ultimoValor").toString());
                Sequencia sequencia = new Sequencia(nomeEntidade, ultimoValor);
                SugarRecord.save(sequencia);
            }
            // The device token is saved on the user, and every later command sends it as
            // "tokenId".
            Usuario.usuarioCorrente.setVinculoAparelhoId(idAparelho);
            Usuario.usuarioCorrente.save();
        } finally {
            resetSincronizando();
        }

        // The user is reloaded after the sync, because saves made during it may have changed the
        // stored row.
        sincronizar(host, port, scope, usuario, senha, nomeApp);
        Usuario.usuarioCorrente = Usuario.findById(Usuario.class, Usuario.usuarioCorrente.getId());
    }

    /**
     * Same request with central set to false.
     */
    private static int obterTotalObjetos(String host, Integer port, String scope, String usuario, String senha) {
        return obterTotalObjetos(host, port, scope, usuario, senha, false);
    }

    /**
     * Counts local rows still marked as unsent (ENVIADO = 0). The count query returns one row, so
     * the result is that count or 0, and the cursor is closed in finally. sincronizar uses this
     * value as the denominator for its sending progress.
     */
    private static int obterTotalObjetos() {
        Cursor cursor = null;
        try {
            cursor = SugarContext.getSugarContext().getSugarDb()
                    .getDB().rawQuery("select count(id) as quantidade from ATUALIZACAO where enviado = 0", null);
            while (cursor.moveToNext()) {
                Long value = cursor.getLong(cursor.getColumnIndexOrThrow("quantidade"));
                if (value.longValue() > 0) {
                    return Long.valueOf(value).intValue();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Integer.valueOf(0);
    }

    /**
     * Sends Totalizar and reads "totalObjetos" from the first reply entry. The value is parsed
     * through Double, so both "42" and "42.0" give 42. This rebuilds the shared client with the
     * given credentials.
     */
    private static int obterTotalObjetos(String host, Integer port, String scope, String usuario, String senha, Boolean central) {
        List<Map<String, Object>> comandos = new ArrayList<>();
        Map<String, Object> totalizar = new HashMap<>();
        totalizar.put("acao", ACAO_TOTALIZAR);
        totalizar.put("localId", Usuario.getIdentificacaoCorrente());
        totalizar.put("tokenId", Usuario.usuarioCorrente.getVinculoAparelhoId());
        totalizar.put("central", central);
        totalizar.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
        comandos.add(totalizar);
        List<Map<String, Object>> jTotais = checarErroServidor(getRalvoTec(host, port, scope, usuario, senha).getApi().sincronizar(comandos));
        return Double.valueOf(jTotais.iterator().next().get("totalObjetos").toString()).intValue();
    }

    /**
     * Formats with grouping and two decimals, using the separators of the default locale. In a
     * comma-decimal locale, 1234.5 gives "1.234,50". NaN, which 0/0 produces when the total is
     * zero, is shown as 0,00. comporMensagemEnviar compares the result with "100,00", and that
     * match only works where the decimal separator is a comma.
     */
    public static String decimalFormatter(double value) {
        DecimalFormat formatter = new DecimalFormat("###,###,###,##0.00");
        if (Double.isNaN(value)) {
            return formatter.format(0);
        }
        return formatter.format(value);
    }

    /**
     * The order of steps matters. The client is built first because every later step uses it. A
     * failed user check throws and stops the sync. An unfinished rescue is drained before any new
     * sends. Rows without a transaction are dropped before transactions are listed. The unsent
     * total is taken once, before any page is sent.
     */
    public static synchronized void sincronizar(String host, Integer port, String scope, String usuario, String senha, String nomeApp) {
        if (isSincronizando()) {
            return;
        }
        setSincronizando();
        try {
            getRalvoTec(host, port, scope, usuario, senha);
            verificarUsuarioExcluido(host, port, scope, usuario, senha, nomeApp);
            verificarSolicitacaoBackup(host, port, scope, usuario, senha, nomeApp);
            retomarUltimoResgate(Usuario.usuarioCorrente.getLimitePaginacao());
            removerAtualizacoesSemTransacao();
            List<Long> transacoes = listarTransacoes();
            if (event != null) {
                event.onNotificar("Enviando: 0%", "Aguarde... as informações estão sendo processadas.");
            }
            int totalObjetos = obterTotalObjetos();
            // Each transaction is sent under its own session, reused from its first row when one
            // exists.
            for (Long transacao : transacoes) {
                String sessao = obterSessao(transacao);
                enviar(sessao, transacao, totalObjetos);
            }
            // Any row still flagged after all sends means the server did not return it through
            // Resgatar. Server data is then received with central set to true. The flags on all
            // such rows are cleared so they are sent again next time, and the sync fails with an
            // error.
            if (SugarRecord.count(Atualizacao.class, "FALHADO = 1") > 0) {
                String sessao = UUID.randomUUID().toString();
                receber(sessao, true);
                SugarRecord.executeQuery("update ATUALIZACAO set FALHADO = 0, ENVIADO = 0 where FALHADO = 1");
                throw new RuntimeException("Houve falha na validação do(s) processo(s) na web!");
            }
            String sessao = UUID.randomUUID().toString();
            receber(sessao);
        } finally {
            resetSincronizando();
            if (event != null) {
                event.onFinishSync();
            }
        }
    }

    /**
     * Marks the user as excluded locally when the server says so. Server errors reach here as
     * RuntimeExceptions carrying the server's text, from checarErroServidor. Two known messages
     * store a marker in vinculoAparelhoId, which later commands send as tokenId, and then rethrow.
     * Any other failure is rethrown with only its message, so its cause is lost.
     */
    public static synchronized void verificarUsuarioExcluido(String host, Integer port, String scope, String usuario, String senha, String nomeApp){
        try{
            Boolean usuarioExcluido = usuarioExcluido(host, port, scope, usuario, senha);
            if(usuarioExcluido){
                atualizarExclusaoUsuarioNoApp();
            }
        }catch(Exception e){
            if("Usuário sem vínculo com aparelhos!".equals(e.getMessage())){
                Usuario.usuarioCorrente.setVinculoAparelhoId("SEM_VINCULO");
                Usuario.usuarioCorrente.save();
                throw new RuntimeException("Usuário sem vínculo com aparelhos!");
            }
            if("Usuário vínculo com outro aparelho!".equals(e.getMessage())){
                Usuario.usuarioCorrente.setVinculoAparelhoId("OUTRO_CEL_VINCULADO");
                Usuario.usuarioCorrente.save();
                throw new RuntimeException("Usuário vínculo com outro aparelho!");
            }
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Sends VerificarUsuarioExcluido and reads "usuarioExcluido" from the first reply entry.
     * Boolean.valueOf returns true only for "true" in any letter case. An empty reply counts as
     * not excluded.
     */
    private static Boolean usuarioExcluido(String host, Integer port, String scope, String usuario, String senha){
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = new HashMap<>();
        command.put("acao", ACAO_VERIFICAR_USUARIO_EXCLUIDO);
        command.put("idUsuario", Usuario.usuarioCorrente.getId().toString());
        command.put("localId", Usuario.getIdentificacaoCorrente());
        command.put("tokenId", Usuario.usuarioCorrente.getVinculoAparelhoId());
        command.put("central", false);
        command.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
        commands.add(command);
        List<Map<String, Object>> jsonSucesso = getRalvoTec(host, port, scope, usuario, senha).getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
        if (!jsonSucesso.isEmpty()) {
            Map<String, Object> resposta = jsonSucesso.iterator().next();
            return Boolean.valueOf(resposta.get("usuarioExcluido").toString());
        }
        return false;
    }

    private static void atualizarExclusaoUsuarioNoApp(){
        Usuario.usuarioCorrente.setExcluido(Boolean.TRUE);
        Usuario.usuarioCorrente.save();
    }

    /**
     * Any failure is logged and swallowed, so backup problems never stop a sync. The upload runs
     * asynchronously, so the sync does not wait for it.
     */
    public static synchronized void verificarSolicitacaoBackup(String host, Integer port, String scope, String usuario, String senha, String nomeApp) {
        try{
            Boolean backupSolicitadoNaWeb = backupSolicitadoNaWeb(host, port, scope, usuario, senha);
            if(backupSolicitadoNaWeb){
                criarThredEnviarBackup(host, port, scope, usuario, senha, nomeApp);
            }
        }catch(Exception e){
            System.err.println("Erro ao enviar backup: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as usuarioExcluido, reading "backupSolicitado". An empty reply counts
     * as false.
     */
    private static Boolean backupSolicitadoNaWeb(String host, Integer port, String scope, String usuario, String senha){
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = new HashMap<>();
        command.put("acao", ACAO_VERIFICAR_BACKUP_SOLICITADO);
        command.put("idUsuario", Usuario.usuarioCorrente.getId().toString());
        command.put("localId", Usuario.getIdentificacaoCorrente());
        command.put("tokenId", Usuario.usuarioCorrente.getVinculoAparelhoId());
        command.put("central", false);
        command.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
        commands.add(command);
        List<Map<String, Object>> jsonSucesso = getRalvoTec(host, port, scope, usuario, senha).getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
        if (!jsonSucesso.isEmpty()) {
            Map<String, Object> resposta = jsonSucesso.iterator().next();
            return Boolean.valueOf(resposta.get("backupSolicitado").toString());
        }
        return false;
    }

    private static void criarThredEnviarBackup(final String host, final Integer port, final String scope, final String usuario, final String senha, final String nomeApp){
        // runAsync uses the common ForkJoin pool. enviarBackup catches its own exceptions, so the
        // returned future never carries an error.
        CompletableFuture.runAsync(() -> enviarBackup(host, port, scope, usuario, senha, nomeApp));
    }

    /**
     * Gathers the database file and its -shm and -wal companions if present, zips them into a
     * temporary file, reads the whole zip into memory and encodes it as Base64. The text is sent
     * in parts under one session, and then a final concluir request carries the hash of the raw
     * zip bytes. The temporary zip is deleted whether or not the upload succeeded.
     */
    private static void enviarBackup(String host, Integer port, String scope, String usuario, String senha, String nomeApp){
        try{
            //Coletar arquivos do banco
            List<File> arquivos = coletarArquivosBanco(nomeApp, "berrante.db", "berrante.db-shm", "berrante.db-wal");

            //Compactar
            File zipFile = criarArquivoZip(arquivos);
            try {
                //Converter
                byte[] conteudo = lerArquivo(zipFile);
                String base64String = Base64.encodeToString(conteudo, Base64.NO_WRAP);
                String sessaoPartes = UUID.randomUUID().toString();
                // The concluir request reuses the parts' session id, so the server can link it to
                // the parts already sent.
                String sessaoFinal = sessaoPartes;

                //Enviar
                enviarPartesArquivo(base64String, sessaoPartes, host, port, scope, usuario, senha, 1024 * 1024);
                concluirEnvio(sessaoFinal, conteudo, host, port, scope, usuario, senha);
            } finally {
                zipFile.delete();
            }
        } catch (Exception e) {
            System.err.println("Erro ao enviar backup: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Environment.getDataDirectory() plus "/data/" + nomeApp + "/databases/" is the app-private
     * database directory, so nomeApp must match the app's package directory name. Files that do
     * not exist are skipped, so the list can be empty.
     */
    private static List<File> coletarArquivosBanco(String nomeApp, String... nomesArquivos) {

        String diretorioDb = Environment.getDataDirectory() + "/data/" + nomeApp + "/databases/";

        List<File> arquivos = new ArrayList<>();

        for (String nome : nomesArquivos) {
            File arquivo = new File(diretorioDb, nome);
            if (arquivo.exists()) {
                arquivos.add(arquivo);
            }
        }

        return arquivos;
    }

    /**
     * Creates the zip in the default temp directory. If writing fails, the file is deleted and the
     * error is rethrown. On success, the caller is responsible for deleting it.
     */
    private static File criarArquivoZip(List<File> arquivos) throws IOException {
        File zipFile = File.createTempFile("berrante", ".zip");

        try (FileOutputStream fos = new FileOutputStream(zipFile)) {
            ZipUtils.toZip(arquivos, fos);
        } catch (IOException | RuntimeException e) {
            zipFile.delete();
            throw e;
        }

        return zipFile;
    }

    /**
     * Copies the file in 4 KiB chunks into memory and returns every byte, so memory use grows with
     * the file size.
     */
    private static byte[] lerArquivo(File arquivo) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(arquivo)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
        }
        return baos.toByteArray();
    }

    /**
     * Returns the bytes of berrante.zip in the public Downloads folder, or null when that file
     * does not exist.
     */
    public static byte[] getConteudo() throws IOException {
        File attachment = getAttachment();
        if (attachment != null && attachment.exists()) {
            return lerArquivo(attachment);
        }
        return null;
    }

    public static File getAttachment() {
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        return new File(downloadPath, "berrante.zip");
    }

    /**
     * partCount is a ceiling division. A 2,500,000-character string with 1,048,576-character parts
     * gives (2,500,000 + 1,048,575) / 1,048,576 = 3 parts, covering 0–1,048,576,
     * 1,048,576–2,097,152 and 2,097,152–2,500,000. An empty string sends nothing. Each part
     * rebuilds the client, and the first error reply stops the loop with an exception.
     */
    private static void enviarPartesArquivo(String base64String, String sessao, String host, Integer port, String scope, String usuario, String senha, int partSize) {
        int partCount = (base64String.length() + partSize - 1) / partSize;

        for (int i = 0; i < partCount; i++) {
            int start = i * partSize;
            int end = Math.min((i + 1) * partSize, base64String.length());
            String parte = base64String.substring(start, end);

            Map<String, Object> request = createRequestMap(sessao, "enviar", parte);

            Map<String, Object> response = getRalvoTec(host, port, scope, usuario, senha).getApi().enviarUsuarioBackup(request);
            checarRespostaServidor(response);
        }
    }

    /**
     * The hash is computed over the raw zip bytes, not over the Base64 text that was sent in
     * parts.
     */
    private static void concluirEnvio(String sessao, byte[] conteudo, String host, Integer port, String scope, String usuario, String senha) {
        Map<String, Object> request = createRequestMap(sessao, "concluir", null);
        request.put("nome", "berrante");
        request.put("descricao", "Envio automático do banco de dados do usuário.");
        request.put("tipo", "ZIP");
        request.put("envioAutomatico", true);
        request.put("hash", Binario.createHash(conteudo));

        Map<String, Object> response = getRalvoTec(host, port, scope, usuario, senha).getApi().enviarUsuarioBackup(request);
        checarRespostaServidor(response);
    }

    /**
     * Only a non-empty "error" value raises an exception, and it uses the server's text. Any other
     * response is accepted.
     */
    private static void checarRespostaServidor(Map<String, Object> response) {
        if (response.containsKey("error") && !response.get("error").toString().isEmpty()) {
            throw new RuntimeException(response.get("error").toString());
        }
        if ((!response.containsKey("error") || response.get("error").toString().isEmpty()) && response.containsKey("sucesso")) {
            response.get("sucesso").toString().isEmpty();
        }
    }

    /**
     * The "partial" key is added only when a part is given, so concluir requests have none.
     */
    private static Map<String, Object> createRequestMap(String sessao, String comando, String parte) {
        Map<String, Object> request = new HashMap<>();
        request.put("comando", comando);
        request.put("sessao", sessao);
        request.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
        if (parte != null) {
            request.put("partial", parte);
        }
        return request;
    }

    /**
     * Rewrites every BINARIO row of type "obj" as JSON, working in batches of 1000, each batch
     * inside one SQLite transaction. The loop ends because each saved row changes to type "json"
     * and drops out of the next query. For example, 2,350 rows go through as 1000, 1000 and 350,
     * then an empty query ends the loop. A failing batch throws and rolls back, since
     * setTransactionSuccessful is never reached.
     */
    public static void converterMetodoSerializacao(){
        // Unreferenced log rows are removed first so they are not converted for nothing.
        descartarBinariosSemReferencia();
        int total = 0;
        while(true) {
            List<Binario> binarios = SugarRecord.findWithQuery(Binario.class, "select * from BINARIO where TIPO = ? order by ID limit 1000", "obj");
            if(binarios.isEmpty()){
                break;
            }
            SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
            database.beginTransaction();
            try {
                for (Binario binario : binarios) {
                    Entidade entidade = (Entidade) BeanUtils.deserialize(binario.getConteudo());
                    binario.setConteudo(BeanUtils.getSerializedEntity(entidade));
                    binario.setTipo("json");
                    binario.save();
                    total += 1;
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            System.out.println("Binarios processados " + total);
        }
        System.out.println("Binarios processados " + total);
    }

    /**
     * Deletes log-state BINARIO rows of either type whose id no ATUALIZACAO row references as new
     * or old state. The "is not null" filters matter because NOT IN against a subquery that yields
     * a NULL matches no rows at all, and nothing would be deleted.
     */
    private static void descartarBinariosSemReferencia(){
        int total = SugarRecord.deleteAll(Binario.class, "TIPO in (?, ?) and DESCRICAO in (?, ?) and " +
                        "ID not in (select BINARIO_ID   from ATUALIZACAO where BINARIO_ID   is not null) and " +
                        "ID not in (select OLD_STATE_ID from ATUALIZACAO where OLD_STATE_ID is not null) ", "obj", "json",
                Atualizacao.DESCRICAO_LOG_ANTIGO, Atualizacao.DESCRICAO_LOG_NOVO);
        System.out.println("Binarios apagados " + total);
    }

    /**
     * Raw SQL skips the delete() override, so the BINARIO rows of these records stay until
     * descartarBinariosSemReferencia removes them as unreferenced.
     */
    private static void removerAtualizacoesSemTransacao(){
        SugarRecord.executeQuery("delete from ATUALIZACAO where transacao is null");
    }

    /**
     * Returns each distinct transaction number in ID order, skipping zero and negative values. The
     * cursor is closed in finally.
     */
    private static List<Long> listarTransacoes() {
        Cursor cursor = null;
        List<Long> transacoes = new ArrayList<>();
        try {
            cursor = SugarContext.getSugarContext().getSugarDb()
                    .getDB().rawQuery("select distinct(TRANSACAO) as transacao from ATUALIZACAO  order by ID", null);
            while (cursor.moveToNext()) {
                Long value = cursor.getLong(cursor.getColumnIndexOrThrow("transacao"));
                if (value.longValue() > 0) {
                    transacoes.add(value);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return transacoes;
    }

    /**
     * Clears the sent flag for the whole transaction, then asks the server through Checar which id
     * range it already has and marks that range as sent. For a reply of minId 10 and maxId 14,
     * rows 10 to 14 are marked and only later rows stay pending. It returns true in that case so
     * enviar lists only pending rows; a null reply makes enviar list every row of the transaction.
     * The ids are parsed through Double, so "10.0" is accepted.
     */
    private static boolean checar(String sessao, Long transacao) {
        SugarRecord.executeQuery("update ATUALIZACAO set ENVIADO = 0 where TRANSACAO = ?", transacao.toString());
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_CHECAR, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
        if (jsonSucesso != null) {
        	Map<String, Object> resultado = jsonSucesso.iterator().next();
            long minimumId = Double.valueOf(resultado.get("minId").toString()).longValue();
            long maximumId = Double.valueOf(resultado.get("maxId").toString()).longValue();
            SugarRecord.executeQuery("update ATUALIZACAO set ENVIADO = 1 where ID between ? and ?", Long.toString(minimumId), Long.toString(maximumId));
            return true;
        }
        return false;
    }

    /**
     * With the filter on, rows whose ENVIADO is NULL are also left out, because SQL's <>
     * comparison with NULL is never true.
     */
    private static List<Atualizacao> listarAtualizacoes(boolean listarSomentePendentes, Long transacao) {
        String naoEnviado = "";
        if (listarSomentePendentes) {
            naoEnviado = "and ENVIADO <> 1 ";
        }
        return SugarRecord.findWithQuery(Atualizacao.class, "select * from ATUALIZACAO where transacao = ? " + naoEnviado + "order by ID", transacao.toString());
    }

    /**
     * Opens a server session. The reply is only checked for a Reverter error.
     */
    private static void iniciar(String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_INICIAR, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    /**
     * Closes the session. Callers run it from finally so it is sent even after a failure.
     */
    private static void finalizar(String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_FINALIZAR, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    /**
     * Acts only when the server reports nothing left to receive and the user's initialization
     * status is Iniciada. It marks the status Concluida locally first and then tells the server.
     */
    private static void concluirInicializacao(Boolean central, Usuario usuarioCorrente) {
        int totalObjetos = obterTotalObjetos(client.getHost(), client.getPort(), client.getPath(), client.getUsuario(), client.getSenha(), central);
        if (totalObjetos == 0) {
            if (usuarioCorrente.getStatusInicializacao() != null && usuarioCorrente.getStatusInicializacao().equals(Usuario.StatusInicializacao.Iniciada)) {
                concluirNoApp();
                concluirNaWeb(usuarioCorrente.getId());
            }
        }
    }

    private static void concluirNaWeb(Long idUsuario) {
        List<Map<String, Object>> commands = new ArrayList<>();
        // The user id fills both the session value and "idUsuario".
        Map<String, Object> concluirInicializacao = getStandardCommand(ACAO_CONCLUIR_INICIALIZACAO, idUsuario.toString());
        concluirInicializacao.put("idUsuario", idUsuario.toString());
        commands.add(concluirInicializacao);
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    private static void concluirNoApp() {
        Usuario.usuarioCorrente.setStatusInicializacao(Usuario.StatusInicializacao.Concluida);
        Usuario.usuarioCorrente.save();
    }

    /**
     * Takes the session of the transaction's lowest-id row, so a transaction resent after an
     * interruption keeps its earlier session. A new UUID is used when no row has one.
     */
    private static String obterSessao(Long uid) {
        List<Atualizacao> atualizacoes = SugarRecord.findWithQuery(Atualizacao.class, "select * from ATUALIZACAO where TRANSACAO = ? order by ID limit 1", uid.toString());
        String uid_ = null;
        if (!atualizacoes.isEmpty()) {
            uid_ = atualizacoes.iterator().next().getSessao();
        }
        if (uid_ == null) {
            return UUID.randomUUID().toString();
        }
        return uid_;
    }

    /**
     * Resumes the session of the oldest ATUALIZACAO row, if it has one. That session was marked by
     * an earlier send whose rows the server never returned. Resgatar is drained until the server
     * returns nothing, and the session is then finalized even if the drain fails.
     */
    private static void retomarUltimoResgate(int limitePagina) {
        List<Atualizacao> atualizacoes = SugarRecord.findWithQuery(Atualizacao.class, "select * from ATUALIZACAO order by ID limit 1");
        String sessao = null;
        if (!atualizacoes.isEmpty()) {
            sessao = atualizacoes.iterator().next().getSessao();
        }
        if (sessao != null) {
            try {
                resgatar(sessao, limitePagina);
            } finally {
                finalizar(sessao);
            }
        }
    }

    /**
     * Lists rows after checar, so rows the server already holds are skipped. A session is opened
     * only when something is left. All listed rows are tagged with the session and flagged as
     * failed before sending. Pages then go out, Concluir is sent, and Resgatar pulls back what the
     * server processed; finalizar runs in finally.
     */
    private static void enviar(String sessao, Long transacao, int totalObjetos) {
        int limitePaginacao = Usuario.usuarioCorrente.getLimitePaginacao();
        List<Atualizacao> atualizacoes = listarAtualizacoes(checar(sessao, transacao), transacao);
        int qtdAtualizacoes = atualizacoes.size();
        if (qtdAtualizacoes > 0) {
            iniciar(sessao);
            try {
                SugarRecord.executeQuery("update ATUALIZACAO set SESSAO = ?, FALHADO = 1 where ID between ? and ?", new String[]{sessao, atualizacoes.get(0).getId().toString(), atualizacoes.get(atualizacoes.size() - 1).getId().toString()});
                int pagina = 0;
                int i;
                int f;
                // Pages over the list, so limitePaginacao must be positive for the loop to move
                // forward. With 45 rows and a limit of 20: i=0, f=20; i=20, f=40; i=40, f=60 is
                // cut to 45, and the loop stops because 45 is not less than 45.
                do {
                    i = pagina++ * limitePaginacao;
                    f = pagina * limitePaginacao;
                    f = f > atualizacoes.size() ? atualizacoes.size() : f;
                    List<Atualizacao> listaAtualizacao = atualizacoes.subList(i, f);
                    comporMensagemEnviar(totalObjetos, qtdAtualizacoes, f);
                    enviando(listaAtualizacao, sessao);
                } while (f < atualizacoes.size());
                concluir(sessao);
                resgatar(sessao, limitePaginacao);
            }finally{
                finalizar(sessao);
            }
        }
    }

    /**
     * k is the count sent so far within this transaction, capped at qtdAtualizacoes, and it is
     * divided by the unsent total across all transactions. With a total of 200 and a 50-row
     * transaction in pages of 20, the messages are 10,00%, 20,00% and 25,00%. Only an exact
     * "100,00" switches to the finished title; otherwise the detail is left empty.
     */
    private static void comporMensagemEnviar(int totalObjetos, int qtdAtualizacoes, int k) {
        if (event != null) {
            double arquivosEnviados = k > qtdAtualizacoes ? qtdAtualizacoes : k;
            double aux = (arquivosEnviados / totalObjetos) * 100;
            String log = decimalFormatter(aux);
            String titulo = "";
            String detalhe = "";
            if (log.equals("100,00")) {
                titulo = "Registros enviados.";
                detalhe = "Aguarde... as informações estão sendo processadas.";
            } else {
                titulo = "Enviando: " + log + "%";
            }
            event.onNotificar(titulo, detalhe);
        }
    }

    private static void receber(String sessao) {
        receber(sessao, false);
    }

    /**
     * Receives only when the server reports objects waiting. Pages are requested until one comes
     * back empty. Progress is computed before the current page is added, so it lags by one page:
     * with a total of 50 and pages of 20, 20, 10 and 0, the messages read 0,00%, 40,00%, 80,00%
     * and 100,00%. concluirInicializacao runs even when nothing was received, which is the case it
     * acts on.
     */
    private static void receber(String sessao, Boolean central) {
        int limitePaginacao = Usuario.usuarioCorrente.getLimitePaginacao();
        // The client's stored credentials are passed back to the credential overload, which
        // rebuilds the shared client.
        int totalObjetos = obterTotalObjetos(client.getHost(), client.getPort(), client.getPath(), client.getUsuario(), client.getSenha(), central);
        if (totalObjetos > 0) {
            iniciar(sessao);
            try {
                Amount countSize = new Amount(0,0);
                if (event != null) {
                    event.onNotificar("Recebendo: 0%", "Aguarde... as informações estão sendo processadas.");
                }
                while (true) {
                    Amount aux = recebendo(sessao, limitePaginacao, central);
                    if(event != null){
                        double p = countSize.count * 100.0 / totalObjetos;
                        String titulo = "Recebendo: " + decimalFormatter(p) + "%";
                        event.onNotificar(titulo, "Aguarde... as informações estão sendo processadas.");
                    }
                    if(aux.count == 0){
                        break;
                    }
                    countSize.count += aux.count;
                    countSize.size += aux.size;
                }
            } finally {
                finalizar(sessao);
            }
        }
        concluirInicializacao(central, Usuario.usuarioCorrente);
    }

    /**
     * Stops only when the server returns an empty rescue page.
     */
    private static void resgatar(String sessao, int limitePaginacao) {
        while (true) {
            List<Map<String, Object>> resgate = resgatando(sessao, limitePaginacao);
            if (resgate.isEmpty()) {
                break;
            }
        }
    }

    /**
     * Builds an Enviar header plus one command per row. The state comes from the stored new state
     * as Base64 when present. Otherwise, for anything but Remover, the entity's current stored
     * copy is serialized, and a Remover row without state sends no "entidade". The client measures
     * each command, and that size is sent as "tamanho" and added to the total returned. The list
     * must not be empty, because its first and last ids mark the sent range.
     */
    private static int enviando(List<Atualizacao> atualizacoes, String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_ENVIAR, sessao));
        int h = atualizacoes.size();
        if (h > 100) {
        }
        int tamanho = 0;
        for (Atualizacao atualizacao : atualizacoes) {
            Class<?> classe = BeanUtils.getEntityClassForName(atualizacao.getEntidade());
            Map<String, Object> command = new HashMap<>();
            command.put("atualizacaoId", atualizacao.getId());
            command.put("processo", atualizacao.getProcesso() == null ? "Indefinido" : atualizacao.getProcesso());
            command.put("parcial", atualizacao.getParcial() != null ? atualizacao.getParcial() : "Indefinido");
            command.put("transacao", atualizacao.getTransacao() == null ? 0 : atualizacao.getTransacao());
            command.put("classe", atualizacao.getEntidade());
            command.put("acao", atualizacao.getAcao().toString());
            command.put("entidadeId", atualizacao.getEntidadeId());
            if (atualizacao.getNewStateId() != null) {
                command.put("entidade", Base64.encodeToString(atualizacao.getNewState(), Base64.NO_WRAP));
            } else if (atualizacao.getAcao().compareTo(Acao.Remover) != 0) {
            	// objGraphDepth is a static Sugar setting. It is set to 0 only for this single
            	// lookup and restored in finally, even if loading fails.
            	int objGraphDepth = SugarRecord.objGraphDepth;
            	SugarRecord.objGraphDepth = 0;
            	try {
	                Entidade entidade = (Entidade) SugarRecord.findById(classe, atualizacao.getEntidadeId());
	                command.put("entidade", BeanUtils.getSerializedEntity(entidade));
            	} finally {
            		SugarRecord.objGraphDepth = objGraphDepth;
            	}
            }
            int size = getRalvoTec().getSize(command);
            command.put("tamanho", size);
            commands.add(command);
            tamanho += size;
        }
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
        // Runs only after checarErroServidor found no Reverter reply. It marks the whole
        // first-to-last id range as sent.
        SugarRecord.executeQuery("update ATUALIZACAO set ENVIADO = 1 where ID between ? and ?", atualizacoes.get(0).getId().toString(), atualizacoes.get(atualizacoes.size() - 1).getId().toString());
        return tamanho;
    }

    private static void concluir(String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_CONCLUIR, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    /**
     * Sends Resgatar until the reply is non-null, pausing 500 ms after each try, and ignores
     * interrupts. For each returned entry it deletes the local record and its states, then applies
     * the entity: an existing one is removed for Remover, and the parsed one is saved otherwise.
     * Everything runs in one SQLite transaction, committed before Consolidar is sent. On any
     * failure the transaction is ended without success, which rolls it back, and the error is
     * rethrown.
     */
    private static List<Map<String, Object>> resgatando(String sessao, int limitePaginacao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = getStandardCommand(ACAO_RESGATAR, sessao);
        command.put("limitePagina", limitePaginacao);
        commands.add(command);
        List<Map<String, Object>> jsonSucesso = null;
        do {
            jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
            jsonSucesso = checarErroServidor(jsonSucesso);
            try {Thread.sleep(500);}catch(InterruptedException e){}
        } while (jsonSucesso == null);
        if (!jsonSucesso.isEmpty()) {
            List<Entidade<?>> entidades = new ArrayList<>();
            SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
            database.beginTransaction();
            try {
                for (Map<String, Object> resgatar : jsonSucesso) {
                    removerAtualizacao(Double.valueOf(resgatar.get("atualizacaoId").toString()).longValue());
                    // An entry without "entidade" only deletes the local record.
                    if (resgatar.get("entidade") != null) {
                        String classe = resgatar.get("classe").toString();
                        String acao = resgatar.get("acao").toString();
                        Long id = Double.valueOf(resgatar.get("entidadeId").toString()).longValue();
                        Map<String, Object> entidade = (Map<String, Object>) resgatar.get("entidade");
                        Class<?> classe_ = BeanUtils.getEntityClassForName(classe);
                        Entidade entidade_ = null;
                        if (entidade != null) {
                            JsonElement element = JsonUtil.getObjectMapper().toJsonTree(entidade);
                            entidade_ = (Entidade) JsonUtil.getObjectMapper().fromJson(element, classe_);
                        }
                        EntidadeDao dao = SingletonCache.getInstance(classe);
                        if (acao.equals("Remover")) {
                            final Entidade entidadeFinal = (Entidade) SugarRecord.findById(classe_, id);
                            if (entidadeFinal != null) {
                                entidadeFinal.setSincronizando(true);
                                entidades.add(entidadeFinal);
                                dao.remover(entidadeFinal);
                            }
                        } else {
                            entidade_.setSincronizando(true);
                            entidades.add(entidade_);
                            dao.salvar(entidade_);
                        }
                    }
                }
                // The transaction is ended here rather than in finally, so a failure in consolidar
                // finds inTransaction false and does not end it twice.
                database.setTransactionSuccessful();
                database.endTransaction();
                consolidar(sessao);
            } catch (Exception e) {
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                throw e;
            } finally {
                // The flags set on the entities during this call are cleared whether or not the
                // page succeeded.
                for (Entidade<?> e : entidades) {
                    e.setSincronizando(false);
                }
            }
        }
        return jsonSucesso;
    }

    /**
     * The BINARIO deletes run before the record itself is deleted, because their subqueries find
     * the ids through that record.
     */
    private static void removerAtualizacao(Long atualizacaoId) {
        SugarRecord.executeQuery("delete from BINARIO where ID = (select OLD_STATE_ID from ATUALIZACAO where ID = ?)", atualizacaoId.toString());
        SugarRecord.executeQuery("delete from BINARIO where ID = (select BINARIO_ID from ATUALIZACAO where ID = ?)", atualizacaoId.toString());
        SugarRecord.executeQuery("delete from ATUALIZACAO where ID = ?", atualizacaoId.toString());
    }

    private static void consolidar(String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_CONSOLIDAR, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    /**
     * Removes both state rows before the record, but only when delete() is called on an instance;
     * raw SQL deletes skip this.
     */
    @Override
    public boolean delete() {
        if (getOldStateId() != null) {
            SugarRecord.executeQuery("delete from BINARIO where id = ?", getOldStateId().toString());
        }
        if (getNewStateId() != null) {
            SugarRecord.executeQuery("delete from BINARIO where id = ?", getNewStateId().toString());
        }
        return super.delete();
    }

    /**
     * Returns the number of entries in the reply and the sum of their "tamanho" values. An empty
     * reply gives (0, 0), which ends the loop in receber.
     */
    private static Amount recebendo(String sessao, int limitePaginacao, Boolean central) {
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = getStandardCommand(ACAO_RECEBER, sessao);
        command.put("limitePagina", limitePaginacao);
        command.put("central", central);
        commands.add(command);
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
        int size = jsonSucesso.isEmpty() ? 0 : atualizar(sessao, jsonSucesso);
        return new Amount(jsonSucesso.size(), size);
    }

    /**
     * Applies one received page inside a SQLite transaction: Remover deletes the stored entity if
     * it exists, and other actions save the parsed entity, skipping entries that have none. After
     * commit it sends Cometer. On failure it rolls back, sends Reverter with the error text and
     * rethrows. A failure in cometer also reaches the catch and sends Reverter, even though the
     * local commit has already happened by then.
     */
    private static int atualizar(String sessao, List<Map<String, Object>> jsonSucesso) {
        List<Entidade<?>> entidades = new ArrayList<>();
        int h = jsonSucesso.size();
        if (h > 100) {
        }
        SQLiteDatabase database = SugarContext.getSugarContext().getSugarDb().getDB();
        database.beginTransaction();
        int size = 0;
        try {
            for (Map<String, Object> objetoServidor : jsonSucesso) {
                // Every entry must carry "tamanho", "classe", "acao" and "entidadeId". Numbers are
                // parsed through Double so that "3.0" is accepted.
                size += Double.valueOf(objetoServidor.get("tamanho").toString()).intValue();
                String classe = objetoServidor.get("classe").toString();
                String acao = objetoServidor.get("acao").toString();
                Long id = Double.valueOf(objetoServidor.get("entidadeId").toString()).longValue();
                Map<String, Object> entidade = (Map<String, Object>) objetoServidor.get("entidade");
                Class<?> classe_ = BeanUtils.getEntityClassForName(classe);
                Entidade entidade_ = null;
                if (entidade != null) {
                    JsonElement element = JsonUtil.getObjectMapper().toJsonTree(entidade);
                    entidade_ = (Entidade) JsonUtil.getObjectMapper().fromJson(element, classe_);
                }
                EntidadeDao dao = SingletonCache.getInstance(classe);
                if (acao.equals("Remover")) {
                    final Entidade entidadeFinal = (Entidade) SugarRecord.findById(classe_, id);
                    if (entidadeFinal != null) {
                        entidadeFinal.setSincronizando(true);
                        entidades.add(entidadeFinal);
                        dao.remover(entidadeFinal);
                    }
                } else {
                    if(entidade_ != null) {
                        entidade_.setSincronizando(true);
                        entidades.add(entidade_);
                        dao.salvar(entidade_);
                    }
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            cometer(sessao);
        } catch (Exception e) {
            if (database.inTransaction()) {
                database.endTransaction();
            }
            reverter(sessao, e.getMessage());
            throw e;
        } finally {
            for (Entidade<?> e : entidades) {
                e.setSincronizando(false);
            }
        }
        return size;
    }

    private static void cometer(String sessao) {
        List<Map<String, Object>> commands = new ArrayList<>();
        commands.add(getStandardCommand(ACAO_COMETER, sessao));
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    private static void reverter(String sessao, String erro) {
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> reverter = getStandardCommand(ACAO_REVERTER, sessao);
        reverter.put("erro", erro);
        commands.add(reverter);
        List<Map<String, Object>> jsonSucesso = getRalvoTec().getApi().sincronizar(commands);
        jsonSucesso = checarErroServidor(jsonSucesso);
    }

    /**
     * A reply with exactly one entry whose acao is Reverter counts as a server error. Its "erro"
     * text goes to the listener, if any, and is thrown. Null replies and replies of any other size
     * pass through unchanged.
     */
    private static List<Map<String, Object>> checarErroServidor(List<Map<String, Object>> commands) {
        if (commands != null && commands.size() == 1) {
        	Map<String, Object> command = commands.iterator().next();
            if (command.containsKey("acao") && command.get("acao").toString().equals(ACAO_REVERTER)) {
                String erro = command.get("erro").toString();
                if(event != null){
                    event.onEnvioErro(erro);
                }
                throw new RuntimeException(erro);
            }
        }
        return commands;
    }

    /**
     * Fields shared by every protocol command. They need Usuario.usuarioCorrente to be set,
     * because it supplies the device token.
     */
    private static Map<String, Object> getStandardCommand(String nomeComando, String sessao) {
        Map<String, Object> command = new HashMap<>();
        command.put("acao", nomeComando);
        command.put("sessao", sessao);
        command.put("localId", Usuario.getIdentificacaoCorrente());
        command.put("tokenId", Usuario.usuarioCorrente.getVinculoAparelhoId());
        command.put("appVersionCode", String.valueOf(DomainContext.getInstance().getAppVersionCode()));
        return command;
    }

    /**
     * Passes the id of the local user whose nome and senha match as the client's user id, or null
     * when none matches. A null host becomes "localhost". A new client replaces the shared one on
     * every call.
     */
    private static RalvoTec getRalvoTec(String host, Integer port, String scope, String usuario, String senha) {
        String usuarioId = null;
        List<Usuario> usuariosLogin = Usuario.find(Usuario.class, "nome = ? and senha = ?", usuario, senha);
        usuarioId = usuariosLogin.isEmpty() ? null : usuariosLogin.iterator().next().getId().toString();
        client = new RalvoTecRest(host == null ? "localhost" : host, port, scope, usuario, senha, usuarioId);
        return client;
    }

    /**
     * Throws until the credential overload has built a client at least once.
     */
    private static RalvoTec getRalvoTec() {
        if (client == null) {
            throw new RuntimeException("RalvoTec não inicializado!");
        }
        return client;
    }

    /**
     * Checks only the first record for this entity's class name and id. It returns true when that
     * record has a session, meaning it was sent but not yet returned by Resgatar.
     */
    public static Boolean getFalhaSincronizacao(Entidade<?> entidade) {
        List<Atualizacao> atualizacoes = find(Atualizacao.class, "ENTIDADE = ? and ENTIDADE_ID = ?", entidade.getClass().getName(), entidade.getId().toString());
        if (!atualizacoes.isEmpty()) {
            return atualizacoes.iterator().next().getSessao() != null;
        }
        return false;
    }

    /**
     * Within this class, only onNotificar, onEnvioErro and onFinishSync are called.
     */
    public interface Event {

        void onPreparar(int qtd);

        void onPreparando(int obj);

        void onPreparado(int obj);

        void onDeletar(int obj);

        void onDeletado(int obj);

        void onEnviar(int arquivos);

        void onEnviado(int k);

        void onImportar(int qtd);

        void onImportando(int obj);

        void onImportado(int obj);

        void onIniciar(int qtd, int total);

        void onNotificar(String titulo, String detalhe);

        void onEnvioErro(String msg);

        void onFinishSync();

        void onImportacaoErro(String msg, int tipo);

    }

    /**
     * count is the number of entries in a received page, and size is the sum of their "tamanho"
     * values.
     */
    private static class Amount {
        public Amount(int count, int size){
            this.count = count;
            this.size = size;
        }
        int count;
        int size;
    }

}
