package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.stubs.cloud.CloudLicenseServerStandIn
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.books.shown
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** B1, B2, A14 and the cloud operations: Others → Licence, opened for a signed-in administrator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LicenseScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val server = CloudLicenseServerStandIn()
    private val koin get() = GlobalContext.get()
    private val settings get() = koin.get<SettingsManager>()

    @Before
    fun setUp() = runBlocking {
        // The licence screen asks who installed the app; Robolectric knows no installer until told.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        // Robolectric's device has no Android id and no internet until told.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The app's cloud client is addressed, by its setting, at the stand-in of the licence server.
        settings.developerMode().saveCloudApiUrl(server.baseUrl)
        val admin = User(id = "admin", name = "Администратор", barcode = "", password = null, isAdmin = true)
        koin.get<SessionProvider>().applySignedUser(admin, true)
    }

    @After
    fun tearDown() {
        server.close()
        // The settings' DataStore outlives a test in this process: the next starts in demo mode.
        runBlocking {
            settings.license().saveWorkMode(LicenseWorkMode.Demo)
            settings.license().saveMerchantId("")
        }
        stopKoin()
    }

    @Test
    fun showsWorkModeModulesAndExpiry() {
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        koin.get<LicenseProvider>().applyLicense(
            License.getAvailable(
                variant = LicenseVariant.LifetimeFile,
                source = LicenseSource.File,
                modules = listOf(LicenseModules.RFID),
                licenseExpiredAt = 4_102_444_800, // 01.01.2100
            )
        )
        openLicenseScreen {
            button("Лицензия").assertExists()
            rule.onNodeWithText(LicenseModules.RFID.stringValue()).assertExists()
            rule.onNodeWithText("действует до", substring = true).assertExists()
        }
    }

    @Test
    fun deviceIdIsCopiedToTheClipboard() = openLicenseScreen {
        rule.onNodeWithContentDescription("Скопировать ID устройства").performClick()

        val deviceId = runBlocking { koin.get<DeviceIdManager>().getId() }
        val clipboard = ApplicationProvider.getApplicationContext<Application>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor { clipboard.primaryClip != null }
        assertEquals(deviceId, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    @Test
    fun switchesToDemoAndBack() {
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        openLicenseScreen {
            button("Лицензия").performClick()
            rule.onAllNodesWithText("Демо").onLast().performClick()
            rule.onNodeWithText("Да").performClick()
            // The screen shows the new mode once the switch has run.
            waitFor { rule.onAllNodes(hasText("Демо") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(LicenseWorkMode.Demo, settings.license.workMode)

            button("Демо").performClick()
            rule.onAllNodesWithText("Лицензия").onLast().performClick()
            // There is no licence here: the mode is saved and the check's refusal shown.
            waitFor { rule.onAllNodesWithText("Лицензия отсутствует").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(LicenseWorkMode.License, settings.license.workMode)
            // The open screen shows the saved mode: its button says so, and nothing says demo.
            waitFor { rule.shown(hasText("Лицензия") and hasClickAction(), useUnmergedTree = false) != null && rule.shown(hasText("Демо")) == null }
        }
    }

    @Test
    fun cloudSignInShowsTheServersRefusal() {
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        openLicenseScreen {
            rule.onNodeWithText("Войти в облако").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("1234")
            rule.onAllNodesWithText("Войти в облако").onLast().performClick()

            waitFor {
                rule.onAllNodesWithText(CloudLicenseServerStandIn.REFUSAL, substring = true)
                    .fetchSemanticsNodes().isNotEmpty()
            }
            assertFalse(koin.get<LicenseProvider>().license().isAvailable())
            assertTrue(settings.license.merchantId.isNullOrEmpty())
        }
    }

    /** B6: the trial is checked on opening (no offer: refused) and asked for by registering. */
    @Test
    fun registrationForTheTrialShowsTheServersRefusal() {
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        openLicenseScreen {
            rule.onNodeWithText("Зарегистрироваться").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("shop@example.com")
            rule.onAllNodesWithText("Зарегистрироваться").onLast().performClick()

            waitForRefusal()
            assertEquals(setOf("GET /api/mobile/checkTrial", "GET /api/mobile/fastRegisterClient"), server.requests.toSet())
            rule.onNodeWithText("Пробная лицензия").assertDoesNotExist()
            assertTrue(settings.license.merchantId.isNullOrEmpty())
        }
    }

    /** B10: the certificate is refused, so the binding that follows an activation is not offered. */
    @Test
    fun certificateActivationShowsTheServersRefusal() {
        runBlocking { settings.license().saveWorkMode(LicenseWorkMode.License) }
        openLicenseScreen {
            button("Сертификат").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("CERT-0001")
            rule.onNodeWithText("Активировать").performClick()

            waitForRefusal()
            assertTrue("POST /api/mobile/addCert" in server.requests)
            rule.onNodeWithText("Привязать").assertDoesNotExist()
            assertFalse(server.requests.any { it.endsWith("useCert") })
        }
    }

    /** B11: with a cloud licence of an account, the device is released on the server. */
    @Test
    fun unbindShowsTheServersRefusal() {
        withCloudAccount()
        openLicenseScreen {
            waitForAccount()
            button("Отвязать лицензию").performClick()
            rule.onAllNodesWithText("Отвязать лицензию").onLast().performClick()

            waitForRefusal()
            assertTrue("POST /api/mobile/releaseDevice" in server.requests)
            assertTrue(koin.get<LicenseProvider>().license().isAvailable())
        }
    }

    /** B12: an administrator deletes the cloud account, after confirming. */
    @Test
    fun deleteAccountShowsTheServersRefusal() {
        withCloudAccount()
        openLicenseScreen {
            waitForAccount()
            rule.onNode(hasClickAction() and unlabelled and hasRole(Role.Button)).performClick()
            rule.onNodeWithText("Удалить").performClick()

            waitForRefusal()
            assertTrue("DELETE /api/mobile/client" in server.requests)
            assertEquals("M-1", settings.license.merchantId)
        }
    }

    /** B8: logging out asks no server: the token, account and licence are forgotten here. */
    @Test
    fun logoutForgetsTheAccountWithoutTheServer() {
        withCloudAccount()
        openLicenseScreen {
            waitForAccount()
            val role = SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
            rule.onNode(hasClickAction() and isEnabled() and unlabelled and role).performClick()
            rule.onNodeWithText("Выйти").performClick()

            waitFor { rule.onAllNodesWithText("Войти в облако").fetchSemanticsNodes().isNotEmpty() }
            assertEquals("", settings.license.merchantId)
            assertFalse(koin.get<LicenseProvider>().license().isAvailable())
            assertTrue(server.requests.none { it.contains("releaseDevice") || it.contains("client") })
        }
    }

    /** The screen has the account's data once its first event has come. */
    private fun waitForAccount() =
        waitFor { rule.onAllNodesWithText("Аккаунт: M-1").fetchSemanticsNodes().isNotEmpty() }

    /** As after a cloud sign-in: the account's cloud licence in force (checked just now), in licence mode. */
    private fun withCloudAccount() {
        // A check made just now: else the periodic check would ask the refusing server and drop the licence.
        koin.get<SessionProvider>().cloudLastCheckTimestamp = System.currentTimeMillis()
        runBlocking {
            settings.license().saveWorkMode(LicenseWorkMode.License)
            settings.license().saveMerchantId("M-1")
        }
        koin.get<LicenseProvider>().applyLicense(
            License.getAvailable(
                variant = LicenseVariant.Cloud,
                source = LicenseSource.Cloud,
                modules = listOf(LicenseModules.RFID),
                licenseExpiredAt = 4_102_444_800,
            )
        )
    }

    private val unlabelled = SemanticsMatcher("without text or description") {
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    private fun hasRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    private fun waitForRefusal() = waitFor {
        rule.onAllNodesWithText(CloudLicenseServerStandIn.REFUSAL, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The button of that text: the screen's title and licence card show the same words. */
    private fun button(text: String) = rule.onNode(hasText(text) and hasClickAction())

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    /** As a user: Others, the last tab of the bottom bar, then its Licence entry. */
    private fun openLicenseScreen(check: () -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use {
            val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
            waitFor { rule.onAllNodes(tab).fetchSemanticsNodes().size == 4 }
            rule.onAllNodes(tab)[3].performClick()
            waitFor { rule.onAllNodesWithText("Лицензия").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Лицензия").performClick()
            rule.waitForIdle()
            check()
        }
    }
}
