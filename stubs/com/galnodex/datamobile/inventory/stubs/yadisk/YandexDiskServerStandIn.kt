// Stand-in for the Yandex Disk REST API (cloud-api.yandex.net/v1/disk), which can't be reached
// here. A local HTTP server answering the calls that YandexDiskClient makes: the disk itself
// (GET /v1/disk), folders and their listing (PUT/GET/DELETE /v1/disk/resources), and upload and
// download links (GET /v1/disk/resources/upload, /download) with the transfers they point to. The
// disk's files and folders are kept in a local folder. Only the OAuth token given here is accepted.
// Its address (apiUrl) goes in the Yandex Disk exchange setting "yandex_disk_api_url".
package com.galnodex.datamobile.inventory.stubs.yadisk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder

class YandexDiskServerStandIn(
    /** The folder that holds the disk: disk path "/a/b.csv" is the file root/a/b.csv. */
    val root: File,
    private val token: String,
) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val address = "http://127.0.0.1:${server.address.port}"

    /** The API address, for the apiUrl setting. */
    val apiUrl: String = "$address/v1/disk"

    init {
        root.mkdirs()
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The file or folder of a disk path ("disk:/a" and "/a" alike). */
    fun fileOf(path: String): File = File(root, path.removePrefix("disk:").trimStart('/'))

    private fun handle(exchange: HttpExchange) = with(exchange) {
        val path = query("path")
        val route = "$requestMethod ${requestURI.path}"
        if (requestURI.path.startsWith("/v1/") && requestHeaders.getFirst("Authorization") != "OAuth $token") {
            return reply(401, error("UnauthorizedError", "Unauthorized"))
        }
        // The disk info always gives the same fixed total_space, whatever the token, unlike Yandex
        // Disk, which reports the account's real quota; used_space is the summed size of the files
        // under root.
        when (route) {
            "GET /v1/disk" -> reply(200, """{"total_space":10737418240,"used_space":${used()}}""")
            "GET /v1/disk/resources" -> listing(path ?: "/")
            "PUT /v1/disk/resources" -> createFolder(path ?: return reply(400, error("FieldValidationError", "path")))
            "DELETE /v1/disk/resources" -> {
                val file = fileOf(path ?: "/")
                if (!file.exists() || file == root) reply(404, error("DiskNotFoundError", "Resource not found."))
                else { file.deleteRecursively(); reply(204) }
            }
            "GET /v1/disk/resources/upload" -> {
                val file = fileOf(path ?: "/")
                // The upload and download links point back to this server's /transfer route,
                // unlike Yandex Disk, whose links lead to separate transfer hosts.
                when {
                    file.parentFile?.isDirectory != true -> reply(409, error("DiskPathDoesntExistsError", "Parent folder is missing."))
                    file.exists() && query("overwrite") != "true" -> reply(409, error("DiskResourceAlreadyExistsError", "Resource already exists."))
                    else -> reply(200, """{"href":"$address/transfer?path=${enc(path!!)}","method":"PUT","templated":false}""")
                }
            }
            "PUT /transfer" -> {
                fileOf(path!!).writeBytes(requestBody.readBytes())
                reply(201)
            }
            "GET /v1/disk/resources/download" ->
                if (fileOf(path ?: "/").isFile) reply(200, """{"href":"$address/transfer?path=${enc(path!!)}","method":"GET","templated":false}""")
                else reply(404, error("DiskNotFoundError", "Resource not found."))
            "GET /transfer" -> {
                val file = fileOf(path!!)
                if (file.isFile) replyBytes(200, file.readBytes()) else reply(404)
            }
            else -> reply(404, error("NotFoundError", route))
        }
    }

    private fun HttpExchange.createFolder(path: String) {
        val dir = fileOf(path)
        when {
            dir.exists() -> reply(409, error("DiskPathPointsToExistentDirectoryError", "Folder already exists."))
            dir.parentFile?.isDirectory != true -> reply(409, error("DiskPathDoesntExistsError", "Parent folder is missing."))
            else -> { dir.mkdir(); reply(201, """{"href":"$apiUrl/resources?path=${enc(path)}","method":"GET"}""") }
        }
    }

    private fun HttpExchange.listing(path: String) {
        val dir = fileOf(path)
        if (!dir.exists()) return reply(404, error("DiskNotFoundError", "Resource not found."))
        if (dir.isFile) return reply(200, item(dir))
        val limit = query("limit")?.toIntOrNull() ?: 20
        val offset = query("offset")?.toIntOrNull() ?: 0
        val children = dir.listFiles().orEmpty().sortedBy { it.name }
        val page = children.drop(offset).take(limit).joinToString(",") { item(it) }
        reply(
            200,
            """{"name":"${dir.name}","path":"${diskPath(dir)}","type":"dir","_embedded":{"items":[$page],""" +
                """"limit":$limit,"offset":$offset,"total":${children.size},"path":"${diskPath(dir)}"}}"""
        )
    }

    private fun item(file: File): String =
        if (file.isDirectory) """{"name":"${file.name}","path":"${diskPath(file)}","type":"dir"}"""
        else """{"name":"${file.name}","path":"${diskPath(file)}","type":"file","size":${file.length()}}"""

    private fun diskPath(file: File) = "disk:/" + file.relativeTo(root).invariantSeparatorsPath

    private fun used(): Long = root.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    private fun error(name: String, description: String) = """{"error":"$name","description":"$description"}"""

    private fun enc(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun HttpExchange.query(name: String): String? = requestURI.rawQuery?.split('&')
        ?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == name }
        ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }

    private fun HttpExchange.reply(code: Int, body: String = "") {
        if (body.isNotEmpty()) responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        replyBytes(code, body.toByteArray())
    }

    private fun HttpExchange.replyBytes(code: Int, bytes: ByteArray) {
        sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) responseBody.write(bytes)
    }
}
