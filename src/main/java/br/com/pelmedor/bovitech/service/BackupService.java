/*
 * Backs up the app's SQLite database on each intent by compressing it into one 7z archive on
 * external storage, reporting through the ResultReceiver in the "receiver" extra. A run sends
 * EVENT_INICIAR first, then EVENT_SUCESSO, or EVENT_ERRO for a nonzero compression status or for
 * an exception thrown along the way.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxFileCompressionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupService extends IntentService {
    /**
     * The main database file plus its -shm and -wal files. In SQLite WAL mode the -wal file can
     * hold committed changes not yet copied into the main file, so all three go into the archive.
     */
    private static final String DATABASE_NAME = "berrante.db";
    private static final String DATABASE_SHM = "berrante.db-shm";
    private static final String DATABASE_WAL = "berrante.db-wal";

    /**
     * Start and success carry EXTRA_HORA, and error carries EXTRA_ERRO.
     */
    public static final int EVENT_INICIAR = 1;
    public static final int EVENT_SUCESSO = 2;
    public static final int EVENT_ERRO = 3;

    public static final String EXTRA_RECEIVER = "receiver";
    public static final String EXTRA_HORA = "hora";
    public static final String EXTRA_ERRO = "erro";

    private ResultReceiver receiver;

    public BackupService() {
        super(BackupService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra(EXTRA_RECEIVER);

        try {
            this.onIniciar();

            // Built from the data directory and the fixed package name, not from the context's own
            // database path.
            String dirDatabase = Environment.getDataDirectory() + "/data/br.com.pelmedor.bovitech/databases/";
            File database = new File(dirDatabase, DATABASE_NAME);
            File databaseShm = new File(dirDatabase, DATABASE_SHM);
            File databaseWal = new File(dirDatabase, DATABASE_WAL);

            int status = newExecutor(database, databaseShm, databaseWal);

            // A status of 0 from compressFiles counts as success. Any other value is reported with
            // a fixed message.
            if (status == 0) {
                this.onSucesso();
            } else {
                BioxCrashUtils.logError("erro ao comprimir arquivo");
                this.onError("erro ao comprimir arquivo");
            }
        } catch (Exception e) {
            BioxCrashUtils.logException(BackupService.class.getSimpleName(), e);
            // e.getMessage() can be null, so EXTRA_ERRO may arrive empty of text.
            this.onError(e.getMessage());
        }
    }

    /**
     * The archive path is fixed, so every backup targets the same berrante.7z file. Files are
     * passed in order: database, -shm, -wal.
     */
    private int newExecutor(File arquivo1, File arquivo2, File file3) {
        List<File> files = new ArrayList<>();
        files.add(arquivo1);
        files.add(arquivo2);
        files.add(file3);

        return BioxFileCompressionUtils.compressFiles(new File(Environment.getExternalStorageDirectory() + "/berrante.7z"), files);
    }

    public void onIniciar() {
        Bundle bundle = new Bundle();
        // EXTRA_HORA is epoch milliseconds from the device clock at send time.
        bundle.putLong(EXTRA_HORA, new Date().getTime());

        receiver.send(EVENT_INICIAR, bundle);
    }

    public void onSucesso() {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_HORA, new Date().getTime());

        receiver.send(EVENT_SUCESSO, bundle);
    }

    public void onError(String erro) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERRO, erro);

        receiver.send(EVENT_ERRO, bundle);
    }
}
