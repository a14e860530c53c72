/*
 * Keeps one log file, app_log.log, in the app's external cache directory. createLogFile and
 * prepareFullQaLogs create it if needed: they clear the logcat buffer and write a device-info
 * header, or delete and rebuild the file once it passes a size limit. saveFullQaLogs then appends
 * an update header, asks logcat to dump its buffer into that same file and returns it. appVersion
 * is read when the header is written, so it must be set before the file is first created. Every
 * failure is only logged and never thrown.
 */
package app.support

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.time.Instant

object LogsUtils {
    /**
     * Printed into the device header through a string template, so a null value appears as the
     * text "null".
     */
    @JvmField
    var appVersion: String? = null

    object LogFileHelper {

        fun writeDeviceInfo(logFile: File) {
            // FileOutputStream is opened without append, so this replaces any existing content;
            // use closes the writer, which also flushes the 8 KB buffer.
            val logWriter = PrintWriter(
                BufferedWriter(OutputStreamWriter(FileOutputStream(logFile), Charsets.UTF_8), 8 * 1024)
            )

            logWriter.use { writer ->
                writer.appendLine("------------------------------------//\\(oo)/\\\\----------------")

                writer.appendLine("Base info:").appendLine().appendLine("Time:").appendLine(
                    Instant.now().toString()
                )
                    .appendLine().appendLine("Device info:").appendLine("OS Version: " + Build.VERSION.SDK_INT)
                    .appendLine("Brand: " + Build.BRAND).appendLine("Model: " + Build.MODEL)
                    .appendLine("Manufacturer: " + Build.MANUFACTURER)
                    .appendLine("Product: " + Build.PRODUCT).appendLine()
                    .appendLine("App Version: $appVersion").appendLine()

                writer.appendLine("------------------------------------------------------------------").appendLine()
            }

        }

        fun appendUpdateHeader(fileToAppend: File) {
            // The true flag opens in append mode, so earlier log content is kept.
            val logWriter = OutputStreamWriter(FileOutputStream(fileToAppend, true), Charsets.UTF_8)

            logWriter.use { writer ->
                writer.appendLine().appendLine("------------------------------------------------------------------")
                    .appendLine("Updated info:").appendLine().appendLine("Time:").appendLine(Instant.now().toString())
                    .appendLine().appendLine("------------------------------------------------------------------").appendLine()
            }
        }

        fun createLogFile(context: Context) {
            try {
                // The !! throws when there is no external cache directory; the catch below logs
                // that, and no file is made.
                val dir: String = context.externalCacheDir!!.path
                val logFile = File(dir, "app_log.log")

                if (logFile.isFile) {
                    // The length is in whole kilobytes by integer division, e.g. 5,200,000 bytes /
                    // 1024 = 5078 > 5000, so the file is deleted.
                    if ((logFile.length() / 1024).toInt() > 5000) {
                        logFile.delete()
                        // After the delete, isFile is false, so this second call takes the
                        // creation branch and writes a fresh header.
                        createLogFile(context)
                    }
                } else {
                    // Creates the empty file, then clears the logcat buffer so a later dump starts
                    // from this point.
                    FileOutputStream(logFile).close()
                    Runtime.getRuntime().exec("logcat -c")

                    writeDeviceInfo(logFile)
                }

            } catch (e: Exception) {
                Log.e("LogsUtils", "createLogFile error: $e")
            }
        }

        /**
         * Same steps as createLogFile, but with a 10000 KB limit before the file is rebuilt.
         */
        fun prepareFullQaLogs(context: Context) {
            try {
                val dir: String = context.externalCacheDir!!.path
                val logFile = File(dir, "app_log.log")

                if (logFile.isFile) {
                    if ((logFile.length() / 1024).toInt() > 10000) {
                        logFile.delete()
                        prepareFullQaLogs(context)
                    }
                } else {
                    FileOutputStream(logFile).close()
                    Runtime.getRuntime().exec("logcat -c")

                    writeDeviceInfo(logFile)
                }
            } catch (e: Exception) {
                Log.e("LogsUtils", "prepareFileForFullQALogs error: $e")
            }
        }

        fun saveFullQaLogs(context: Context): File? {
            try {
                val dir: String = context.externalCacheDir!!.path
                val logFile = File(dir, "app_log.log")

                if (logFile.isFile) {
                    appendUpdateHeader(logFile)
                    // The -d flag makes logcat dump the current buffer and exit; -f names this
                    // file as its output.
                    Runtime.getRuntime().exec("logcat -d -f $logFile")
                    return logFile
                }

            } catch (e: Exception) {
                Log.e("LogsUtils", "saveFileForFullQALogs error: $e")
            }

            // Reached when the file does not exist or any step above threw.
            return null
        }
    }
}
