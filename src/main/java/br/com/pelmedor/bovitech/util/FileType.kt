package br.com.pelmedor.bovitech.util

/**
 * Kinds of entry, telling empty folders apart from non-empty ones.
 */
enum class FileType {
    FOLDER_EMPTY,
    FOLDER_FULL,
    FILE_ARCHIVE,
    FILE_UNKNOWN
}
