/*
 * Builds the settings and the FTP server that the unload tests run against. unloadSettings makes a
 * SettingsManager with java.lang.reflect.Proxy and routes each call by method name. The exchange
 * getter returns the given type with the optional FTP or Yandex Disk settings, and the app getter
 * returns fixed device settings. Any other member throws UnsupportedOperationException naming the
 * method, so a use case that reads any other setting fails at once. ftpSettings reads the port the
 * server has bound, so it is called only after startFtpServer.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import java.lang.reflect.Proxy
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem

/**
 * Only the app and exchange settings are read by the unloaders: device "dev1", unload in
 * Windows-1251 without BOM.
 */
fun unloadSettings(
    type: ExchangeType,
    ftp: ExchangeFtpSettingsEntity? = null,
    yandexDisk: ExchangeYandexDiskSettingsEntity? = null,
) = Proxy.newProxyInstance(
    SettingsManager::class.java.classLoader, arrayOf(SettingsManager::class.java)
) { _, method, _ ->
    when (method.name) {
        "getExchange" -> ExchangeSettingsEntity(type, ftp, yandexDisk, Encoding.UTF_8, Encoding.WINDOWS_1251, false, false)
        "getApp" -> AppSettingsEntity(
            deviceId = "dev1", isLoggerEnabled = false, isWriteBarcodeLog = false, isWriteNetworkLog = false,
            powerSavingMode = PowerSavingMode.entries.first(), isFirstLaunch = false, applicationVerifyTimestamp = null,
            terminalName = "", isRejectMigrationFromInvent = false, lastAppVersionCode = 0, isNeedShowChangelog = false,
        )
        else -> throw UnsupportedOperationException(method.name)
    }
} as SettingsManager

/** An FTP server on a free local port with an empty disk, user "user", password "pass". */
fun startFtpServer() = FakeFtpServer().apply {
    // The root entry is the home directory of the account added next, and the unloaded paths end
    // up beneath it.
    fileSystem = UnixFakeFileSystem().apply { add(DirectoryEntry("/")) }
    // This is the account that ftpSettings logs in with.
    addUserAccount(UserAccount("user", "pass", "/"))
    // Port 0 lets the system choose a free port. After start(), serverControlPort reports the port
    // actually bound, and ftpSettings reads that value.
    serverControlPort = 0
    // Callers stop the server with server.stop() in a finally block.
    start()
}

/** The FTP exchange settings that reach [server]. */
fun ftpSettings(server: FakeFtpServer) =
    unloadSettings(ExchangeType.FTP, ftp = ExchangeFtpSettingsEntity("127.0.0.1", server.serverControlPort, "user", "pass", false, false))
