// Stand-in for the vendor's cloud licence server (the "portal" API of data/remote/api/CloudApi),
// which is not available here. It answers every CloudApi endpoint with a refusal in the server's
// error shape (CloudErrorResponseEntity: {"error": ..., "code": ...}, HTTP 403), so sign-in by pin
// code, registration, trial, certificates, bind/unbind, account deletion and licence sync are all
// refused. It never issues a licence or a token. Started by tests and tries on a local port.
package com.galnodex.datamobile.inventory.stubs.cloud

import java.io.BufferedInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import kotlin.concurrent.thread

class CloudLicenseServerStandIn : AutoCloseable {

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** Requests received, as "METHOD /path". */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The address to use as the cloud API base (ends with "/api/", as the real addresses do). */
    val baseUrl: String = "http://127.0.0.1:${server.localPort}/api/"

    init {
        thread(isDaemon = true, name = "cloud-licence-stand-in") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: SocketException) { break }
                thread(isDaemon = true) { socket.use { handle(it) } }
            }
        }
    }

    private fun handle(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val requestLine = readLine(input) ?: return
        var contentLength = 0
        while (true) {
            val header = readLine(input) ?: return
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) {
                contentLength = header.substringAfter(':').trim().toIntOrNull() ?: 0
            }
        }
        repeat(contentLength) { if (input.read() < 0) return }

        val (method, target) = requestLine.split(' ').let { it.getOrElse(0) { "" } to it.getOrElse(1) { "" } }
        val path = target.substringBefore('?')
        requests += "$method $path"

        val known = path.removePrefix("/api/") in ENDPOINTS
        val code = if (known) 403 else 404
        val message = if (known) REFUSAL else "Unknown endpoint"
        val body = "{\"error\":\"$message\",\"code\":$code}".toByteArray(Charsets.UTF_8)
        val reason = if (known) "Forbidden" else "Not Found"
        val head = "HTTP/1.1 $code $reason\r\nContent-Type: application/json; charset=utf-8\r\n" +
            "Content-Length: ${body.size}\r\nConnection: close\r\n\r\n"
        socket.getOutputStream().apply {
            write(head.toByteArray(Charsets.US_ASCII))
            write(body)
            flush()
        }
    }

    private fun readLine(input: InputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    override fun close() = server.close()

    companion object {
        /** The refusal text every endpoint answers with. */
        const val REFUSAL = "Licence server is not available: request refused"

        private val ENDPOINTS = setOf(
            "mobile/fastRegisterClient", "mobile/login", "mobile/refresh", "mobile/client",
            "mobile/pincode", "mobile/addCert", "mobile/useCert", "mobile/releaseDevice",
            "mobile/activateTrial", "mobile/checkTrial", "mobile/sync",
        )
    }
}
