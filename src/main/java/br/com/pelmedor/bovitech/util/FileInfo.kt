package br.com.pelmedor.bovitech.util

/**
 * Mutable record for one file or folder entry; every field has a default, so FileInfo() is valid.
 */
data class FileInfo(
        var fileName: String = "",
        var filePath: String = "",
        var isFolder: Boolean = false,
        var fileType: FileType = FileType.FILE_UNKNOWN,
        var subCount: Int = 0,
        var fileLength: Long = 0)
