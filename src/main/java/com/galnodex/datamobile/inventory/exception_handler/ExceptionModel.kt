/*
 * Appends plain-text error reports for caught throwables to an error log file whose path comes
 * from the storage repository. Each logException call first makes sure the path holds a regular
 * file, then builds a report block and appends it. After the append, and after any file creation,
 * it broadcasts a media-scan intent for the file. Exceptions raised while logging are caught and
 * dropped, so a logging failure does not reach the caller.
 */
package com.galnodex.datamobile.inventory.exception_handler

import android.content.Intent
import android.net.Uri
import android.os.Build

import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.data.LocalRepositories

import java.io.File
import java.io.FileWriter
import java.util.Calendar

class ExceptionModel {
    fun logException(throwable: Throwable) {
        try {
            val file = checkLogFile()
            val readyString = generateLogString(throwable)
            writeStringInLogFile(file, readyString)
        } catch (exception: Exception) {
        }
    }

    /**
     * Same steps as the Throwable overload; Kotlin picks this one for arguments typed as
     * Exception.
     */
    fun logException(exception: Exception) {
        try {
            val file = checkLogFile()
            val readyString = generateLogString(exception)
            writeStringInLogFile(file, readyString)
        } catch (exception: Exception) {
        }
    }

    private fun writeStringInLogFile(file: File, readyString: String) {
        // Opens in append mode so reports accumulate. A failure in the constructor propagates to
        // logException, while a write failure is only printed. The scan runs after close, once the
        // data is flushed.
        val fw = FileWriter(file, true)
        try {
            fw.write(readyString)
            fw.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fw.close()
            startScanFile(file)
        }
    }

    /**
     * A missing path is created, and an existing non-file at the path is deleted and recreated;
     * each creation triggers a scan.
     */
    private fun checkLogFile(): File {
        val storageRepository = LocalRepositories.provideStorageRepository(App.context)
        val file = File(storageRepository.errorLogFilePath())

        if (!file.exists()) {
            file.createNewFile()
            startScanFile(file)
        } else {
            if (!file.isFile) {
                file.delete()
                file.createNewFile()
                startScanFile(file)
            }
        }

        return file
    }

    /**
     * Sends the media scanner broadcast with a file URI for this file and prints any failure.
     */
    fun startScanFile(mFile: File) {
        try {
            val uri = Uri.fromFile(mFile)
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = uri
            App.context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generateLogString(throwable: Throwable): String {
        var str: String = ""
        var stacks: Array<StackTraceElement>? = null

        val cause = throwable.cause

        // Uses the cause's trace when a cause exists, so a wrapped exception logs only the inner
        // frames; both branches yield an array, so the later non-null assertion holds.
        stacks =
            if (cause != null) cause.stackTrace
            else throwable.stackTrace


        // Every line ends with CRLF, and the blank line after the END marker separates consecutive
        // reports in the file.
        str += "BEGIN ERROR----------------------------------------------------\r\n"
        str += "App Version: 1.3.2.13 (13213)\r\n"
        str += "Android: " + Build.VERSION.RELEASE + " (API: " + Build.VERSION.SDK_INT + ")\r\n"
        str += "Date: " + Calendar.getInstance().time + "\r\n"
        str += getMessageFromThrowable(throwable)
        str += getStackTraceString(stacks!!)
        str += "END ERROR-------------------------------------------------------\r\n\r\n"

        return str
    }
    private fun generateLogString(exception: Exception): String {
        var str: String = ""
        var stacks: Array<StackTraceElement>? = null

        val cause = exception.cause

        stacks =
            if (cause != null) cause.stackTrace
            else exception.stackTrace


        str += "BEGIN ERROR----------------------------------------------------\r\n"
        str += "App Version: 1.3.2.13 (13213)\r\n"
        str += "Android: " + Build.VERSION.RELEASE + " (API: " + Build.VERSION.SDK_INT + ")\r\n"
        str += "Date: " + Calendar.getInstance().time + "\r\n"
        str += getMessageFromThrowable(exception)
        str += getStackTraceString(stacks!!)
        str += "END ERROR-------------------------------------------------------\r\n\r\n"

        return str
    }


    /**
     * Same header with LOG markers; the message is inserted as is, so it needs its own trailing
     * line break.
     */
    private fun getLogTemplate(message: String): String {
        var str: String = ""

        str += "BEGIN LOG----------------------------------------------------\r\n"
        str += "App Version: 1.3.2.13 (13213)\r\n"
        str += "Android: " + Build.VERSION.RELEASE + " (API: " + Build.VERSION.SDK_INT + ")\r\n"
        str += "Date: " + Calendar.getInstance().time + "\r\n"
        str += message
        str += "END LOG-------------------------------------------------------\r\n\r\n"

        return str
    }

    /**
     * Writes one CRLF-terminated line per frame under the heading; an empty array gives only the
     * heading.
     */
    private fun getStackTraceString(stackTraceList: Array<StackTraceElement>): String {
        val length = stackTraceList.size

        var str: String = "StackTrace: \r\n"

        for (index in 0 until length) {
            str += stackTraceList[index].toString() + "\r\n"
        }
        return str
    }

    /**
     * The toString line is always present. A Message line is added only when a cause exists with a
     * non-empty message, e.g. a RuntimeException wrapping IOException("disk full") gives both
     * lines.
     */
    private fun getMessageFromThrowable(throwable: Throwable): String {
        var str: String
        str = "String Exception: " + throwable + " \r\n"
        val cause = throwable.cause
        var existsMessage = false

        if (cause != null) {
            val bufMessage = cause.message
            if (bufMessage != null && bufMessage.length > 0) {
                existsMessage = true
            }
        }
        if (existsMessage) str += "Message: " + cause!!.message + " \r\n"
        return str
    }
}
