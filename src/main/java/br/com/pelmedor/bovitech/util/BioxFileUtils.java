/*
 * Builds a FileInfo from the file system for a path. A folder gets its child count and an empty or
 * full type; a file gets its length and an archive or unknown type chosen by its extension.
 */
package br.com.pelmedor.bovitech.util;

import java.io.File;
import java.util.Locale;

/** Describes a file or folder as the compression code lists it. */
public final class BioxFileUtils {

    private BioxFileUtils() {
    }

    public static FileInfo getFileInfoFromPath(String path) {
        File file = new File(path);
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setFolder(file.isDirectory());
        if (file.isDirectory()) {
            // list() returns null when the folder cannot be read; that case is counted as 0
            // children and so typed FOLDER_EMPTY.
            String[] filhos = file.list();
            int quantidade = filhos == null ? 0 : filhos.length;
            info.setSubCount(quantidade);
            info.setFileType(quantidade == 0 ? FileType.FOLDER_EMPTY : FileType.FOLDER_FULL);
        } else {
            info.setFileLength(file.length());
            // Lowercased with Locale.ROOT so that "BACKUP.ZIP" matches ".zip" whatever the device
            // language is.
            String nome = file.getName().toLowerCase(Locale.ROOT);
            // Only the final extension is tested, so "dados.tar.gz" counts as an archive through
            // ".gz".
            boolean compactado = nome.endsWith(".7z") || nome.endsWith(".zip") || nome.endsWith(".rar")
                    || nome.endsWith(".tar") || nome.endsWith(".gz") || nome.endsWith(".bz2") || nome.endsWith(".xz");
            info.setFileType(compactado ? FileType.FILE_ARCHIVE : FileType.FILE_UNKNOWN);
        }
        return info;
    }
}
