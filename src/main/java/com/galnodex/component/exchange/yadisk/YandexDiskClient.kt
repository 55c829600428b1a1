/*
 * Talks to the Yandex Disk REST API with synchronous OkHttp calls, each carrying the OAuth token.
 * Listing, folder creation and deletion call the resources endpoint with the disk path as a query
 * parameter. Upload and download first ask the API for a link, then move the bytes to or from that
 * link. Every metadata reply passes through json, which turns a 404 into FileNotFoundException and
 * any other failure into IOException.
 */
package com.galnodex.component.exchange.yadisk

import com.galnodex.component.exchange.ExchangeItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A client of the Yandex Disk REST API (resources, upload and download links) over HTTP.
 *
 * [baseUrl] is the API's address ("https://cloud-api.yandex.net/v1/disk" when null); [token] is the
 * OAuth token sent with every call.
 */
class YandexDiskClient(
    baseUrl: String?,
    private val token: String,
    private val httpClient: OkHttpClient = OkHttpClient(),
) : ExchangeYandexDiskClient {

    /**
     * A trailing slash is dropped so the path segments added later join cleanly. An address that
     * is not an HTTP URL throws when the client is built.
     */
    private val apiUrl: HttpUrl = (baseUrl ?: DEFAULT_BASE_URL).trimEnd('/').toHttpUrl()

    override fun connect() {
        // Reads the disk's root resource; any non-2xx reply, such as one for a refused token,
        // throws.
        execute(request(apiUrl).get()).use { response ->
            if (!response.isSuccessful) throw IOException("Yandex Disk refused the connection: HTTP ${response.code}")
        }
    }

    override fun getFiles(rootDir: ExchangeItem.Folder, fileFilter: (ExchangeItem) -> Boolean): List<ExchangeItem> {
        val items = mutableListOf<ExchangeItem>()
        var offset = 0
        // Pages through the folder 100 items at a time. 250 items take pages of 100, 100 and 50,
        // while exactly 200 items take a third, empty page. A missing folder throws
        // FileNotFoundException from json.
        while (true) {
            val url = resourcesUrl("resources", rootDir.absolutePath)
                .addQueryParameter("limit", PAGE_SIZE.toString())
                .addQueryParameter("offset", offset.toString())
                .build()
            val page = json(request(url).get())
                .getAsJsonObject("_embedded")
                ?.getAsJsonArray("items")
                ?.map { it.asJsonObject }
                .orEmpty()
            page.forEach { item ->
                val name = item.get("name").asString
                // The API's "disk:/in/a.txt" becomes "/in/a.txt"; a path without the prefix is
                // kept as it is. Without a path field, the path is built from the folder and the
                // name.
                val path = diskPathToAbsolute(item.get("path")?.asString) ?: (rootDir.absolutePath.trimEnd('/') + "/" + name)
                // Only type "dir" becomes a folder; any other type becomes a file.
                items += if (item.get("type")?.asString == "dir") ExchangeItem.Folder(path, name)
                else ExchangeItem.File(path, name)
            }
            if (page.size < PAGE_SIZE) break
            offset += page.size
        }
        // The filter runs only after every page has been fetched.
        return items.filter(fileFilter)
    }

    override fun createFolder(folder: ExchangeItem.Folder): Boolean {
        val url = resourcesUrl("resources", folder.absolutePath).build()
        // OkHttp requires a body for PUT, so an empty one is sent.
        execute(request(url).put(EMPTY_BODY)).use { response ->
            return when {
                response.isSuccessful -> true
                response.code == HTTP_CONFLICT -> true // already there
                else -> throw IOException("Yandex Disk could not create ${folder.absolutePath}: HTTP ${response.code}")
            }
        }
    }

    override fun writeToFile(file: ExchangeItem.File, localFile: File) {
        if (!localFile.exists()) throw FileNotFoundException(localFile.path)
        val url = resourcesUrl("resources/upload", file.absolutePath)
            .addQueryParameter("overwrite", "true")
            .build()
        // The first call only fetches an upload link; overwrite=true lets the upload replace an
        // existing file.
        val href = json(request(url).get()).get("href").asString
        // The upload goes to the link itself, whose request is built without the Authorization
        // header.
        execute(Request.Builder().url(href).put(localFile.asRequestBody())).use { response ->
            if (!response.isSuccessful) throw IOException("Yandex Disk upload of ${file.absolutePath} failed: HTTP ${response.code}")
        }
    }

    override fun downloadFile(file: ExchangeItem.File, localFile: File) {
        val url = resourcesUrl("resources/download", file.absolutePath).build()
        // A missing file throws FileNotFoundException here, before the local file is touched.
        val href = json(request(url).get()).get("href").asString
        execute(Request.Builder().url(href).get()).use { response ->
            if (!response.isSuccessful) throw IOException("Yandex Disk download of ${file.absolutePath} failed: HTTP ${response.code}")
            // Local parent folders are made only after the server answers with success.
            localFile.parentFile?.mkdirs()
            // The body is copied as a stream, so the file is not held in memory as a whole.
            response.body!!.byteStream().use { input -> localFile.outputStream().use { input.copyTo(it) } }
        }
    }

    override fun delete(file: ExchangeItem.File): Boolean {
        val url = resourcesUrl("resources", file.absolutePath)
            .addQueryParameter("permanently", "true")
            .build()
        execute(request(url).delete()).use { response ->
            return when {
                response.isSuccessful -> true
                // A missing file is reported as false rather than thrown.
                response.code == HTTP_NOT_FOUND -> false
                else -> throw IOException("Yandex Disk could not delete ${file.absolutePath}: HTTP ${response.code}")
            }
        }
    }

    /**
     * addPathSegments splits "resources/upload" into two segments. The disk path goes in the
     * query, where HttpUrl encodes it.
     */
    private fun resourcesUrl(segments: String, path: String): HttpUrl.Builder =
        apiUrl.newBuilder()
            .addPathSegments(segments)
            .addQueryParameter("path", path)

    private fun request(url: HttpUrl): Request.Builder =
        Request.Builder().url(url).header("Authorization", "OAuth $token")

    /**
     * The caller owns the returned response and must close it, as every caller here does with use.
     */
    private fun execute(request: Request.Builder): Response = httpClient.newCall(request.build()).execute()

    /** The JSON body of a successful call; a missing resource is a [FileNotFoundException]. */
    private fun json(request: Request.Builder): JsonObject = execute(request).use { response ->
        val body = response.body?.string().orEmpty()
        // The body is read before the status is checked, so the error message can include it.
        when {
            // The missing path is taken from the request's path query parameter.
            response.code == HTTP_NOT_FOUND -> throw FileNotFoundException(response.request.url.queryParameter("path"))
            !response.isSuccessful -> throw IOException("Yandex Disk call failed: HTTP ${response.code} $body")
        }
        // A reply that is not a JSON object makes Gson throw.
        JsonParser.parseString(body).asJsonObject
    }

    /** "disk:/a/b" as "/a/b". */
    private fun diskPathToAbsolute(path: String?): String? = path?.substringAfter(DISK_PREFIX, path)

    companion object {
        const val DEFAULT_BASE_URL = "https://cloud-api.yandex.net/v1/disk"
        private const val DISK_PREFIX = "disk:"
        private const val PAGE_SIZE = 100
        private const val HTTP_NOT_FOUND = 404
        private const val HTTP_CONFLICT = 409
        private val EMPTY_BODY: RequestBody = ByteArray(0).toRequestBody()
    }
}
