/*
 * Uploads the app's database files to a server as a backup. A button click asks the actions
 * creator for a backup. The store's FazerBackupChangeEvent, received through the Otto bus, then
 * starts enviarBackup on an IO coroutine. That coroutine zips the database and its -shm and -wal
 * files into the cache, hashes the zip and Base64-encodes it into a second cache file. It sends
 * the encoded text in chunks tagged with one random session id, then a final concluir request
 * carrying the hash. Server replies and exceptions become toasts on the UI thread, which also hide
 * the progress dialog.
 */
package br.com.pelmedor.bovitech.view.activity

import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Base64OutputStream
import android.widget.Button
import android.widget.ProgressBar

import br.com.pelmedor.bovitech.BuildConfig
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.BackupActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.BackupStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.ZipUtils
import br.com.valriza.domain.Binario
import br.com.valriza.domain.DomainContext
import br.com.valriza.domain.Usuario
import br.com.ralvotec.RalvoTec
import br.com.ralvotec.rest.RalvoTecRest

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackupActivity: BioxBaseStoreActivity<BackupStore, BackupActionsCreator>() {
	
	private lateinit var btnFazerBackup: Button
	private lateinit var mProgressBar: ProgressBar
	private val DATABASE_NAME = "berrante.db"
	private val DATABASE_SHM = "berrante.db-shm"
	private val DATABASE_WAL = "berrante.db-wal"
	/**
	 * Chunk size in characters: each request carries at most 1,048,576 Base64 characters.
	 */
	private val PAGE_SIZE = 1024 * 1024
	/**
	 * database, databaseSHM and databaseWAL all point into this databases folder under the data
	 * directory.
	 */
	val databasePath: String = android.os.Environment.getDataDirectory().toString() + "/data/br.com.pelmedor.bovitech/databases/"
	val database = File(databasePath, DATABASE_NAME)
	val databaseSHM = File(databasePath, DATABASE_SHM)
	val databaseWAL = File(databasePath, DATABASE_WAL)
	private var client: RalvoTec? = null
	
	// Arquivo zip na pasta de downloads do app
	private val attachment: File
		get() = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "/berrante.zip")
	
	override fun getActivityLayoutResource(): Int = R.layout.activity_backup
	
	override fun getToolbarTitleResource(): Int = R.string.title_activity_backup
	
	override fun initDependencies() {
		dispatcher = Dispatcher.get(Bus())
		creator = BackupActionsCreator.get(dispatcher)
		store = BackupStore.get(dispatcher)
	}
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setUpLayout()
		setUpLayoutListeners()
	}
	
	private fun setUpLayout() {
		btnFazerBackup = findViewById(R.id.btn_fazer_backup)
		mProgressBar = findViewById(R.id.progress_bar)
	}
	
	private fun setUpLayoutListeners() {
		btnFazerBackup.setOnClickListener { startBackup() }
	}
	
	private fun startBackup() {
		creator.fazerBackup()
	}
	
	/**
	 * Called through the bus when the store posts the event; the progress dialog is shown first,
	 * and the upload itself runs off the main thread.
	 */
	@Subscribe
	fun onFazerBackupChange(event: BackupStore.FazerBackupChangeEvent) {
		
		showProgressDialog("Enviando arquivo ao servidor. Aguarde...")
		enviarBackup()
		
	}
	
	fun enviarBackup() = CoroutineScope(Dispatchers.IO).launch {
		
		try {
		val arquivos: MutableList<File> = mutableListOf(database, databaseSHM, databaseWAL)
		// Missing companion files are dropped, so the zip holds only files that exist; if only
		// berrante.db exists, the zip has one entry.
		arquivos.removeIf { !it.exists() }
		val arquivoZip = File(cacheDir,"berrante.zip")
		FileOutputStream(arquivoZip).use {
			ZipUtils.toZip(arquivos, it)
		}
		val arquivoBase64 = File(cacheDir,"berrante.b64")
		// The hash covers the raw zip bytes, which are read fully into memory, and is sent only in
		// the final request.
		val hash = FileInputStream(arquivoZip).use {
			Binario.createHash(it.readBytes())
		}
		// NO_WRAP writes one continuous line, so the text can be cut at any character count
		// without embedded line breaks.
		FileInputStream(arquivoZip).use { inputStream ->
			FileOutputStream(arquivoBase64).use { outputStream ->
				Base64OutputStream(outputStream, Base64.NO_WRAP).use {
					inputStream.copyTo(it, DEFAULT_BUFFER_SIZE)
				}
			}
		}
		
		// Every chunk and the final request carry this same id.
		val uuidSessao = UUID.randomUUID().toString()
		
		BufferedReader(InputStreamReader(FileInputStream(arquivoBase64), "utf-8")).use { bufferedReader ->
			var buffer: CharArray
			while (true) {
				// A new buffer is used on each pass, and only the number of characters actually
				// read is sent.
				buffer = CharArray(PAGE_SIZE)
				val readed = bufferedReader.read(buffer, 0, buffer.size)
				if (readed == -1) break
				else {
					// If each read fills the buffer, a 2,500,000-character file goes out as
					// 1,048,576, 1,048,576 and 402,848 characters, and then read returns -1.
					val enviar = if (readed < buffer.size) String(buffer, 0, readed) else String(buffer)
					if (enviar.isNotEmpty()) {
						var parametros = mapOf(
							"comando" to "enviar",
							"sessao" to uuidSessao,
							"appVersionCode" to DomainContext.getInstance().appVersionCode.toString(),
							"partial" to enviar
						)
						
						// A new client is built for every chunk from the current user's name and
						// password.
						val r = getRalvoTec(Usuario.usuarioCorrente.nome, Usuario.usuarioCorrente.senha).api
							.enviarUsuarioBackup(parametros)
						checarRespostaServidor(r)
						// An error reply stops the upload: both temporary files are deleted and
						// the concluir request is never sent.
						if (r.containsKey("error") && r["error"].toString().length > 0) {
							arquivoZip.delete()
							arquivoBase64.delete()
							return@launch
						}
					}
				}
			}
		}
		
		// nome is the database name without .db, that is, berrante.
		var parametros = mapOf(
			"comando" to "concluir",
			"sessao" to uuidSessao,
			"appVersionCode" to DomainContext.getInstance().appVersionCode.toString(),
			"nome" to DATABASE_NAME.replace(".db", ""),
			"descricao" to "backup do banco de dados do usuário",
			"tipo" to "ZIP",
			"hash" to hash
		)
		
		val r = getRalvoTec(Usuario.usuarioCorrente.nome, Usuario.usuarioCorrente.senha).api
			.enviarUsuarioBackup(parametros)
		checarRespostaServidor(r)
		
		//limpar
		arquivoZip.delete()
		arquivoBase64.delete()
		} catch (e: Exception) {
			// Any exception while zipping, encoding or sending removes both cache files by name.
			// It then shows the exception message, or a default text, as an error toast.
			File(cacheDir, "berrante.zip").delete()
			File(cacheDir, "berrante.b64").delete()
			showErrorToast(e.message ?: "Erro ao enviar backup ao servidor.")
		}
	}
	
	/**
	 * Both toast helpers switch to the UI thread, since enviarBackup calls them from the IO
	 * coroutine.
	 */
	fun showSuccessToast(mensagem: String) {
		runOnUiThread {
			hideProgressDialog()
			BioxToastUtils.showSuccessToast(this@BackupActivity, mensagem)
		}
	}
	
	fun showErrorToast(mensagem: String) {
		runOnUiThread {
			hideProgressDialog()
			BioxToastUtils.showErrorToast(this@BackupActivity, mensagem)
		}
	}
	
	/**
	 * An error entry takes precedence over sucesso, and a reply with neither non-empty entry shows
	 * no toast.
	 */
	private fun checarRespostaServidor(r: Map<String, Any>) {
		if (r.containsKey("error") && r["error"].toString().length > 0) {
			showErrorToast(r["error"].toString())
		} else if (r.containsKey("sucesso") && r["sucesso"].toString().length > 0) {
			showSuccessToast(r["sucesso"].toString())
		}
	}
	
	/**
	 * usuarioID is the id of the first stored user matching name and password, or null when none
	 * match. The new client is also kept in the client field.
	 */
	private fun getRalvoTec(usuario: String, senha: String): RalvoTec {
		val usuarios = Usuario.find(Usuario::class.java,
			"nome = ? and senha = ?", usuario, senha)
		var usuarioID: String? = null
		if (!usuarios.isEmpty()) {
			usuarioID = usuarios.iterator().next().id.toString()
		}
		
		client = RalvoTecRest(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, usuario, senha, usuarioID)
		return client!!
		
	}
}
