/*
 * Records app errors as LogErro rows in one of two ways: through the LogErroDaoSugar DAO for
 * ordinary errors, or by a direct SQLite insert into LOG_ERRO for fatal ones. logError and
 * logException first pass a shared rate limiter kept in atomic counters. salvarLog then builds an
 * entity with the message, a trimmed stack trace, the app frame that raised the error, a category,
 * build data, the current user, producer and farm, and memory, network and disk figures. logFatal
 * skips the limiter and the DAO, drops repeats by a timestamp kept in SharedPreferences, and fills
 * the same columns by hand. sincronizarLogsPendentes later flags stored fatal rows as sent, and
 * each write path catches Exception and reports only to Logcat.
 */
package br.com.pelmedor.bovitech.util

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.LogErro
import br.com.pelmedor.bovitech.domain.LogErroDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.valriza.domain.DomainContext
import br.com.valriza.domain.Entidade
import br.com.valriza.domain.Sequencia
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.util.SingletonCache

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class BioxCrashUtils {

    companion object {

        private const val TAG = "BioxCrashUtils"
        /**
         * SharedPreferences key, in the "crash_utils" file, holding the epoch millis of the last
         * fatal log that was accepted.
         */
        private val PREF_ULTIMO_FATAL = "ultimo_log_fatal"
        /**
         * A fatal log arriving less than 5,000 ms after the last accepted one is dropped: last at
         * 10,000 and now 14,000 gives 4,000 < 5,000, so it is skipped.
         */
        private val FATAL_DEDUP_INTERVALO_MS = 5_000L

        /**
         * At most 50 non-fatal logs are kept per window; the 51st call in the same window is
         * refused.
         */
        private val RATE_LIMIT_MAX = 50
        /**
         * Window length is 5 × 60 × 1000 = 300,000 ms.
         */
        private val RATE_LIMIT_JANELA_MS = 5 * 60 * 1000L

        /**
         * Counts calls in the current window, including refused ones, and is zeroed when a new
         * window opens.
         */
        private val rateLimitContador = AtomicInteger(0)
        /**
         * Start of the current window in epoch millis; the first window starts when the companion
         * is initialised.
         */
        private val rateLimitInicio = AtomicLong(System.currentTimeMillis())
        /**
         * Counts calls refused in the current window; the total becomes one summary log when the
         * next window opens, and the counter is then zeroed.
         */
        private val rateLimitSuprimidos = AtomicInteger(0)

        /**
         * Volatile, so a value set by callers on one thread is seen by the thread writing a log;
         * every log copies it as sincronizacaoAtiva.
         */
        @Volatile
        @JvmStatic
        var sincronizacaoAtiva = false

        @JvmStatic
        fun logError(message: String? = "") {
            // A refused call only increments rateLimitSuprimidos and writes nothing now.
            if (!verificarRateLimit()) return
            salvarLog(message, null, false)
        }

        @JvmStatic
        fun logException(message: String? = "", throwable: Throwable) {
            if (!verificarRateLimit()) return
            // Same path as logError, but the throwable supplies the stack trace, error type and
            // origin frame.
            salvarLog(message, throwable, false)
        }

        @JvmStatic
        fun setCurrentContext() {}

        @JvmStatic
        fun setCurrentUser() {}

        @JvmStatic
        fun logFatal(message: String? = "", throwable: Throwable) {
            // Fatal logs never reach verificarRateLimit, so they are neither counted nor
            // suppressed; only the 5-second check in salvarLogDireto limits them.
            salvarLogDireto(message, throwable)
        }

        // Marca como enviados os logs fatais ainda pendentes
        @JvmStatic
        fun sincronizarLogsPendentes() {
            try {
                val dao = SingletonCache.getInstance(LogErroDaoSugar::class.java)
                // The filter also matches rows whose ENVIADO is null, which covers rows inserted
                // by salvarLogDireto, since that insert never sets ENVIADO.
                val pendentes = LogErro.find(LogErro::class.java,
                    "FATAL = 1 AND (ENVIADO IS NULL OR ENVIADO = 0)")
                for (log in pendentes) {
                    // Rows are saved one at a time; an exception ends the loop, so earlier rows
                    // stay flagged and later ones stay pending for the next call.
                    log.enviado = true
                    log.registrarAlteracao()
                    dao.salvar(log)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Falha ao sincronizar logs pendentes", e)
            }
        }

        private fun salvarLog(message: String?, throwable: Throwable?, fatal: Boolean) {
            try {
                val log = LogErro().apply {
                    this.mensagem = message ?: ""
                    // With no throwable the stack trace is an empty string, not null.
                    this.stackTrace = throwable?.let { obterStackTrace(it) } ?: ""
                    // This field takes the message text; the local origem declared below is the
                    // stack frame, a different value.
                    this.origem = message ?: ""
                    this.dataOcorrencia = Date()
                    this.fatal = fatal
                    this.tipoErro = extrairTipoErro(throwable)
                    val origem = extrairOrigem(throwable)
                    // When no app frame is found, classe, metodo and linha keep the entity's
                    // defaults.
                    origem?.let {
                        this.classe = it.className
                        this.metodo = it.methodName
                        this.linha = it.lineNumber
                    }
                    // The category is computed after classe is set, so it sees the class of the
                    // app frame when one was found.
                    this.categoria = br.com.pelmedor.bovitech.domain.type.CategoriaLogErro
                        .identificar(message, this.stackTrace, this.classe).name
                    this.versaoApp = DomainContext.getInstance().appVersionCode
                    this.versaoAndroid = android.os.Build.VERSION.RELEASE
                    this.apiLevel = android.os.Build.VERSION.SDK_INT
                    this.fabricante = android.os.Build.MANUFACTURER
                    this.modelo = android.os.Build.MODEL
                    // User, producer and farm ids are filled only when each current value is set.
                    val usuarioCorrente = Usuario.usuarioCorrente
                    if (usuarioCorrente != null) {
                        this.usuarioId = usuarioCorrente.id
                        this.usuarioNome = usuarioCorrente.nome
                    }
                    val produtorCorrente = Produtor.produtorCorrente
                    if (produtorCorrente != null) {
                        this.produtorId = produtorCorrente.id
                    }
                    val fazendaCorrente = Fazenda.fazendaCorrente
                    if (fazendaCorrente != null) {
                        this.fazendaId = fazendaCorrente.id
                    }
                    // Each helper swallows its own exceptions, so a missing context or service
                    // leaves only those fields unset and the log is still saved.
                    preencherInfoMemoria(this)
                    preencherInfoRede(this)
                    preencherInfoDisco(this)
                    this.sincronizacaoAtiva = BioxCrashUtils.sincronizacaoAtiva
                    // registrarInclusao runs after every field is filled and before the DAO save.
                    this.registrarInclusao()
                }
                val logErroDao = SingletonCache.getInstance(LogErroDaoSugar::class.java)
                logErroDao.salvar(log)
            } catch (e: Exception) {
                Log.e(TAG, "Falha ao salvar log de erro", e)
            }
        }

        // Grava o log fatal direto no banco via SQLite, sem passar pelo DAO,
        // ignorando registros repetidos dentro do intervalo de deduplicação
        private fun salvarLogDireto(message: String?, throwable: Throwable?) {
            var db: SQLiteDatabase? = null
            try {
                // With no application context nothing is written and the timestamp is left
                // unchanged.
                val appContext = DomainContext.getInstance().appContext ?: return
                val prefs = appContext.getSharedPreferences("crash_utils", Context.MODE_PRIVATE)
                val agora = System.currentTimeMillis()
                val ultimoFatal = prefs.getLong(PREF_ULTIMO_FATAL, 0L)
                // The comparison is against the last accepted fatal; skipped calls do not move the
                // timestamp, so a steady stream still lets one log through every 5 seconds.
                if (agora - ultimoFatal < FATAL_DEDUP_INTERVALO_MS) {
                    Log.d(TAG, "log fatal ignorado (duplicado dentro de ${FATAL_DEDUP_INTERVALO_MS}ms)")
                    return
                }
                // commit writes synchronously and runs before the database is opened, so a fatal
                // whose insert later fails still blocks another for 5 seconds.
                prefs.edit().putLong(PREF_ULTIMO_FATAL, agora).commit()
                val dbFile = appContext.getDatabasePath("berrante.db")
                // If the database file is missing, the method returns without creating it.
                if (!dbFile.exists()) return
                db = SQLiteDatabase.openDatabase(dbFile.absolutePath, null,
                    SQLiteDatabase.OPEN_READWRITE)
                val stackTrace = throwable?.let { obterStackTrace(it) } ?: ""
                val values = ContentValues().apply {
                    // The ID comes from Sequencia under the key of Entidade's class name plus
                    // ".id", not from SQLite.
                    put("ID", Sequencia.generate(Entidade::class.java.name + ".id", null, null))
                    put("MENSAGEM", message ?: "")
                    put("STACK_TRACE", stackTrace)
                    put("ORIGEM", message ?: "")
                    val origem = extrairOrigem(throwable)
                    origem?.let {
                        put("CLASSE", it.className)
                        put("METODO", it.methodName)
                        put("LINHA", it.lineNumber)
                    }
                    val categoria = br.com.pelmedor.bovitech.domain.type.CategoriaLogErro
                        .identificar(message, stackTrace, origem?.className).name
                    put("CATEGORIA", categoria)
                    // Both dates are the same agora in epoch millis that the 5-second check used,
                    // so DATA_OCORRENCIA equals DATA_INCLUSAO.
                    put("DATA_OCORRENCIA", agora)
                    put("FATAL", 1)
                    put("TIPO_ERRO", extrairTipoErro(throwable))
                    put("DATA_INCLUSAO", agora)
                    val usuarioCorrente = Usuario.usuarioCorrente
                    // Falls back to the username stored in the account preferences; the column
                    // gets null if neither exists.
                    put("USUARIO_INCLUSAO", usuarioCorrente?.nome ?: obterNomeUsuarioFallback(appContext))
                    put("EXCLUIDO", 0)
                    put("VERSAO_APP", DomainContext.getInstance().appVersionCode)
                    put("VERSAO_ANDROID", android.os.Build.VERSION.RELEASE)
                    put("API_LEVEL", android.os.Build.VERSION.SDK_INT)
                    put("FABRICANTE", android.os.Build.MANUFACTURER)
                    put("MODELO", android.os.Build.MODEL)
                    val usuarioCtx = Usuario.usuarioCorrente
                    if (usuarioCtx != null) {
                        put("USUARIO_ID", usuarioCtx.id)
                        put("USUARIO_NOME", usuarioCtx.nome)
                    }
                    val produtorCtx = Produtor.produtorCorrente
                    if (produtorCtx != null) {
                        put("PRODUTOR_ID", produtorCtx.id)
                    }
                    val fazendaCtx = Fazenda.fazendaCorrente
                    if (fazendaCtx != null) {
                        put("FAZENDA_ID", fazendaCtx.id)
                    }
                    val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    if (am != null) {
                        val memInfo = ActivityManager.MemoryInfo()
                        am.getMemoryInfo(memInfo)
                        // Bytes are converted to MiB: 4,294,967,296 / 1,048,576 = 4096.
                        put("RAM_TOTAL", memInfo.totalMem / (1024 * 1024))
                        put("RAM_DISPONIVEL", memInfo.availMem / (1024 * 1024))
                    }
                    put("TIPO_CONEXAO", obterTipoConexao(appContext))
                    // The flag is stored as 1 or 0 because the column is numeric.
                    put("SINCRONIZACAO_ATIVA", if (BioxCrashUtils.sincronizacaoAtiva) 1 else 0)
                    // Gets -1 when the disk query fails.
                    put("ESPACO_DISCO_DISPONIVEL", obterEspacoDiscoDisponivel())
                }
                // SQLiteDatabase.insert returns -1 for a failed row instead of throwing, so that
                // case does not reach the catch below.
                db.insert("LOG_ERRO", null, values)
            } catch (e: Exception) {
                Log.e(TAG, "Falha ao salvar log fatal", e)
            } finally {
                try {
                    // db is still null after the early returns, and a failure while closing is
                    // swallowed so it cannot escape finally.
                    db?.close()
                } catch (_: Exception) {}
            }
        }

        /**
         * Fills ramTotal and ramDisponivel in MiB; any failure leaves both unset without
         * reporting.
         */
        private fun preencherInfoMemoria(logErro: LogErro) {
            try {
                val appContext = DomainContext.getInstance().appContext ?: return
                val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return
                val memInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(memInfo)
                logErro.ramTotal = memInfo.totalMem / (1024 * 1024)
                logErro.ramDisponivel = memInfo.availMem / (1024 * 1024)
            } catch (e: Exception) {}
        }

        /**
         * Unwraps one level only: a RuntimeException whose cause is an IOException gives
         * "IOException", and a deeper cause is not examined.
         */
        private fun extrairTipoErro(throwable: Throwable?): String {
            if (throwable == null) return ""
            val causa = throwable.cause ?: throwable
            return causa.javaClass.simpleName
        }

        // Primeiro elemento do próprio app com linha conhecida, buscando na causa e depois no erro
        private fun extrairOrigem(throwable: Throwable?): StackTraceElement? {
            if (throwable == null) return null
            val causa = throwable.cause ?: throwable
            val stackTrace = causa.stackTrace
            // Frames whose line number is 0 or negative, meaning unknown or native, are skipped
            // even when the class matches.
            for (element in stackTrace) {
                val className = element.className
                if (className.startsWith("br.com.pelmedor") ||
                    className.startsWith("br.com.valriza")) {
                    if (element.lineNumber > 0) return element
                }
            }
            // When the cause has no matching frame, the outer throwable's own stack is searched
            // next.
            val stackPrincipal = throwable.stackTrace
            for (element in stackPrincipal) {
                val className = element.className
                if (className.startsWith("br.com.pelmedor") ||
                    className.startsWith("br.com.valriza")) {
                    if (element.lineNumber > 0) return element
                }
            }
            return null
        }

        /**
         * Reads the stored account username; returns null if it is absent or the read throws.
         */
        private fun obterNomeUsuarioFallback(context: Context): String? {
            return try {
                val prefs = context.getSharedPreferences("preference_account_identifier_key",
                    Context.MODE_PRIVATE)
                prefs.getString("preference_account_username", null)
            } catch (e: Exception) {
                null
            }
        }

        // Limita a quantidade de logs por janela; ao abrir nova janela registra quantos foram suprimidos
        private fun verificarRateLimit(): Boolean {
            val agora = System.currentTimeMillis()
            val janelaInicio = rateLimitInicio.get()
            // The window ends only when more than 300,000 ms have passed, so a call at exactly
            // 300,000 ms still counts in the old window.
            if (agora - janelaInicio > RATE_LIMIT_JANELA_MS) {
                // getAndSet reads and zeroes the count in one step, so refused calls are not
                // counted twice in later summaries.
                val suprimidos = rateLimitSuprimidos.getAndSet(0)
                rateLimitContador.set(0)
                rateLimitInicio.set(agora)
                if (suprimidos > 0) {
                    try {
                        // The summary is saved straight through the DAO, not through salvarLog, so
                        // it does not count against the new window and has no user, memory or
                        // network fields.
                        val log = LogErro().apply {
                            // The summary is written only when a later call opens a new window;
                            // refused calls followed by silence leave no summary.
                            mensagem = "Rate limit: $suprimidos erros suprimidos nos últimos 5 minutos"
                            stackTrace = ""
                            origem = "BioxCrashUtils"
                            dataOcorrencia = Date()
                            fatal = false
                            tipoErro = "RateLimitExceeded"
                            classe = "BioxCrashUtils"
                            metodo = "verificarRateLimit"
                            categoria = "GERAL"
                            versaoApp = DomainContext.getInstance().appVersionCode
                            versaoAndroid = android.os.Build.VERSION.RELEASE
                            apiLevel = android.os.Build.VERSION.SDK_INT
                            fabricante = android.os.Build.MANUFACTURER
                            modelo = android.os.Build.MODEL
                            registrarInclusao()
                        }
                        val logErroDao = SingletonCache.getInstance(LogErroDaoSugar::class.java)
                        logErroDao.salvar(log)
                    } catch (e: Exception) {
                        Log.e(TAG, "Falha ao salvar log de rate limit", e)
                    }
                }
            }
            // The counter is incremented before the comparison, so calls 1 to 50 pass and later
            // ones fail: 60 calls in one window refuse 10, and a summary reporting 10 follows in
            // the next window.
            if (rateLimitContador.incrementAndGet() > RATE_LIMIT_MAX) {
                rateLimitSuprimidos.incrementAndGet()
                return false
            }
            return true
        }

        /**
         * Sets tipoConexao and the synchronisation flag; a missing context leaves both unset.
         */
        private fun preencherInfoRede(logErro: LogErro) {
            try {
                val appContext = DomainContext.getInstance().appContext ?: return
                logErro.tipoConexao = obterTipoConexao(appContext)
                logErro.sincronizacaoAtiva = sincronizacaoAtiva
            } catch (e: Exception) {}
        }

        /**
         * WIFI is checked first, so a network with both Wi-Fi and cellular transports reports
         * WIFI; a missing manager gives DESCONHECIDO, no active network or capabilities gives
         * NONE, and an exception gives ERRO.
         */
        private fun obterTipoConexao(context: Context): String {
            return try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager ?: return "DESCONHECIDO"
                val network = cm.activeNetwork ?: return "NONE"
                val caps = cm.getNetworkCapabilities(network) ?: return "NONE"
                when {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                    else -> "OUTRO"
                }
            } catch (e: Exception) {
                "ERRO"
            }
        }

        /**
         * A failure here leaves espacoDiscoDisponivel unset, whereas obterEspacoDiscoDisponivel
         * itself returns -1.
         */
        private fun preencherInfoDisco(logErro: LogErro) {
            try {
                logErro.espacoDiscoDisponivel = obterEspacoDiscoDisponivel()
            } catch (e: Exception) {}
        }

        /**
         * Free space on the data partition in MiB, or -1 when StatFs fails.
         */
        private fun obterEspacoDiscoDisponivel(): Long {
            return try {
                val stat = android.os.StatFs(android.os.Environment.getDataDirectory().path)
                (stat.availableBytes) / (1024 * 1024)
            } catch (e: Exception) {
                -1L
            }
        }

        private fun obterStackTrace(throwable: Throwable): String {
            val sw = StringWriter()
            // printStackTrace also writes every chained "Caused by" section.
            throwable.printStackTrace(PrintWriter(sw))
            var result = sw.toString()
            val maxLength = 4000
            // Only the first 4000 characters are kept: a 6,500-character trace is cut to 4,000,
            // which can drop the deepest cause sections.
            if (result.length > maxLength) {
                result = result.substring(0, maxLength)
            }
            return result
        }
    }
}
