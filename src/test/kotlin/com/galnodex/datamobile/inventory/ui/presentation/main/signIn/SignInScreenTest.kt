/*
 * Drives the sign-in screen of MainActivity with Compose test rules under Robolectric, with the
 * application's Koin graph supplying the session, settings and repositories. setUp switches the
 * licence to demo and inserts one user with a badge and a password. The tests then sign in by
 * typed password or by a broadcast scan, or check the prompts shown at start: a found licence
 * file, the offer to migrate an older database, the cloud trial check and the changelog flag. One
 * test draws the screen natively and measures the contrast of the footer word. waitFor is the
 * common wait, and Koin is stopped after every test.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import android.app.Application
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.stubs.cloud.CloudLicenseServerStandIn
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A10, A11, A8: signing in on the first screen of the main activity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignInScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so each use reads the Koin context current at that
     * moment.
     */
    private val session get() = GlobalContext.get().get<SessionProvider>()

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) { // Room refuses the main thread
        // Demo passes the licence gate; the settings' DataStore outlives a test in this process.
        GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo)
        // The tests look for this user's id "u1" in the signed session. Both the password and the
        // badge are checked against this row.
        GlobalContext.get().get<UserDbRepository>().insert(
            UserDbEntity().apply {
                id = "u1"
                name = "Иванов"
                barcode = "BADGE-1"
                password = "123"
            }
        )
        // The body's last expression becomes setUp's return type; ending with Unit keeps it void,
        // as JUnit requires of a @Before method.
        Unit
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // A password that does not match the inserted user's.
            signInWith("000")
            // The refusal is shown under the field of the sheet, which stays open for another try.
            waitFor { rule.onAllNodesWithText("Неверный пароль", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            // A refused password leaves no user signed in.
            assertNull(session.signedUser)

            // The sheet's field is the only node with a set-text action. Replacement rather than
            // input keeps "123" from being appended to the earlier "000".
            rule.onNode(hasSetTextAction()).performTextReplacement("123")
            rule.onAllNodesWithText("Войти").onLast().performClick()
            waitFor { session.signedUser != null }
            assertEquals("u1", session.signedUser?.user?.id)
        }
    }

    @Test
    fun scannedBadgeSignsIn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // The scan is broadcast only after the screen shows its button. The badge value is the
            // one stored for "u1" in setUp.
            waitFor { rule.onAllNodesWithText("Войти").fetchSemanticsNodes().isNotEmpty() }
            val app = ApplicationProvider.getApplicationContext<Application>()
            app.sendBroadcast(
                Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, "BADGE-1")
            )
            waitFor { session.signedUser != null }
            assertEquals("u1", session.signedUser?.user?.id)
        }
    }

    @Test
    fun licenceFileFoundInDemoIsOfferedBeforeTheChangelog() {
        val settings = GlobalContext.get().get<SettingsManager>()
        // The changelog flag is raised so the test can check that it waits behind the licence
        // prompt.
        runBlocking { settings.app().saveIsNeedShowChangelog(true) } // as after an update
        // Parent folders are created first so writeBytes does not fail on a missing directory.
        GlobalContext.get().get<FileRepository>().lifetimeLicenseFile()
            .apply { parentFile?.mkdirs() }.writeBytes(ByteArray(64))

        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { rule.onAllNodesWithText("Найден файл лицензии").fetchSemanticsNodes().isNotEmpty() }
            // The changelog waits for the answer (with a licence file no trial is offered).
            assertTrue(settings.app.isNeedShowChangelog)
            // Declining keeps the demo mode, and only then is the changelog flag cleared.
            rule.onNodeWithText("Нет").performClick()

            waitFor { !settings.app.isNeedShowChangelog }
            assertEquals(LicenseWorkMode.Demo, settings.license.workMode)
        }
    }

    /**
     * A8, A13, B7 in licence mode: the old product's data is offered first (answered "never ask"),
     * then the trial is asked of the cloud (refused: no offer), then the changelog is shown.
     */
    @Test
    fun migrationIsOfferedFirstThenTheTrialIsCheckedThenTheChangelog() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Puts an older-format database, with one row in Arts and user_version 4, where the app
        // looks for data of the earlier program.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("dminventory.db").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE Arts(Code Text NOT NULL PRIMARY KEY, Name Text)")
            it.execSQL("INSERT INTO Arts VALUES ('a1', 'Стол')")
            it.version = 4
        }
        val settings = GlobalContext.get().get<SettingsManager>()
        // A local server that records the requests it gets; its base URL is saved below as the
        // cloud API address.
        val server = CloudLicenseServerStandIn()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // With internet reported, the app can attempt the trial check.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        runBlocking {
            settings.developerMode().saveCloudApiUrl(server.baseUrl)
            settings.license().saveWorkMode(LicenseWorkMode.License)
            settings.app().saveIsNeedShowChangelog(true)
        }

        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { rule.onAllNodesWithText("Найдены данные прежней программы инвентаризации").fetchSemanticsNodes().isNotEmpty() }
            // While the migration offer is open, no request has reached the server and the
            // changelog is still pending.
            assertTrue(server.requests.isEmpty())
            assertTrue(settings.app.isNeedShowChangelog)

            // The dialog's only toggleable node is the "never ask" switch.
            rule.onNode(isToggleable()).performClick() // "never ask"
            rule.onNodeWithText("Позже").performClick()

            waitFor { !settings.app.isNeedShowChangelog }
            assertTrue(settings.app.isRejectMigrationFromInvent)
            // After the answer exactly one request is made, the trial check. A refusal shows no
            // trial offer.
            assertEquals(listOf("GET /api/mobile/checkTrial"), server.requests)
            rule.onNodeWithText("Пробная лицензия").assertDoesNotExist()
        }
        server.close()
        // The reject flag is reset because the settings outlive this test in the process.
        runBlocking { settings.app().saveIsRejectMigrationFromInvent(false) }
    }

    // A9, as drawn: the footer word stands out from the background just beside it.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun footerWordReadsOnTheBackground() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { rule.onAllNodesWithText("Лицензия").fetchSemanticsNodes().isNotEmpty() }
            val word = rule.onNodeWithText("Лицензия").fetchSemanticsNode().boundsInWindow
            // onActivity runs its block on the main thread before returning, so picture is
            // assigned by the time it is read.
            lateinit var picture: Bitmap
            scenario.onActivity { val decor = it.window.decorView
                picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) } }
            // The background is the pixel one left of the word's bounds, at their vertical centre.
            val background = picture.getPixel(word.left.toInt() - 1, word.center.y.toInt())
            // The largest contrast between any pixel inside the word's bounds and that background
            // must reach 3.0. A pixel equal to the background scores 1.0 and white on black scores
            // 21, so one well-drawn glyph pixel is enough.
            val contrast = (word.top.toInt() until word.bottom.toInt()).maxOf { y ->
                (word.left.toInt() until word.right.toInt()).maxOf { x -> ColorUtils.calculateContrast(picture.getPixel(x, y), background) }
            }
            assertTrue("contrast $contrast", contrast >= 3.0)
        }
    }

    /** Waits running the main looper, where the results of the IO threads come back. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(WAIT_BOUND_MS) { rule.waitForIdle(); condition() }

    /**
     * Opens the sheet from the screen's button, waits for it to compose and types the password
     * into its only field.
     */
    private fun signInWith(password: String) {
        // The button is enabled once the users are loaded and one is chosen.
        waitFor { rule.onAllNodes(hasText("Войти") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Войти").onLast().performClick()
        // Letting the sheet settle makes its text field exist before input is sent.
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).performTextInput(password)
        // The sheet's own button, drawn over the screen's.
        rule.onAllNodesWithText("Войти").onLast().performClick()
    }
}
