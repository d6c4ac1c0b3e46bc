/*
 * Builds 7z command strings to archive or extract files and runs them through P7ZipApi, returning
 * its Int exit code, which is also logged. The public entry points turn File objects into FileInfo
 * through BioxFileUtils. The private helpers format the command, and runCommand executes it on
 * Dispatchers.Default while runBlocking holds the caller until it finishes.
 */
package br.com.pelmedor.bovitech.util

import android.util.Log
import com.hzy.libp7zip.P7ZipApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal object BioxFileCompressionUtils {

    /**
     * Files that do not exist at call time are dropped before the command is built.
     */
    @JvmStatic
    fun compressFiles(outputFile: File, files: List<File>) =
        onCompressFiles(
            files = files.filter { it.exists() }.map { BioxFileUtils.getFileInfoFromPath(it.path) },
            output = BioxFileUtils.getFileInfoFromPath(outputFile.path)
        )

    private fun onCompressFiles(output: FileInfo, files: List<FileInfo>): Int {
        // Wraps each path in single quotes and separates them with spaces, so paths a and b become
        // 'a' 'b'; an empty list yields ''.
        val input = files.joinToString(
            separator = "' '",
            prefix = "'",
            postfix = "'",
            transform = { file -> file.filePath }
        )
        val command = getCompressCmd(outputPath = output.filePath, input = input)
        val code = runBlocking { runCommand(command) }
        Log.d("berrante", "exit code : $code")
        return code
    }

    @JvmStatic
    fun extractFile(archive: File, outputDir: File) =
        onExtractFile(BioxFileUtils.getFileInfoFromPath(archive.path), outputDir.path)

    private fun onExtractFile(info: FileInfo, outPath: String): Int {
        // Extracts into outPath; -aoa overwrites existing files.
        val command = getExtractCmd(info.filePath, outPath)
        val code = runBlocking { runCommand(command) }
        Log.d("berrante", "exit code : $code")
        return code
    }

    private suspend fun runCommand(command: String) = withContext(Dispatchers.Default) {
        P7ZipApi.executeCommand(command) // call this in a worker thread
    }

    private fun getExtractCmd(archivePath: String, outPath: String) =
        String.format("7z x '%s' '-o%s' -aoa -pYOUR_ARCHIVE_PASSWORD", archivePath, outPath)

    /**
     * type fills the -t archive-format switch and defaults to 7z.
     */
    private fun getCompressCmd(type: String = "7z", outputPath: String, input: String): String {
        return "7z a -t%s '%s' %s -pYOUR_ARCHIVE_PASSWORD".format(type, outputPath, input)
    }
}
