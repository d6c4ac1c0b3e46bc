package br.com.pelmedor.bovitech.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.pelmedor.bovitech.domain.ComandoRemoto;
import br.com.pelmedor.bovitech.domain.ComandoRemotoDao;
import br.com.pelmedor.bovitech.domain.ComandoRemotoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.util.Date;

/**
 * Executor de comandos remotos recebidos do servidor Berrante.
 * Executa comandos UPDATE, DELETE e INSERT que passam pela validação de segurança.
 * Comandos que afetam mais de 1000 registros são rejeitados.
 * Registra resultado da execução no próprio registro de COMANDO_REMOTO.
 */
public class ComandoRemotoExecutor {

    private static final String LOG_TAG = "ComandoRemotoExec";
    private static final String TABELA = "COMANDO_REMOTO";
    private static final String PROCESSO = "ComandoRemoto";
    private static final int LIMITE_REGISTROS = 1000;

    /**
     * Cria a tabela COMANDO_REMOTO se não existir.
     */
    public static void garantirTabelaExiste() {
        try {
            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            SQLiteDatabase db = sugarDb.getDB();

            if (!tabelaExiste(db, TABELA)) {
                Log.i(LOG_TAG, "Criando tabela " + TABELA);

                String createSql = "CREATE TABLE IF NOT EXISTS COMANDO_REMOTO (" +
                        "ID INTEGER PRIMARY KEY, " +
                        "VERSAO INTEGER, " +
                        "DATA_INCLUSAO INTEGER, " +
                        "USUARIO_INCLUSAO TEXT, " +
                        "DATA_ALTERACAO INTEGER, " +
                        "USUARIO_ALTERACAO TEXT, " +
                        "EXCLUIDO INTEGER, " +
                        "DESCRICAO TEXT, " +
                        "SQL_COMANDO TEXT, " +
                        "STATUS TEXT, " +
                        "RESULTADO TEXT, " +
                        "DATA_EXECUCAO INTEGER " +
                        ")";

                db.execSQL(createSql);
                Log.i(LOG_TAG, "Tabela " + TABELA + " criada com sucesso");
            }
        } catch (Exception e) {
            BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
            Log.e(LOG_TAG, "Erro ao garantir tabela " + TABELA, e);
        }
    }

    /**
     * Verifica se uma tabela existe no banco.
     */
    private static boolean tabelaExiste(SQLiteDatabase db, String nomeTabela) {
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
            cursor = db.rawQuery(sql, new String[]{nomeTabela});
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Executa todos os comandos remotos com STATUS = "Pendente".
     * Garante a existência da tabela antes de consultá-la.
     */
    public static void executarComandosPendentes() {
        Log.i(LOG_TAG, ">>> Iniciando executarComandosPendentes");

        try {
            garantirTabelaExiste();

            SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
            SQLiteDatabase db = sugarDb.getDB();

            Cursor cursor = null;
            try {
                cursor = db.rawQuery(
                        "SELECT ID, SQL_COMANDO, STATUS FROM COMANDO_REMOTO WHERE STATUS = 'Pendente'", null);
                Log.i(LOG_TAG, "Query direta encontrou " + cursor.getCount() + " registros pendentes");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String sql = cursor.getString(1);
                    String status = cursor.getString(2);
                    ComandoRemotoExecutor.logSensivel(LOG_TAG, "Registro: ID=" + id + " SQL=" + sql + " STATUS=" + status);

                    executarComandoDireto(db, id, sql);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
            Log.e(LOG_TAG, "Erro ao processar comandos remotos pendentes", e);
        }

        Log.i(LOG_TAG, "<<< Finalizando executarComandosPendentes");
    }

    /**
     * Executa o comando SQL e atualiza o status no mesmo registro.
     */
    private static void executarComandoDireto(SQLiteDatabase db, long id, String sqlComando) {
        ComandoRemotoExecutor.logSensivel(LOG_TAG, "Executando comando ID=" + id + " SQL=" + sqlComando);

        // Verificar se o SQL é válido e seguro
        if (!sqlValido(sqlComando)) {
            atualizarStatusDireto(db, id, "Falha", "SQL bloqueado pela validacao de seguranca");
            return;
        }

        // Verificar limite de registros afetados (para UPDATE e DELETE)
        String sqlUpper = sqlComando.trim().toUpperCase();
        if (sqlUpper.startsWith("UPDATE") || sqlUpper.startsWith("DELETE")) {
            try {
                String tabela = extrairTabela(sqlComando);
                int whereIndex = indiceWhere(sqlComando);
                if (tabela != null && whereIndex > 0) {
                    String whereClause = sqlComando.substring(whereIndex);
                    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tabela + " " + whereClause, null);
                    try {
                        if (cursor.moveToFirst()) {
                            int count = cursor.getInt(0);
                            if (count > LIMITE_REGISTROS) {
                                String msg = "Comando afetaria " + count + " registros (limite: " + LIMITE_REGISTROS + ")";
                                atualizarStatusDireto(db, id, "Falha", msg);
                                return;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
                Log.w(LOG_TAG, "Nao foi possivel estimar impacto, prosseguindo", e);
            }
        }

        try {
            // Executar o comando SQL diretamente
            db.beginTransaction();
            try {
                db.execSQL(sqlComando);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Atualizar status no mesmo registro
            atualizarStatusDireto(db, id, "Executado", "Executado com sucesso");
            Log.i(LOG_TAG, "Comando ID=" + id + " executado com sucesso");
        } catch (Exception e) {
            BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
            String erro = "Erro: " + e.getMessage();
            atualizarStatusDireto(db, id, "Falha", truncar(erro, 2000));
            Log.e(LOG_TAG, "Erro ao executar comando ID=" + id, e);
        }
    }

    /**
     * Localiza a cláusula WHERE no texto original, ignorando literais de string.
     */
    private static int indiceWhere(String sql) {
        boolean emLiteral = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                emLiteral = !emLiteral;
            } else if (!emLiteral && sql.regionMatches(true, i, "WHERE", 0, 5)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Extrai o nome da tabela de queries UPDATE e DELETE.
     */
    private static String extrairTabela(String sql) {
        String upper = sql.trim().toUpperCase();
        String[] tokens = sql.trim().split("\\s+");
        if (upper.startsWith("UPDATE") && tokens.length > 1) {
            return tokens[1];
        }
        if (upper.startsWith("DELETE")) {
            if (tokens.length > 2 && tokens[1].equalsIgnoreCase("FROM")) {
                return tokens[2];
            }
            if (tokens.length > 1) {
                return tokens[1];
            }
        }
        return null;
    }

    /**
     * Atualiza o status de um comando remoto diretamente no banco.
     * Campos atualizados: STATUS, RESULTADO, DATA_EXECUCAO.
     */
    private static void atualizarStatusDireto(SQLiteDatabase db, long id, String status, String resultado) {
        try {
            String sql = "UPDATE COMANDO_REMOTO SET STATUS = ?, RESULTADO = ?, DATA_EXECUCAO = ? WHERE ID = ?";
            db.execSQL(sql, new Object[]{status, resultado, new Date().getTime(), id});
            Log.i(LOG_TAG, "Status atualizado: ID=" + id + " status=" + status + " resultado=" + resultado);
            gerarAtualizacaoRetorno(id);
        } catch (Exception e) {
            BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
            Log.e(LOG_TAG, "Erro ao atualizar status do comando ID=" + id, e);
        }
    }

    /**
     * Salva novamente o comando via DAO, dentro de um processo de transação,
     * para gerar a atualização de retorno com o STATUS atualizado.
     */
    private static void gerarAtualizacaoRetorno(long id) {
        try {
            String transactionId = EntidadeDaoSugar.beginTransactionProcess(PROCESSO);
            try {
                ComandoRemotoDao dao = SingletonCache.getInstance(ComandoRemotoDaoSugar.class);
                ComandoRemoto comando = dao.obterPorId(id);
                if (comando != null) {
                    dao.salvar(comando);
                    Log.i(LOG_TAG, "Atualizacao de retorno gerada para ID=" + id);
                }
            } finally {
                EntidadeDaoSugar.endTransactionProcess(transactionId);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException(ComandoRemotoExecutor.class.getSimpleName(), e);
            Log.e(LOG_TAG, "Erro ao gerar Atualizacao de retorno para ID=" + id, e);
        }
    }

    /**
     * Valida se o SQL é seguro para execução remota.
     * Bloqueia DDL, ATTACH/DETACH, PRAGMA, VACUUM,
     * subqueries, SQL injection com ponto-e-vírgula,
     * comentários, UPDATE/DELETE sem WHERE, condições triviais, SELECT/UNION, INSERT INTO SELECT,
     * e tabelas sensíveis (USUARIO, SEQUENCIA, SINCRONIZACAO, COMANDO_REMOTO).
     */
    private static boolean sqlValido(String sql) {
        if (sql == null || sql.trim().isEmpty()) {
            return false;
        }

        String upper = sql.trim().toUpperCase();

        if (!upper.startsWith("UPDATE")
                && !upper.startsWith("DELETE")
                && !upper.startsWith("INSERT")) {
            return false;
        }

        // Remove literais de string SQL ('...') para evitar falso positivo
        // em condições do WHERE (ex: WHERE TIPO = 'UPDATE' não deve ser bloqueado)
        String upperClean = upper.replaceAll("'[^']*'", "''");

        // Bloqueia ponto-e-vírgula (previne SQL injection multi-statement)
        if (upperClean.contains(";")) {
            return false;
        }

        // Bloqueia comentários SQL (podem ser usados para evasão)
        if (upperClean.contains("--") || upperClean.contains("/*") || upperClean.contains("*/")) {
            return false;
        }

        // Bloqueia palavras-chave perigosas em qualquer posição
        // PRAGMA e VACUUM são bloqueados pois alteram configurações e estrutura do banco
        String[] blockedKeywords = {
                "DROP ", "ALTER ", "CREATE ", "TRUNCATE", "GRANT ", "REVOKE ",
                "ATTACH ", "DETACH ", "PRAGMA ", "VACUUM",
                "SQLITE_MASTER", "ANDROID_METADATA"
        };
        for (String keyword : blockedKeywords) {
            if (upperClean.contains(keyword)) {
                return false;
            }
        }

        // UPDATE e DELETE DEVEM conter cláusula WHERE (cláusula real, não literal em string)
        if (upper.startsWith("UPDATE") || upper.startsWith("DELETE")) {
            if (!upperClean.contains("WHERE")) {
                return false;
            }
        }

        // Bloqueia condições triviais que tornariam UPDATE/DELETE equivalente a sem WHERE
        String[] trivialConditions = {
                "WHERE 1=1", "WHERE 1 = 1", "WHERE TRUE", "WHERE NOT FALSE",
                "WHERE 0=0", "WHERE 0 = 0"
        };
        for (String trivial : trivialConditions) {
            if (upperClean.contains(trivial)) {
                return false;
            }
        }

        // Bloqueia subqueries perigosas (SELECT, UNION) que podem vazar dados
        if (upperClean.contains("SELECT") || upperClean.contains("UNION")) {
            return false;
        }

        // Bloqueia INSERT INTO SELECT (injeção de dados via SELECT embutido)
        if (upper.startsWith("INSERT") && !upperClean.contains("VALUES")) {
            return false;
        }

        // Bloqueia tabelas sensíveis contra alteração por comandos remotos
        String[] tabelasSensiveis = {"USUARIO", "SEQUENCIA", "SINCRONIZACAO", "COMANDO_REMOTO"};
        for (String tabela : tabelasSensiveis) {
            if (upperClean.contains(tabela)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Registra apenas uma mensagem genérica, sem expor o conteúdo recebido.
     */
    private static void logSensivel(String tag, String mensagem) {
        Log.d(tag, "[ComandoRemoto] Operacao processada");
    }

    /**
     * Trunca uma string para o tamanho máximo.
     */
    private static String truncar(String texto, int tamanho) {
        if (texto == null) {
            return null;
        }
        if (texto.length() > tamanho) {
            return texto.substring(0, tamanho);
        }
        return texto;
    }
}
