/*
 * Checks the FTP connection test of the exchange settings view model against an in-process FTP
 * server. The test class builds the view model from working use cases that share one file-backed
 * settings manager. It marks the shadowed network as online and collects every emitted event into
 * a list on an unconfined scope. check() submits a copy of the stored exchange settings with FTP
 * chosen and a given password. It then pumps the main looper until two events have arrived,
 * asserts that the first is InProcess and returns the second. The collector and the server are
 * released after each test.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.managers.NetworkManagerImpl
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.CheckFtpConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.CheckYandexDiskConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetYandexDiskTokenFromUriUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModel.Event
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsExchangeViewModelImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the server bind any free port; after start() the bound port is read back from
     * serverControlPort, which check() passes as the FTP port. The account's home is the root
     * directory, so the root is added to the fake file system.
     */
    private val server = FakeFtpServer().apply {
        serverControlPort = 0
        addUserAccount(UserAccount("inv", "secret", "/"))
        fileSystem = UnixFakeFileSystem().apply { add(DirectoryEntry("/")) }
        start()
    }
    init {
        // The device is online: the active network offers internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Internet capabilities are attached to whatever network is active, so
        // NetworkManagerImpl(app) reports the device as online when a check runs.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The same settings instance goes to FtpRepository and to the view model, and check() starts
     * from its current exchange settings.
     */
    private val settings = settingsManagerOn(FilePreferencesDataStore(File(app.filesDir, "datastore")))
    /**
     * The YandexDisk repository is a dynamic proxy whose handler calls error() on every method, so
     * any use would throw IllegalStateException instead of passing silently.
     */
    private val model = SettingsExchangeViewModelImpl(
        CheckFtpConnectionUseCase(NetworkManagerImpl(app), FtpRepository(settings)),
        // Not reached on the FTP path.
        CheckYandexDiskConnectionUseCase(NetworkManagerImpl(app), Proxy.newProxyInstance(
            YandexDiskRepository::class.java.classLoader, arrayOf(YandexDiskRepository::class.java)
        ) { _, _, _ -> error("not used") } as YandexDiskRepository),
        GetYandexDiskTokenFromUriUseCase(),
        FileStorageImpl(app),
        settings,
    )
    private val events = mutableListOf<Event>()
    /**
     * Unconfined runs the collector in the emitting thread up to its first suspension, so each
     * event is appended as it is emitted. The collector starts while the test instance is built,
     * ahead of any check.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined).apply {
        launch { model.eventFlow.collect { events += it } }
    }

    @After
    fun tearDown() {
        // Each test instance owns its scope and its server, and both are released here so they do
        // not outlive the test.
        collector.cancel()
        server.stop()
    }

    private fun check(password: String): Event {
        // Clearing makes events[1] belong to this call, because the second check in a test would
        // otherwise read the first check's result.
        events.clear()
        // Only the exchange type and the FTP settings are replaced: host localhost, the server's
        // bound port, user "inv" and the given password, with both flags false.
        val screen = settings.exchange.copy(
            exchangeType = ExchangeType.FTP,
            ftpSettings = ExchangeFtpSettingsEntity("localhost", server.serverControlPort, "inv", password, false, false),
        )
        model.checkExchangeSettings(screen)
        // The loop stops once two events are in or WAIT_BOUND_MS has passed. Each turn idles the
        // main looper so results posted there are delivered, then sleeps 10 ms to let the
        // background work advance. On timeout, first() or events[1] throws and the test fails.
        val end = System.currentTimeMillis() + WAIT_BOUND_MS
        while (events.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Event.CheckConnection.InProcess, events.first())
        return events[1]
    }

    @Test
    fun ftpServerIsCheckedAndWrongPasswordReported() {
        // The correct password must yield Success and a wrong one Failed. Because each check
        // clears the list, the two results cannot mix.
        assertEquals(Event.CheckConnection.Success, check("secret"))
        assertTrue(check("wrong") is Event.CheckConnection.Failed)
    }
}
