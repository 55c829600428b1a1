/*
 * Runs FtpClient against a FakeFtpServer started locally with an in-memory Unix file system that
 * holds /in/a.txt. Setup connects a client and fails the test at once if it cannot. Teardown
 * disconnects the client first and then stops the server.
 */
package com.galnodex.component.exchange

import com.galnodex.component.exchange.ftp.FtpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem

/** The FTP client against an FTP server on this machine. */
class FtpClientTest {
    @get:Rule
    val temp = TemporaryFolder()

    private val server = FakeFtpServer()
    private val files = UnixFakeFileSystem()
    private lateinit var client: FtpClient

    @Before
    fun start() {
        files.add(DirectoryEntry("/in"))
        files.add(FileEntry("/in/a.txt", "hello"))
        server.fileSystem = files
        server.addUserAccount(UserAccount("user", "pass", "/"))
        // Port 0 lets the server take any free port; after start, the getter returns the port
        // actually bound, which the client then uses.
        server.serverControlPort = 0
        server.start()
        client = FtpClient("127.0.0.1", server.serverControlPort, "user", "pass", 5, 10)
        // A failed connect here fails every test before its body runs.
        assertTrue(client.tryConnect())
    }

    @After
    fun stop() {
        client.disconnect()
        server.stop()
    }

    @Test
    fun listsUploadsAndDownloads() {
        val folder = ExchangeItem.Folder("/in", "in")
        // The predicate accepts everything and still yields only a.txt, since /in holds no other
        // entry at setup.
        assertEquals(listOf(ExchangeItem.File("/in/a.txt", "a.txt")), client.getFiles(folder) { true })

        val local = temp.newFile("b.txt").apply { writeText("uploaded") }
        assertTrue(client.writeToFile(ExchangeItem.File("/in/b.txt", "b.txt"), local, true))
        // After the upload, the File-only filter counts two entries: a.txt and b.txt.
        assertEquals(2, client.getFiles(folder) { it is ExchangeItem.File }.size)

        val downloaded = temp.root.resolve("a-copy.txt")
        client.readToFile(ExchangeItem.File("/in/a.txt", "a.txt"), downloaded)
        assertEquals("hello", downloaded.readText())
    }

    @Test
    fun wrongPasswordIsRefused() {
        val other = FtpClient("127.0.0.1", server.serverControlPort, "user", "bad", 5, 10)
        // A wrong password makes tryConnect return false rather than throw.
        assertEquals(false, other.tryConnect())
        other.disconnect()
    }
}
