package br.com.pelmedor.bovitech.util

import java.io.File

object BioxFileUtils {

    private val ARCHIVE_EXTENSIONS = setOf("7z", "zip", "rar", "tar", "gz", "xz", "bz2")

    /**
     * Describes the file or folder at the path; a folder's subCount is its number of children.
     */
    @JvmStatic
    fun getFileInfoFromPath(path: String): FileInfo {
        val file = File(path)
        val children = file.listFiles()?.size ?: 0
        val type = when {
            file.isDirectory -> if (children > 0) FileType.FOLDER_FULL else FileType.FOLDER_EMPTY
            file.extension.lowercase() in ARCHIVE_EXTENSIONS -> FileType.FILE_ARCHIVE
            else -> FileType.FILE_UNKNOWN
        }
        return FileInfo(file.name, file.path, file.isDirectory, type, children, file.length())
    }
}
