/*
 * Exercises YandexDiskClient against a local server built on a temporary folder that accepts only
 * the token "good". A fresh server is made before each test and closed after it, so no test sees
 * another test's files. The main test takes one file through creation, listing, download and
 * deletion. The other two tests check how a refused token and a missing folder surface as
 * exceptions.
 */
package com.galnodex.component.exchange.yadisk

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs the client against the Yandex Disk stand-in, a local server speaking the REST API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YandexDiskClientTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var disk: YandexDiskServerStandIn

    @Before
    fun startServer() {
        // Only "good" is accepted, so a client built with any other token is refused.
        disk = YandexDiskServerStandIn(tmp.newFolder("disk"), token = "good")
    }

    @After
    fun stopServer() = disk.close()

    @Test(expected = IOException::class)
    fun `connect fails when the token is refused`() {
        // A refused token surfaces from connect as an IOException.
        YandexDiskClient(disk.apiUrl, "bad").connect()
    }

    @Test
    fun `files go up, are listed, come down and are deleted`() {
        val client = YandexDiskClient(disk.apiUrl, "good")
        client.connect()
        assertTrue(client.createFolder(ExchangeItem.Folder("/in", "in")))
        // Creating a folder that already exists still returns true, so callers can create it
        // without checking first.
        assertTrue(client.createFolder(ExchangeItem.Folder("/in", "in"))) // already there
        assertTrue(client.createFolder(ExchangeItem.Folder("/in/sub", "sub")))

        // The non-ASCII text checks that the content comes back unchanged after upload and
        // download.
        val local = Files.createTempFile("upload", ".dm").toFile().apply { writeText("данные") }
        client.writeToFile(ExchangeItem.File("/in/a.dm", "a.dm"), local)

        val all = client.getFiles(ExchangeItem.Folder("/in", "in")) { true }
        // Listing returns both the subfolder and the file; they are compared as a set because
        // their order is not fixed.
        assertEquals(setOf(ExchangeItem.Folder("/in/sub", "sub"), ExchangeItem.File("/in/a.dm", "a.dm")), all.toSet())
        // The predicate is applied to the listing results, so the subfolder is filtered out.
        assertEquals(listOf(ExchangeItem.File("/in/a.dm", "a.dm")), client.getFiles(ExchangeItem.Folder("/in", "in")) { it is ExchangeItem.File })

        val downloaded = File(local.parentFile, "down-" + local.name)
        client.downloadFile(ExchangeItem.File("/in/a.dm", "a.dm"), downloaded)
        assertEquals("данные", downloaded.readText())

        assertTrue(client.delete(ExchangeItem.File("/in/a.dm", "a.dm")))
        // A second delete of the same file returns false instead of throwing.
        assertFalse(client.delete(ExchangeItem.File("/in/a.dm", "a.dm")))
    }

    @Test(expected = FileNotFoundException::class)
    fun `listing a missing folder is a FileNotFoundException`() {
        // FileNotFoundException is a subtype of IOException, so callers that catch IOException
        // also catch a missing folder.
        YandexDiskClient(disk.apiUrl, "good").getFiles(ExchangeItem.Folder("/none", "none")) { true }
    }
}
