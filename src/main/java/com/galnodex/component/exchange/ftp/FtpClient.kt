/*
 * Talks to one FTP server through a single commons-net client held in client. tryConnect must come
 * first: it drops any earlier session, connects, logs in and sets passive binary mode. Every other
 * call goes through active(), which throws when no session is held. Subclasses swap the client by
 * overriding createClient and finish their setup after super.tryConnect.
 */
package com.galnodex.component.exchange.ftp

import com.galnodex.component.exchange.ExchangeItem
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.time.Duration

/**
 * [ExchangeFtpClient] over commons-net, passive mode, binary transfers. Timeouts are in seconds.
 */
open class FtpClient(
    private val address: String,
    private val port: Int,
    private val userName: String,
    private val password: String,
    private val connectionTimeout: Int,
    private val socketTimeout: Int,
) : ExchangeFtpClient {

    /**
     * Set by tryConnect once the socket is open, and cleared by disconnect.
     */
    protected var client: FTPClient? = null
        private set

    protected open fun createClient(): FTPClient = FTPClient()

    /**
     * Throws IllegalStateException before tryConnect and after disconnect.
     */
    private fun active(): FTPClient = client ?: throw IllegalStateException("Not connected")

    override fun tryConnect(): Boolean {
        disconnect()
        val ftp = createClient()
        // Timeouts are given in seconds, but commons-net takes milliseconds, so 30 becomes 30000.
        ftp.connectTimeout = connectionTimeout * 1000
        ftp.setDefaultTimeout(socketTimeout * 1000)
        ftp.controlEncoding = "UTF-8"
        ftp.connect(address, port)
        // Stored before login, so a refused login still leaves a connection that disconnect can
        // close.
        client = ftp
        // The read timeout is set after connect, because it applies to the socket that connect
        // opens.
        ftp.soTimeout = socketTimeout * 1000
        ftp.setDataTimeout(Duration.ofSeconds(socketTimeout.toLong()))
        if (!ftp.login(userName, password)) return false
        // Passive mode and binary type are set only after a successful login; a refused login
        // returns false with neither set.
        ftp.enterLocalPassiveMode()
        ftp.setFileType(FTP.BINARY_FILE_TYPE)
        return true
    }

    override fun disconnect() {
        val ftp = client ?: return
        // The field is cleared first, so the client is dropped even if closing fails.
        client = null
        if (ftp.isConnected) {
            // A failed logout is ignored, so the socket is still closed.
            try {
                ftp.logout()
            } catch (_: Exception) {
            }
            ftp.disconnect()
        }
    }

    override fun getFiles(folder: ExchangeItem.Folder, filter: (ExchangeItem) -> Boolean): List<ExchangeItem> {
        // A trailing slash is dropped so child paths join cleanly: "/in/" with "a.txt" gives
        // "/in/a.txt".
        val base = folder.absolutePath.trimEnd('/')
        return active().listFiles(base)
            .filter { it.name != "." && it.name != ".." }
            .map {
                val path = "$base/${it.name}"
                if (it.isDirectory) ExchangeItem.Folder(path, it.name) else ExchangeItem.File(path, it.name)
            }
            .filter(filter)
    }

    override fun createFolder(folder: ExchangeItem.Folder): Boolean {
        val ftp = active()
        val start = ftp.printWorkingDirectory()
        var path = ""
        // Walks the path one level at a time: "/out/a/b" tries "/out", then "/out/a", then
        // "/out/a/b". Changing into a level tests whether it exists, and a level that neither
        // exists nor can be made gives false.
        for (part in folder.absolutePath.split('/').filter { it.isNotEmpty() }) {
            path += "/$part"
            if (!ftp.changeWorkingDirectory(path) && !ftp.makeDirectory(path)) return false
        }
        // Returns to the starting directory, if the server reported one.
        start?.let { ftp.changeWorkingDirectory(it) }
        return true
    }

    override fun writeToFile(file: ExchangeItem.File, localFile: File, isRewrite: Boolean): Boolean {
        if (!localFile.exists()) throw FileNotFoundException(localFile.path)
        return localFile.inputStream().use { upload(file, it, isRewrite) }
    }

    override fun writeToFile(file: ExchangeItem.File, text: String, charset: Charset, isRewrite: Boolean): Boolean =
        upload(file, ByteArrayInputStream(text.toByteArray(charset)), isRewrite)

    private fun upload(file: ExchangeItem.File, input: java.io.InputStream, isRewrite: Boolean): Boolean {
        val ftp = active()
        // Without rewrite, any listing at the path counts as an existing file, and nothing is
        // uploaded.
        if (!isRewrite && ftp.listFiles(file.absolutePath).isNotEmpty()) return false
        return ftp.storeFile(file.absolutePath, input)
    }

    override fun readToFile(file: ExchangeItem.File, localFile: File): Boolean {
        // Opening the output stream creates or empties the local file. When the server gives no
        // file, the local file is deleted and FileNotFoundException is thrown, so this method
        // never returns false.
        val ok = localFile.outputStream().use { active().retrieveFile(file.absolutePath, it) }
        if (!ok) {
            localFile.delete()
            throw FileNotFoundException(file.absolutePath)
        }
        return true
    }

    /**
     * delete and rename both return the server's success reply.
     */
    override fun delete(file: ExchangeItem.File): Boolean = active().deleteFile(file.absolutePath)

    override fun rename(from: ExchangeItem.File, to: ExchangeItem.File): Boolean =
        active().rename(from.absolutePath, to.absolutePath)
}
