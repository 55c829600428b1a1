package com.galnodex.component.exchange.ftp

import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPSClient

/**
 * [FtpClient] over TLS: explicit (AUTH TLS on the usual port) or, when [implicit], TLS from the
 * first byte. The data channel is protected too (PROT P).
 */
class FtpsClient(
    address: String,
    port: Int,
    userName: String,
    password: String,
    connectionTimeout: Int,
    socketTimeout: Int,
    private val implicit: Boolean,
) : FtpClient(address, port, userName, password, connectionTimeout, socketTimeout) {

    override fun createClient(): FTPClient = FTPSClient(implicit)

    override fun tryConnect(): Boolean {
        if (!super.tryConnect()) return false
        (client as? FTPSClient ?: return false).apply {
            execPBSZ(0)
            execPROT("P")
        }
        return true
    }
}
