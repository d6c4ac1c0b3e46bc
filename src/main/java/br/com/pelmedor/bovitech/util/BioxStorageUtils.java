package br.com.pelmedor.bovitech.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import br.com.pelmedor.bovitech.model.documents.BioxDocument;

/**
 * Where the generated PDFs live (the app's Documents folder, one sub folder per kind of
 * document), how they are shared (FileProvider URIs) and how they are opened.
 */
public final class BioxStorageUtils {

    private BioxStorageUtils() {
    }

    /**
     * A new file for the document: its full name when it has one, else the first free number in
     * its name pattern. Null when the folder cannot be made.
     */
    public static File createFileForDocument(Context context, BioxDocument document) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (base == null) base = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        File pasta = new File(base, document.getDocumentSubFolder());
        if (!pasta.isDirectory() && !pasta.mkdirs()) {
            return null;
        }
        String nome = document.getFullFileName();
        if (nome != null) {
            return new File(pasta, nome);
        }
        String formato = document.getFileNameFormatterString();
        for (int numero = 1; ; numero++) {
            File arquivo = new File(pasta, String.format(Locale.getDefault(), formato, numero));
            // A pattern without a number slot names one file only, which is then replaced.
            if (!arquivo.exists() || formato.equals(String.format(Locale.getDefault(), formato, numero + 1))) {
                return arquivo;
            }
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void showVisualizadorArquivoPdf(Context context, String caminhoPdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, new File(caminhoPdf)), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nenhum visualizador de PDF instalado.", Toast.LENGTH_LONG).show();
        }
    }
}
