/*
 * Starts an FTP server on a free port with one account and an empty root, plus a disk server in a
 * temporary directory that accepts the token "tok". It marks the device as online through
 * Robolectric shadows. It then saves FTP settings with a password the account rejects, and a
 * Yandex Disk token other than "tok" with the API URL pointed at the disk. Through MainActivity it
 * checks the FTP connection and waits for the FTP error. It then switches the exchange type to
 * Yandex Disk, checks again, and waits for that error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.extensions.editItem
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.stubs.yadisk.YandexDiskServerStandIn
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** I9 on the screen: Others → Settings → Exchange checks the FTP server and Yandex Disk, and tells a wrong password or token. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsExchangeScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val koin get() = GlobalContext.get()
    private val ftp = FakeFtpServer().apply {
        // Port 0 lets the system choose a free port. After start() the property holds the real
        // port, which is later saved as the FTP port.
        serverControlPort = 0
        addUserAccount(UserAccount("inv", "secret", "/"))
        // The account's home "/" must exist in the file system, so the root directory is added.
        fileSystem = UnixFakeFileSystem().apply { add(DirectoryEntry("/")) }
        start()
    }
    /**
     * The disk accepts only the token "tok", so the saved token "expired" is refused.
     */
    private val disk = YandexDiskServerStandIn(Files.createTempDirectory("disk").toFile(), token = "tok")

    @After
    fun tearDown() {
        // tearDown stops both servers and Koin after each test.
        ftp.stop()
        disk.close()
        stopKoin()
    }

    @Test
    fun ftpAndYandexDiskChecksReportAWrongPassword() {
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given the internet capability, so connectivity queries on it
        // report internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // FTP settings with a wrong password, and a Yandex Disk token the disk refuses.
        val settings = koin.get<SettingsManager>()
        runBlocking {
            settings.exchange().apply {
                saveExchangeType(ExchangeType.FTP)
                // The login matches the account, but "wrong" differs from the password "secret",
                // so the FTP check fails on sign-in.
                saveFtpAddress("localhost"); saveFtpPort(ftp.serverControlPort); saveFtpLogin("inv"); saveFtpPassword("wrong")
                saveYandexDiskToken("expired")
            }
            // The Yandex Disk API URL is written straight into the exchange preferences, pointing
            // the app at the disk server.
            koin.get<PreferencesDataStore>().exchangePreferences
                .editItem(ExchangePreferencesStore.Data.Keys.YANDEX_DISK_API_URL, disk.apiUrl)
        }
        // The saves reach SettingsManager's exchange settings later, so the test waits until both
        // the password and the URL show there.
        await { settings.exchange.ftpSettings?.password == "wrong" && settings.exchange.yandexDiskSettings?.apiUrl == disk.apiUrl }

        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        // The administrator is signed in before launch, and Others is then opened through the
        // activity's navigator field, read by reflection.
        runBlocking { koin.get<SessionProvider>().applySignedUser(admin, true) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val navigator = MainActivity::class.java.getDeclaredField("navigator\$delegate")
                    .apply { isAccessible = true }.get(activity) as Lazy<*>
                (navigator.value as Navigator).navigate(AppDestinations.Main.Others.data())
            }
            click(string(R.string.title_other_settings))
            click(string(R.string.title_settings_exchange_common))

            click(string(R.string.action_exchange_settings_check_connection))
            // awaitText matches substrings, so the error title is found even inside a longer
            // message.
            awaitText(string(R.string.error_ftp_connection_title))

            // Yandex Disk, chosen on the screen, with the saved token.
            click(string(R.string.enum_exchange_type_ftp))
            // Tapping the current type, FTP, opens the choice. Yandex Disk is picked and confirmed
            // with the select action before the second check.
            click(string(R.string.enum_exchange_type_yandex_disk))
            click(string(R.string.action_select))
            click(string(R.string.action_exchange_settings_check_connection))
            awaitText(string(R.string.error_yandex_disk_open_connect))
        }
    }

    private fun string(id: Int) = app.getString(id)

    /**
     * Polls with the main looper run first, so work posted there by the view models finishes
     * before each check.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun awaitText(text: String) = await {
        // Unlike click(), this matches part of a node's text.
        rule.onAllNodesWithText(text, useUnmergedTree = true, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        // click() waits for an exact text match, then taps the last matching node.
        await { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
    }
}
