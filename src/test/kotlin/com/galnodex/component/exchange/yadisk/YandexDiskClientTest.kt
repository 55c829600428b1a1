package com.galnodex.component.exchange.yadisk

import com.galnodex.component.exchange.ExchangeItem
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs the client against a small in-memory disk speaking the Yandex Disk REST API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YandexDiskClientTest {

    private lateinit var server: HttpServer
    private val folders = mutableSetOf("/")
    private val files = mutableMapOf<String, ByteArray>()
    private lateinit var baseUrl: String

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}/v1/disk"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun HttpExchange.query(name: String): String? = requestURI.rawQuery?.split('&')
        ?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == name }
        ?.let { URLDecoder.decode(it[1], "UTF-8") }

    private fun HttpExchange.reply(code: Int, body: String = "") {
        val bytes = body.toByteArray()
        sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) responseBody.write(bytes)
    }

    private fun handle(exchange: HttpExchange) = with(exchange) {
        val path = query("path")
        val route = requestMethod + " " + requestURI.path
        if (requestURI.path.startsWith("/v1/") && requestHeaders.getFirst("Authorization") != "OAuth good") return reply(401)
        when (route) {
            "GET /v1/disk" -> reply(200, "{}")
            "PUT /v1/disk/resources" -> reply(if (folders.add(path!!)) 201 else 409)
            "GET /v1/disk/resources" -> {
                if (path !in folders) return reply(404)
                val children = (folders.filter { it != path && it.substringBeforeLast('/').ifEmpty { "/" } == path }
                    .map { """{"name":"${it.substringAfterLast('/')}","path":"disk:$it","type":"dir"}""" } +
                    files.keys.filter { it.substringBeforeLast('/') == path }
                        .map { """{"name":"${it.substringAfterLast('/')}","path":"disk:$it","type":"file"}""" })
                reply(200, """{"_embedded":{"items":[${children.joinToString(",")}]}}""")
            }
            "GET /v1/disk/resources/upload" -> reply(200, """{"href":"http://127.0.0.1:${server.address.port}/store?path=$path","method":"PUT"}""")
            "PUT /store" -> { files[path!!] = requestBody.readBytes(); reply(201) }
            "GET /v1/disk/resources/download" ->
                if (path in files) reply(200, """{"href":"http://127.0.0.1:${server.address.port}/fetch?path=$path"}""") else reply(404)
            "GET /fetch" -> reply(200, String(files.getValue(path!!)))
            "DELETE /v1/disk/resources" -> reply(if (files.remove(path) != null) 204 else 404)
            else -> reply(400)
        }
    }

    @Test(expected = IOException::class)
    fun `connect fails when the token is refused`() {
        YandexDiskClient(baseUrl, "bad").connect()
    }

    @Test
    fun `files go up, are listed, come down and are deleted`() {
        val client = YandexDiskClient(baseUrl, "good")
        client.connect()
        assertTrue(client.createFolder(ExchangeItem.Folder("/in", "in")))
        assertTrue(client.createFolder(ExchangeItem.Folder("/in", "in"))) // already there
        assertTrue(client.createFolder(ExchangeItem.Folder("/in/sub", "sub")))

        val local = Files.createTempFile("upload", ".dm").toFile().apply { writeText("данные") }
        client.writeToFile(ExchangeItem.File("/in/a.dm", "a.dm"), local)

        val all = client.getFiles(ExchangeItem.Folder("/in", "in")) { true }
        assertEquals(setOf(ExchangeItem.Folder("/in/sub", "sub"), ExchangeItem.File("/in/a.dm", "a.dm")), all.toSet())
        assertEquals(listOf(ExchangeItem.File("/in/a.dm", "a.dm")), client.getFiles(ExchangeItem.Folder("/in", "in")) { it is ExchangeItem.File })

        val downloaded = File(local.parentFile, "down-" + local.name)
        client.downloadFile(ExchangeItem.File("/in/a.dm", "a.dm"), downloaded)
        assertEquals("данные", downloaded.readText())

        assertTrue(client.delete(ExchangeItem.File("/in/a.dm", "a.dm")))
        assertFalse(client.delete(ExchangeItem.File("/in/a.dm", "a.dm")))
    }

    @Test(expected = FileNotFoundException::class)
    fun `listing a missing folder is a FileNotFoundException`() {
        YandexDiskClient(baseUrl, "good").getFiles(ExchangeItem.Folder("/none", "none")) { true }
    }
}
