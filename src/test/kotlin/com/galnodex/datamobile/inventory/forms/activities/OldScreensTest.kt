/*
 * Starts the older View screens under Robolectric and checks what they show and save. Each test
 * sets the static DMSettings, Core and SQLiteDB state the screens read, and builds an activity
 * from an intent. It then feeds the activity clicks, key events, scanner results, broadcasts or
 * touches, and polls the main looper until the background work shows. That static state outlives a
 * test. setUp resets the context and the database connection, and the finally blocks reset
 * scanners, readers and the exchange type. Local FTP and HTTP servers on free ports play the
 * exchange servers. The helpers at the end navigate to a main section or settings page, lay out
 * the window, tap by coordinates and collect the texts of a view tree.
 */
package com.galnodex.datamobile.inventory.forms.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.example.scandemo.SerialPort
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.core.DMCameraScanner
import com.galnodex.datamobile.inventory.core.PrinterManagerImplTest
import com.galnodex.datamobile.inventory.core.PrinterService
import com.galnodex.datamobile.inventory.core.saas.SaasErrorState
import com.galnodex.datamobile.inventory.core.saas.ui.WarningSaasActivity
import com.galnodex.datamobile.inventory.data.LocalRepositories
import com.galnodex.datamobile.inventory.forms.fragments.InventoryFragment
import com.galnodex.datamobile.inventory.forms.fragments.InventoryLogTaskFragment
import com.galnodex.datamobile.inventory.forms.fragments.OwnersFragment
import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment
import com.galnodex.datamobile.inventory.helpers.Constants
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.DMLicType
import com.galnodex.datamobile.inventory.helpers.LoadDataService
import com.galnodex.datamobile.inventory.helpers.LoadHelper
import com.galnodex.datamobile.inventory.helpers.Licensing
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.Barcode
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.ItemMainSidebar
import com.galnodex.datamobile.inventory.objects.Left
import com.galnodex.datamobile.inventory.objects.Owner
import com.galnodex.datamobile.inventory.objects.Place
import com.galnodex.datamobile.inventory.objects.User
import com.galnodex.datamobile.inventory.terminals.DMScanners
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.dmelements.views.DMSwitchView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.rscja.deviceapi.RFIDWithUHFUART
import com.rscja.deviceapi.entity.UHFTAGInfo
import com.sun.net.httpserver.HttpServer
import java.io.BufferedReader
import java.io.File
import java.io.StringReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.Charset
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockftpserver.core.command.Command
import org.mockftpserver.core.command.CommandNames
import org.mockftpserver.core.session.Session
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.command.RetrCommandHandler
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The older View screens started as Android starts them: an intent, the activity lifecycle, the
 * layout inflated from the app's resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs before every test and ahead of any activity, so the first screen reads this context and
     * opens a fresh connection.
     */
    @Before
    fun setUp() {
        // App (the manifest's Application) is not created here; the old code reads its context.
        App.context = app
        // The old code keeps its database open in a static; a connection left from an earlier test
        // would still point at that test's file, so each test opens its own.
        SQLiteDB.closeDBConnection()
    }

    @Test
    fun warningScreenShowsTheMessageItWasStartedWith() {
        val intent = Intent(app, WarningSaasActivity::class.java)
            .putExtra("SAAS_ERROR_STATE", SaasErrorState(false, "Лицензия не найдена"))

        // setup() takes the activity through create, start, post-create, resume and visible. The
        // layout is therefore inflated and attached before findViewById runs.
        val activity = Robolectric.buildActivity(WarningSaasActivity::class.java, intent).setup().get()

        val message = activity.findViewById<TextView>(R.id.saasWarningMessage)!!
        assertEquals("Лицензия не найдена", message.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.btnCheckLicense)!!.visibility)
    }

    @Test
    fun licenceCheckFromTheWarningScreenIsRefusedWithoutALicenceServer() {
        // Filled-in client settings, but no licence server address: the check cannot pass.
        DMSettings.merchantId = "1001"
        DMSettings.terminalName = "T1"
        DMSettings.DeviceID = "device-1"
        DMSettings.saasToken = ""
        // With an empty token and an empty server address, the licence check has nowhere to ask.
        DMSettings.saasServerUrl = ""
        val intent = Intent(app, WarningSaasActivity::class.java)
            .putExtra("SAAS_ERROR_STATE", SaasErrorState(false, "Лицензия не найдена"))
        val activity = Robolectric.buildActivity(WarningSaasActivity::class.java, intent).setup().get()

        // The check answers through a toast that appears later. The loop below idles the main
        // looper and sleeps 20 ms per round until a toast exists or WAIT_BOUND_MS has passed. A
        // timeout is left to the text assertion after the loop.
        activity.findViewById<Button>(R.id.btnCheckLicense)!!.performClick()
        val deadline = System.currentTimeMillis() + WAIT_BOUND_MS
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(app.getString(R.string.error_remote_server_saas_request_license), ShadowToast.getTextOfLatestToast())
        // The screen stays open for another try.
        assertTrue(!activity.isFinishing)
        // Runs whatever the check posted after its toast, so the button state read next is the
        // final one.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Button>(R.id.btnCheckLicense)!!.isEnabled)
    }

    @Test
    fun settingsScreenListsItsSettingsGroups() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java))
            .setup().get()
        // Idles the main looper so that the posted fill of the list has run before its children
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<ViewGroup>(R.id.lvSetting)!!
        // Only direct children that are TextViews count. The collected list is passed as the
        // assertion message, so a failure shows what was listed.
        val texts = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.res_settings_item_common)))
    }

    @Test
    fun inventoryScreenOffersToContinueOnceTheLogHoldsAScan() {
        // SettingsActivity only hosts the fragment here. setFragment puts InventoryFragment in
        // under the tag INVENTORY.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java))
            .setup().get()

        val fragment = InventoryFragment()
        activity.setFragment(fragment, null, "INVENTORY", false)
        shadowOf(Looper.getMainLooper()).idle()
        // The button text comes from work done off the main looper, so awaitText polls for it.
        // With an empty log, the button offers to start and the stop button stays hidden.
        val start = awaitText(activity.findViewById<Button>(R.id.btnStartInventory)!!)
        assertEquals(app.getString(R.string.res_inventory_start), start)
        assertEquals(View.GONE, activity.findViewById<Button>(R.id.btnStopInventory)!!.visibility)

        // One scanned art in the inventory log, then the screen is refreshed.
        SQLiteDB.getInstance().execSQL("INSERT INTO Logs(Barcode, Art_Code, Qty) VALUES ('1234567890000', '1', 1)")
        val button = activity.findViewById<Button>(R.id.btnStartInventory)!!
        // The text is emptied so that awaitText waits for the text the refresh sets. Otherwise it
        // would return the old start text at once.
        button.text = ""
        // Recounts the log. With one row, the button offers to continue and the stop button is
        // shown.
        fragment.updateData()
        assertEquals(app.getString(R.string.res_inventory_continue), awaitText(button))
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.btnStopInventory)!!.visibility)
    }

    @Test
    fun inventoryUnloadToFtpClearsTheLogOnlyOnceTheServerHasTheFile() {
        val out = "/DataMobileInventory/device-1/out"
        // The out folder of device-1 starts read-only, so any upload into it is refused.
        val files = UnixFakeFileSystem().apply { add(DirectoryEntry("/")); add(DirectoryEntry(out).apply { setPermissionsFromString("r-xr-xr-x") }) }
        // Port 0 takes a free port, and useOldFtpExchange reads it back after start().
        val server = FakeFtpServer().apply { fileSystem = files; addUserAccount(UserAccount("user", "pass", "/")); serverControlPort = 0; start() }
        try {
            useOldFtpExchange(server)
            SQLiteDB.getInstance().execSQL("INSERT INTO Logs(Barcode, Art_Code, Qty) VALUES ('1234567890000', '1', 1)")
            // The row count before the unload, compared with the count after the refused upload.
            val logged = DatabaseUtils.queryNumEntries(SQLiteDB.getInstance(), "Logs")
            val main = openMainSection(Enums.MainSidebarMenu.INVENTORY)
            val stop = main.findViewById<Button>(R.id.btnStopInventory)!!
            // The stop button is shown once the log has a scan.
            awaitTrue { stop.visibility == View.VISIBLE }

            // The server refuses the file: the scans stay on the device.
            val before = ShadowDialog.getLatestDialog()
            stop.performClick()
            // Waits for a newer dialog that is no longer showing, which means the unload has
            // finished with it.
            awaitTrue { ShadowDialog.getLatestDialog()?.let { it !== before && !it.isShowing } == true }
            // The refused upload leaves every row in Logs.
            assertEquals(logged, DatabaseUtils.queryNumEntries(SQLiteDB.getInstance(), "Logs"))

            // Once it takes the file, the log is sent and cleared.
            (files.getEntry(out) as DirectoryEntry).setPermissionsFromString("rwxrwxrwx")
            // The same button is clicked again, now that the folder is writable.
            stop.performClick()
            // Waits until the log is empty, which the test expects only after the server has the
            // file.
            awaitTrue { DatabaseUtils.queryNumEntries(SQLiteDB.getInstance(), "Logs") == 0L }
            // single() demands exactly one file, so the refused first try left nothing behind. The
            // bytes are read as UTF-8.
            val sent = (files.listFiles(out).single() as FileEntry).createInputStream().readBytes().toString(Charsets.UTF_8)
            // The log row appears after a CRLF as 1;1; followed by the barcode. The whole file
            // text is the failure message.
            assertTrue(sent, sent.contains("\r\n1;1;1234567890000;"))
        } finally {
            // Stops the server and puts TypeOffline back to 0. DMSettings is static, so later
            // tests would otherwise inherit this exchange type.
            server.stop()
            DMSettings.TypeOffline = 0
        }
    }

    // --- The start path: splash, login, main screen ---

    @Test
    fun splashScreenReadsTheDeviceAndItsLicenceThenOpensLogin() {
        // The permissions are granted before the splash starts, so its permission checks pass and
        // it goes on to read the device and licence.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
        // A marker value: the assertion after the splash shows that the splash replaced the device
        // id.
        DMSettings.DeviceID = "DEFAULT_ID"
        val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
            .setup().get()

        assertTrue(activity.findViewById<View>(R.id.btnSplashCheckPermissions) != null)
        // The splash starts the next screen once its work ends. peek leaves the intent in place
        // for the next line to take.
        awaitTrue { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(DMSettings.DeviceID != "DEFAULT_ID")
        // No licence file: demo mode.
        assertEquals(DMLicType.LicenseState.NOT_FOUND, DMLicType.DM_LICENSE_STATE)
        assertTrue(DMLicType.DM_DEMO)
    }

    @Test
    fun loginScreenShowsTheLicenceStateAndLetsTheFirstUserInWithItsPassword() {
        DMSettings.DeviceID = "device-1"
        // Loads the licence state from storage before the login screen reads it. With no licence
        // file, the state is not found.
        Licensing.initLicenseFromFile()
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java))
            .setup().get()

        val licence = activity.findViewById<TextView>(R.id.tvLoginLicInfo)!!.text.toString()
        assertTrue(licence, licence.contains(app.getString(R.string.res_lic_not_found)))
        assertTrue(licence, licence.contains(app.getString(R.string.title_device_id_with_prefix, "device-1")))
        // The first start makes the administrator, who has no password.
        val users = activity.findViewById<Spinner>(R.id.spnrLoginUsers)!!
        // The users are loaded in the background, so the spinner's adapter appears later.
        awaitTrue { users.adapter != null }
        assertEquals("Admin", (users.selectedItem as User).login)

        val password = activity.findViewById<EditText>(R.id.etLoginPassword)!!
        // A wrong password starts no activity and shows the incorrect-password text.
        password.setText("1234")
        activity.findViewById<Button>(R.id.btnLoginEnter)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(shownTexts(activity.window.decorView).contains(app.getString(R.string.res_password_incorrect)))

        // The administrator made on first start has no password, so an empty field lets it in.
        // MainActivity is started and becomes the current user's screen.
        password.setText("")
        activity.findViewById<Button>(R.id.btnLoginEnter)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Admin", DMSettings.CURRENT_USER.login)
    }

    @Test
    fun mainScreenListsItsSectionsAndOpensTheOneChosen() {
        DMSettings.DeviceID = "device-1"
        // Set before the screen is built, because the header shows the current user's name.
        DMSettings.CURRENT_USER = User().apply { code = "1"; login = "Admin"; name = "Администратор"; isAdmin = true }
        // Inserted before the screen opens, so the owners list loaded later contains this owner.
        Owner().apply { Code = "M1"; Barcode = "2000000000011"; Name = "Склад на Садовой" }.insert()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Администратор", activity.findViewById<TextView>(R.id.textUserCategory)!!.text.toString())
        val sidebar = activity.findViewById<ListView>(R.id.listSidebar)!!
        // getView builds each row on demand, so rows that are not on screen are read too.
        val sections = (0 until sidebar.adapter.count).map {
            (sidebar.adapter.getView(it, null, sidebar).findViewById<TextView>(R.id.SidebarText)).text.toString()
        }
        assertEquals(app.getString(R.string.res_sidebar_item_inventory), sections[0])
        // The inventory section comes first and is the one shown on opening.
        assertTrue(activity.currentFragment is InventoryFragment)

        // The owners section is found by item type rather than by position.
        val owners = (0 until sidebar.adapter.count)
            .first { (sidebar.adapter.getItem(it) as ItemMainSidebar).ItemType == Enums.MainSidebarMenu.OWNERS }
        // performItemClick with no view calls the list's item click listener the way a tap on that
        // row would.
        sidebar.performItemClick(null, owners, owners.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is OwnersFragment)
        val list = activity.findViewById<ListView>(R.id.lvOwners)!!
        // The rows load in the background, and awaitRowTexts waits for a non-empty adapter.
        val rows = awaitRowTexts(list)
        assertTrue(rows.toString(), rows.contains("Склад на Садовой"))
    }

    @Test
    fun loadScreenOffersTheNextLoadWhenTheLoadEndedWhileTheAppWasInTheBackground() {
        // asked opens when the client requests the file. gate holds the server's answer until the
        // test releases it.
        val asked = CountDownLatch(1)
        val gate = CountDownLatch(1)
        val files = UnixFakeFileSystem().apply { add(DirectoryEntry("/"))
            // One article line sits in the in folder of device-1, after a "+" first line.
            add(FileEntry("/DataMobileInventory/device-1/in/arts.txt", "+\n+;A7;4601234567893;1;1;1;Chair;Leather;E229AC5885608D9F6118AC17\n")) }
        val server = FakeFtpServer().apply { fileSystem = files; addUserAccount(UserAccount("user", "pass", "/")); serverControlPort = 0
            // A slow server: the file comes once the user has left the app.
            setCommandHandler(CommandNames.RETR, object : RetrCommandHandler() {
                // Runs on the server's thread. It signals the request, blocks until released, then
                // sends the file as usual.
                override fun handle(command: Command, session: Session) { asked.countDown(); gate.await(); super.handle(command, session) }
            })
            start() }
        // The service is made on bind and destroyed on the last unbind, as Android does.
        System.setProperty("robolectric.bindRealServices", "true")
        try {
            useOldFtpExchange(server)
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            // The load page's first child is the button that starts the load. Its second child is
            // checked once the app returns.
            val page = openMainSection(Enums.MainSidebarMenu.LOAD, controller).currentFragment.requireView() as ViewGroup
            val load = page.getChildAt(0) as Button
            load.performClick()
            // Fails if the request does not arrive within WAIT_BOUND_MS.
            assertTrue(asked.await(WAIT_BOUND_MS, TimeUnit.MILLISECONDS))
            // Moves the screen to the background while the server still holds the file.
            controller.pause().stop()
            // The download now finishes while the app is in the background.
            gate.countDown()
            val loaded = File(LocalRepositories.provideStorageRepository(app).inPath(), "arts.txt")
            // Waits until the article is saved and the downloaded file is removed from the local
            // in folder.
            awaitTrue { Art.getByCode("A7") != null && !loaded.exists() }
            // The load's closing lines follow the file's removal.
            awaitTrue { !LoadDataService.isLoading }

            // Back in the foreground, the page must let the user load again.
            controller.start().resume()
            awaitTrue { load.isEnabled }
            assertEquals(View.GONE, page.getChildAt(1).visibility)
        } finally {
            // Clears the property for later tests. It then opens the gate in case the test failed
            // before doing so, which keeps the server thread from staying blocked, and stops the
            // server.
            System.clearProperty("robolectric.bindRealServices")
            gate.countDown()
            server.stop()
            DMSettings.TypeOffline = 0
        }
    }

    // --- Screens opened from the others ---

    @Test
    fun choiceScreenListsOwnersAndReturnsTheOneScanned() {
        DMSettings.DeviceID = "device-1"
        Owner().apply { Code = "C7"; Barcode = "2000000000073"; Name = "Бухгалтерия" }.insert()
        // With CHOICE_OWNER, the screen lists owners and returns the chosen one's code.
        val intent = Intent(app, ChoiceItemActivity::class.java)
            .putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_OWNER)
        val activity = Robolectric.buildActivity(ChoiceItemActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.res_inventory_do_enter_owner), activity.toolbar.title.toString())
        // The title, set once, scrolls rather than being cut off.
        val title = (0 until activity.toolbar.childCount).map { activity.toolbar.getChildAt(it) }
            .single { it is TextView && it.text == activity.toolbar.title } as TextView
        assertTrue(title.ellipsize == TextUtils.TruncateAt.MARQUEE && title.isSelected)
        val list = activity.findViewById<ListView>(R.id.lvChoiceItems)!!
        awaitTrue { list.adapter != null && list.adapter.count > 0 }

        // A scanned owner barcode picks that owner. The screen finishes with RESULT_OK and the
        // owner's code in OwnerCode.
        activity.ResultFromScanner(BarcodeArgs("2000000000073"))
        awaitTrue { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("C7", shadowOf(activity).resultIntent.getStringExtra("OwnerCode"))
    }

    @Test
    fun choiceScreenTakesTheBarcodeAKeyboardScannerTypesAfterAKeyTypedByHand() {
        DMSettings.DeviceID = "device-1"
        // The settings are loaded, SCANNER_CURSOR is turned on, and the settings are saved before
        // the screen starts.
        DMSettings.Initialization(app)
        DMSettings.SCANNER_CURSOR = true
        DMSettings.saveSettings()
        Owner().apply { Code = "C8"; Barcode = "2000000000080"; Name = "Касса" }.insert()
        val intent = Intent(app, ChoiceItemActivity::class.java)
            .putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_OWNER)
        try {
            val activity = Robolectric.buildActivity(ChoiceItemActivity::class.java, intent).setup().get()

            // One key typed by hand, then, seconds later, the scanner types the barcode and Enter.
            activity.dispatchKeyEvent(KeyEvent(1000, 1000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5, 0))
            ("2000000000080".map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER).forEachIndexed { i, key ->
                activity.dispatchKeyEvent(KeyEvent(5000L + i, 5000L + i, KeyEvent.ACTION_DOWN, key, 0))
            }
            // The hand-typed 5 has event time 1000 ms, four seconds before the scanned keys at
            // 5000 ms and after. The result C8 shows the 5 was not taken into the barcode. Each
            // digit key is KEYCODE_0 plus its digit, since the digit key codes are consecutive;
            // for example, '8' gives KEYCODE_8.
            awaitTrue { activity.isFinishing }
            assertEquals("C8", shadowOf(activity).resultIntent.getStringExtra("OwnerCode"))
        } finally {
            // Reset in memory so that later tests read keys as usual.
            DMSettings.SCANNER_CURSOR = false
        }
    }

    @Test
    fun rfidSettingsScreenShowsTheSavedSettingsAndSavesTheChangedOne() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // These values are saved before the screen opens, so its spinners and field show them.
        DMSettings.RFID_READ_BANK = Enums.RFIDBanks.EPC
        DMSettings.RFID_WRITE_BANK = Enums.RFIDBanks.USER
        DMSettings.RFID_WRITE_DATA = Enums.RFIDWriteData.Name
        DMSettings.RFID_WRITE_PASSWORD = "00000000"
        DMSettings.saveSettings()
        val activity = Robolectric.buildActivity(SettingsRFD8500Activity::class.java, Intent(app, SettingsRFD8500Activity::class.java))
            .setup().get()

        val readBank = activity.findViewById<Spinner>(R.id.spnrRFIDSettingsReadBank)!!
        assertEquals("EPC", readBank.selectedItem.toString())
        assertEquals("USER", activity.findViewById<Spinner>(R.id.spnrRFIDSettingsWriteBank)!!.selectedItem.toString())
        assertEquals("Наименование", activity.findViewById<Spinner>(R.id.spnrRFIDSettingsWriteData)!!.selectedItem.toString())
        assertEquals("00000000", activity.findViewById<EditText>(R.id.etRFIDSettingsWritePassword)!!.text.toString())
        assertTrue(shownTexts(activity.window.decorView).containsAll(listOf(R.string.res_settings_rfid_write_password,
            R.string.res_settings_rfid_read_bank, R.string.res_settings_rfid_write_bank, R.string.res_settings_rfid_write_data).map(app::getString)))

        // Only the read bank is changed. Saving must write it and keep the other values.
        readBank.setSelection(3) // TID
        activity.findViewById<View>(R.id.fbSaveRFIDSettings)!!.performClick()
        // Saving finishes the screen at once, without any looper idling.
        assertTrue(activity.isFinishing)
        assertEquals(Enums.RFIDBanks.TID, DMSettings.RFID_READ_BANK)
        // What was not touched stays as it was.
        assertEquals(Enums.RFIDWriteData.Name, DMSettings.RFID_WRITE_DATA)
        assertEquals(Enums.RFIDBanks.USER, DMSettings.RFID_WRITE_BANK)
    }

    @Test
    fun printerResultIsShownOnTheScreenInFront() {
        DMSettings.DeviceID = "device-1"
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java))
            .setup().get()

        // The printer service's result broadcast, carrying isOk and a message. Idling the main
        // looper delivers it to the screen in front.
        app.sendBroadcast(Intent(PrinterService.ACTION).putExtra("isOk", true).putExtra("message", "Этикетка напечатана"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shownTexts(activity.window.decorView).contains("Этикетка напечатана"))
    }

    /**
     * For this test, the printer device shadow from PrinterManagerImplTest takes the real device's
     * place.
     */
    @Test
    @Config(shadows = [PrinterManagerImplTest.ShadowPrinterDevice::class])
    fun printingSettingsOfferTheShippedTemplateThatTheDrawersPrintFillsAndSendsToThePrinter() {
        // BLUETOOTH_CONNECT is granted as well, for the paired-device list and the printer socket.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT
        )
        // The default adapter is switched on with one paired device, which the printer dialog
        // lists.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // The splash makes the app's folders.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup().get()
        awaitTrue { shadowOf(splash).peekNextStartedActivity() != null }
        // Loads article A7 straight into the database with its barcode, name, second text and tag.
        LoadHelper.loadArts(BufferedReader(StringReader("+\n+;A7;4601234567893;1;1;1;Стул офисный;Кожа;E229AC5885608D9F6118AC17\n")), null)

        val settings = openSettingsItem(R.string.res_settings_item_printing)
        val templates = settings.findViewById<Spinner>(R.id.spnrPrinterTemplates)!!
        // The template list fills once the templates are copied, so the test waits for it.
        awaitTrue { templates.adapter != null && templates.adapter.count > 0 }
        assertEquals("Label_alpha.prn", templates.selectedItem.toString())
        assertTrue(shownTexts(settings.window.decorView).containsAll(listOf(
            app.getString(R.string.title_settings_print_template), app.getString(R.string.title_settings_default_printer))))
        settings.findViewById<Button>(R.id.btnChangePrinter)!!.performClick()
        // Picks the first and only paired device in the dialog's list.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvBtDevices).performItemClick(null, 0, 0)
        settings.findViewById<View>(R.id.fbSavePrintingSettings)!!.performClick()
        // Reloads the settings from storage, so the assertions check what was saved rather than
        // what is in memory.
        DMSettings.Initialization(app)
        assertEquals("Label_alpha.prn", DMSettings.PrnMask)
        assertEquals("00:11:22:33:44:55", DMSettings.BTId)

        val main = openMainSection(Enums.MainSidebarMenu.PRINT)
        // Scanning the article's barcode shows its data on the print page.
        main.ResultFromScanner(BarcodeArgs("4601234567893"))
        awaitTrue { laidOutTexts(main).contains("Стул офисный") }
        // Two copies are asked for, which the label is expected to carry as PRINT 2.
        main.findViewById<EditText>(R.id.etPrintingCount)!!.setText("2")
        main.findViewById<View>(R.id.fbPrintingSend)!!.performClick()
        // Robolectric records started services instead of running them. The test waits for the
        // recorded intent and then starts the service itself.
        awaitTrue { shadowOf(app).peekNextStartedService() != null }
        // create() and then startCommand(0, 1) hand the service the recorded intent.
        val service = Robolectric.buildService(PrinterService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        try {
            // The bytes written to the printer's socket are read through the shadow's output sink.
            val sink = Shadow.extract<ShadowBluetoothSocket>(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
            val label = StringBuilder()
            // Appends whatever has arrived, decoded as Windows-1251, until the label's PRINT
            // command is in.
            awaitTrue { label.append(String(ByteArray(sink.available()).also { sink.read(it) }, Charset.forName("Windows-1251"))).contains("PRINT") }
            // The item's fields stand in the label program in place of the template's @…@ fields.
            assertTrue(label.toString(), label.contains("\"Стул офисный\"") && label.contains("\"4601234567893\"") &&
                label.contains("\"Кожа\"") && label.contains("PRINT 2") && !label.contains("@"))
        } finally {
            // The service is destroyed even when the label check fails.
            service.destroy()
        }
    }

    @Test
    fun printingSettingsSavedBeforeAnyTemplateIsListedKeepTheSavedTemplate() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // The template is saved before the page opens, while no template is listed yet.
        DMSettings.PrnMask = "TSC_Alpha_invent.prn"
        DMSettings.saveSettings()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.lvSetting)!!
        // The printing item is found by the texts of its row.
        val position = (0 until list.adapter.count).first { shownTexts(list.adapter.getView(it, null, list)).contains(app.getString(R.string.res_settings_item_printing)) }
        list.performItemClick(null, position, position.toLong())
        // The page is shown; its template list, filled once the templates are copied, is still empty.
        activity.supportFragmentManager.executePendingTransactions()
        // Only the timeout is changed before saving.
        activity.findViewById<EditText>(R.id.etSettingsPrinterTimeoutValue)!!.setText("30")
        activity.findViewById<View>(R.id.fbSavePrintingSettings)!!.performClick()

        DMSettings.Initialization(app)
        // The still-empty template list did not overwrite the saved template.
        assertEquals("TSC_Alpha_invent.prn", DMSettings.PrnMask)
        assertEquals(30, DMSettings.PRINTER_CONNECTION_TIMEOUT)
    }

    @Test
    fun printingSettingsKeepTheTimeoutWhenTheTypedOneIsNoNumber() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // 15 is saved as the value that must survive.
        DMSettings.PRINTER_CONNECTION_TIMEOUT = 15
        DMSettings.saveSettings()

        val settings = openSettingsItem(R.string.res_settings_item_printing)
        // 99999999999 is above the largest Int, 2147483647, so it does not parse as an Int and the
        // saved 15 stays.
        settings.findViewById<EditText>(R.id.etSettingsPrinterTimeoutValue)!!.setText("99999999999")
        settings.findViewById<View>(R.id.fbSavePrintingSettings)!!.performClick()
        DMSettings.Initialization(app)
        assertEquals(15, DMSettings.PRINTER_CONNECTION_TIMEOUT)
    }

    @Test
    fun printingScreenDropsTheShownItemWhenTheNextBarcodeIsNotFound() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        LoadHelper.loadArts(BufferedReader(StringReader("+\n+;A7;4601234567893;1;1;1;Стул офисный;Кожа;E229AC5885608D9F6118AC17\n")), null)
        val main = openMainSection(Enums.MainSidebarMenu.PRINT)
        main.ResultFromScanner(BarcodeArgs("4601234567893"))
        // Laying the screen out lets the item's name appear among its texts.
        awaitTrue { laidOutTexts(main).contains("Стул офисный") }

        // An unknown barcode says so and leaves no item to print under its label.
        main.ResultFromScanner(BarcodeArgs("4600000000000"))
        // Once no item is shown, the send button is hidden.
        awaitTrue { main.findViewById<View>(R.id.fbPrintingSend)!!.visibility == View.GONE }
        // The not-found dialog names the scanned barcode.
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.res_art_bc_not_found, "4600000000000")))
    }

    @Test
    fun cameraScannerShowsTheCameraViewAndReturnsTheDecodedBarcode() {
        DMSettings.DeviceID = "device-1"
        // setup() adds the camera view as the first child of the toolbar frame.
        val activity = Robolectric.buildActivity(DMCameraScanner::class.java, Intent(app, DMCameraScanner::class.java))
            .setup().get()

        assertEquals(app.getString(R.string.res_do_scan_bc), activity.toolbar.title.toString())
        val frame = activity.findViewById<RelativeLayout>(R.id.relScannerToolbar)!!
        assertTrue(frame.getChildAt(0) is ZXingScannerView)

        // A decoded EAN-13 result finishes the screen with RESULT_OK and the decoded text in the
        // barcode extra.
        activity.handleResult(Result("4601234567893", null, null, BarcodeFormat.EAN_13))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("4601234567893", shadowOf(activity).resultIntent.getStringExtra("barcode"))
    }

    // --- Lists, filters and settings pages of the older screens ---

    @Test
    fun logAndTaskListShowsTheScannedLogsOnceItsFilterIsSet() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // Filters are turned on and saved before the screen opens.
        DMSettings.INVENTORY_ShowFilters = true
        DMSettings.saveSettings()
        // A barcode row for article 1 and a log row for the same barcode give the log one scan.
        SQLiteDB.getInstance().execSQL("INSERT INTO Barcodes(barcode, isRfid, artId) VALUES ('1234567890000', 0, '1')")
        SQLiteDB.getInstance().execSQL("INSERT INTO Logs(Barcode, Art_Code, Qty) VALUES ('1234567890000', '1', 1)")
        val activity = Robolectric.buildActivity(InventoryActivity::class.java, Intent(app, InventoryActivity::class.java))
            .setup().get()

        // Opens the log/task view, and idling shows its fragment.
        activity.findViewById<Button>(R.id.btnInventoryShowLogTask)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val filter = activity.findViewById<Spinner>(R.id.spnrInventoryLogTaskCurrentFilter)!!
        // The log filter is the first one chosen.
        assertEquals(app.getString(R.string.subtitle_inventory_filter_log), filter.selectedItem.toString())
        val list = activity.findViewById<ListView>(R.id.lvInventoryLogTask)!!
        val rows = awaitRowTexts(list)
        assertTrue(rows.toString(), rows.contains("Компьютерный стол (ДЕМО)"))
    }

    @Test
    fun logAndTaskButtonOfTheSidePanelShowsTheLogAndClosesThePanel() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        DMSettings.INVENTORY_ShowFilters = true
        DMSettings.saveSettings()
        val activity = Robolectric.buildActivity(InventoryActivity::class.java, Intent(app, InventoryActivity::class.java))
            .setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerInventory)!!
        // The place field shows its hint.
        assertEquals(app.getString(R.string.res_place), activity.findViewById<EditText>(R.id.etSidebarInventoryPlace)!!.hint)

        // The toolbar's menu button opens the place/owner panel, which offers the log/task view;
        // the panel closes over the list.
        openLogTask(activity)
        // The log/task fragment has replaced the scan view.
        assertTrue(activity.currentFragment is InventoryLogTaskFragment)
        assertTrue(!drawer.isDrawerVisible(Gravity.RIGHT))
    }

    /**
     * Russian resources on a 360 by 640 dp screen, where the toolbar buttons show their words.
     */
    @Test
    @Config(qualifiers = "ru-w360dp-h640dp")
    fun inventoryToolbarAndClearButtonsShowTheirWordsAndTappingAWordDoesItsJob() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // With Ignore, the place may be cleared.
        DMSettings.INVENTORY_ChangePlace = Enums.WarningType.Ignore
        // The current place is set in memory only, before the screen reads it.
        DMSettings.INVENTORY_CURRENT_PLACE = Place().apply { Code = "P1"; Name = "Кабинет 12" }
        val activity = Robolectric.buildActivity(InventoryActivity::class.java, Intent(app, InventoryActivity::class.java))
            .setup().get()
        // Lets the screen finish its posted and drawn work before anything is tapped.
        settle(activity)

        // At 360dp the toolbar's buttons show their words: Поиск opens the search field, Меню the side panel.
        tap(activity, shownWord(activity.toolbar, R.string.res_search))
        assertTrue(activity.toolbar.menu.findItem(R.id.action_inventory_search_bc).isActionViewExpanded)
        // Closes the search so the menu word can be tapped next.
        activity.toolbar.collapseActionView()
        settle(activity)
        tap(activity, shownWord(activity.toolbar, R.string.res_menu))
        settle(activity)
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerInventory)!!.isDrawerOpen(Gravity.RIGHT))

        // The word on the place's clear button reaches the button under it.
        val place = activity.findViewById<EditText>(R.id.etSidebarInventoryPlace)!!
        assertEquals("Кабинет 12", place.text.toString())
        // The word is looked for within the clear button's parent. Tapping its middle must reach
        // the button under it and clear the place.
        tap(activity, shownWord(activity.findViewById<View>(R.id.btnSidebarInventoryClearPlace)!!.parent as View, R.string.res_clear))
        assertEquals("", place.text.toString())
        // Clearing also drops the current place from the settings.
        assertNull(DMSettings.INVENTORY_CURRENT_PLACE)
    }

    @Test
    fun placeThatMayNotBeChangedStaysWhenItsClearButtonIsPressed() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // Error forbids changing the place, and it is saved before the screen reads it.
        DMSettings.INVENTORY_ChangePlace = Enums.WarningType.Error
        DMSettings.saveSettings()
        DMSettings.INVENTORY_CURRENT_PLACE = Place().apply { Code = "P1"; Name = "Кабинет 12" }
        val activity = Robolectric.buildActivity(InventoryActivity::class.java, Intent(app, InventoryActivity::class.java))
            .setup().get()

        // performClick on the button itself, so only the rule can stop the clear.
        activity.findViewById<View>(R.id.btnSidebarInventoryClearPlace)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the setting and the field keep the place.
        assertEquals("P1", DMSettings.INVENTORY_CURRENT_PLACE?.Code)
        assertEquals("Кабинет 12", activity.findViewById<EditText>(R.id.etSidebarInventoryPlace)!!.text.toString())
    }

    @Test
    fun rfidSearchFromTheLogTracksTheTagOfTheItem() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        DMSettings.INVENTORY_ShowFilters = true
        DMSettings.DEVICE_RFID = "ChainWay"
        // The trigger key the reader answers to, pressed further below.
        DMSettings.RFIDKEY = KeyEvent.KEYCODE_F8
        DMSettings.saveSettings()
        LoadHelper.loadArts(BufferedReader(StringReader("+\n+;A7;4601234567893;1;1;1;Стул офисный;Кожа;E229AC5885608D9F6118AC17\n")), null)
        // With no reader yet, the screen connects a new one.
        Core.RFID = null
        try {
            val activity = Robolectric.buildActivity(InventoryActivity::class.java, Intent(app, InventoryActivity::class.java))
                .setup().get()
            // Waits until the reader reports that it is connected.
            awaitTrue { Core.RFID.IsRFIDConnected }
            openLogTask(activity)
            // Остаток lists what is still to be found; the row's menu offers the tag search.
            activity.findViewById<Spinner>(R.id.spnrInventoryLogTaskCurrentFilter)!!.setSelection(1)
            awaitTrue { laidOutTexts(activity).contains("Стул офисный") }
            val rows = activity.findViewById<ListView>(R.id.lvInventoryLogTask)!!
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { shownTexts(it).contains("Стул офисный") }
                .findViewById<View>(R.id.imgBtnAdapterInventoryLogTaskMenu).performClick()
            // The row menu opens as a popup whose content is a list of menu items.
            val menu = (shadowOf(app).latestPopupWindow.contentView as? ListView)!!
            // The search entry is found by its title.
            val find = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == "Найти RFID-метку" }
            menu.performItemClick(null, find, find.toLong())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.currentFragment is SearchFragment)

            // The trigger starts the reader, which reads the item's tag near by.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F8))
            // Hands the reader one read of the item's tag. The percent below is what the search
            // screen shows for it.
            RFIDWithUHFUART.deliver(UHFTAGInfo("E229AC5885608D9F6118AC17", "-45,30"))
            val percent = activity.findViewById<TextView>(R.id.tvRFIDSearchPercent)!!
            // Waits for the read to move the shown percent off 0%.
            awaitTrue { percent.text.toString() != "0%" }
            assertEquals("56%", percent.text.toString())
        } finally {
            // Stops scanning and drops the reader, so later tests start without one.
            Core.RFID?.onStopRFIDScan()
            Core.RFID = null
        }
    }

    @Test
    fun articlesListFilterAndCardShowTheBarcodeApartFromTheRfidTag() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        LoadHelper.loadArts(BufferedReader(StringReader("+\n+;A7;4601234567893;1;1;1;Стул офисный;Кожа;E229AC5885608D9F6118AC17\n")), null)
        // The articles section, whose rows appear once the screen is laid out.
        val activity = openMainSection(Enums.MainSidebarMenu.ARTS)
        awaitTrue { laidOutTexts(activity).contains("Стул офисный") }
        // The barcode is shown with its label, apart from the tag.
        assertTrue(laidOutTexts(activity).contains("Штрихкод: 4601234567893"))

        // Opens the filter page from the toolbar.
        activity.toolbar.menu.performIdentifierAction(R.id.action_toolbar_arts_filter, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etArtFilterName)!!.setText("Стул")
        // The second entry of the tag filter is chosen, and saving writes both the name and the
        // entry's text to the settings.
        activity.findViewById<Spinner>(R.id.spnrArtFilterRfid)!!.setSelection(1)
        activity.findViewById<Button>(R.id.btArtFilterSave)!!.performClick()
        assertEquals("Стул", DMSettings.ArtFilterName)
        assertEquals("С RFID-меткой", DMSettings.ArtFilterRfid)
        // Clearing resets both to their defaults.
        activity.findViewById<Button>(R.id.btArtFilterClear)!!.performClick()
        assertEquals("", DMSettings.ArtFilterName)
        assertEquals("Все объекты", DMSettings.ArtFilterRfid)

        // Back in the list, the article opens its card, whose tabs list its barcode and its tag.
        activity.onBackPressed()
        awaitTrue { laidOutTexts(activity).contains("Стул офисный") }
        val rows = activity.findViewById<RecyclerView>(R.id.rvArts)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { shownTexts(it).contains("Стул офисный") }.performClick()
        // Once laid out, the card's tabs show the barcode and the tag as separate texts.
        awaitTrue { laidOutTexts(activity).containsAll(listOf("4601234567893", "E229AC5885608D9F6118AC17")) }
    }

    @Test
    fun stockSearchFindsAWriteOffReasonByNameAndByItsScannedCode() {
        DMSettings.DeviceID = "device-1"
        // A reason whose code can be scanned.
        Left().apply { code = "R7"; name = "Бой стекла" }.insert()
        val activity = openMainSection(Enums.MainSidebarMenu.LEFTS)
        val list = activity.findViewById<ListView>(R.id.lvLefts)!!
        // More than one row: the inserted reason plus the others already there.
        awaitTrue { list.adapter != null && list.adapter.count > 1 }

        // A submitted query filters by name, and only the inserted reason matches.
        activity.searchView.setQuery("стекла", true)
        awaitTrue { list.adapter.count == 1 }
        assertEquals("Бой стекла", (list.adapter.getItem(0) as Left).name)
        activity.searchView.setQuery("Брак", true)
        // Another name brings a reason with code "1" to the top.
        awaitTrue { (list.adapter.getItem(0) as Left).code == "1" }
        // A scanned label carries the reason's code.
        activity.ResultFromScanner(BarcodeArgs("R7"))
        // The scanned code replaces the query and leaves a single row.
        awaitTrue { (list.adapter.getItem(0) as Left).code == "R7" }
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun buttonsSettingsPageShowsTheKeysItBinds() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // The terminal name and scan key are saved, and the current vendor is set from the name.
        DMSettings.DEVICE = "Cruiser"
        DMSettings.SCANKEY = 139
        DMSettings.saveSettings()
        DMSettings.CurrentVendorScanner = DMScanners.getScannerByName(DMSettings.DEVICE)
        // Dropped so that the page builds the scanner for this terminal.
        Core.Scanner = null
        try {
            val activity = openSettingsItem(R.string.res_settings_item_buttons)
            val scan = activity.findViewById<TextView>(R.id.tvSettingButtonScan)!!
            assertEquals(View.VISIBLE, scan.visibility)
            // The page shows the key code it binds.
            assertEquals("Сканер: 139", scan.text.toString())
            val button = activity.findViewById<Button>(R.id.btnSettingButtonScan)!!
            assertEquals(View.VISIBLE, button.visibility)
            assertEquals(app.getString(R.string.res_settings_button_assign), button.text.toString())
        } finally {
            // Resets the scanner and vendor, so later tests use the universal one.
            Core.Scanner = null
            DMSettings.CurrentVendorScanner = DMScanners.Terminals.UNIVERSAL
        }
    }

    @Test
    fun scannerScreenShowsTheLabelTheCruiserEngineReadsOnTheTrigger() {
        // useTerminal saves the terminal with scan key 139 and drops any scanner object.
        useTerminal("Cruiser")
        try {
            val activity = openMainSection(Enums.MainSidebarMenu.SCANNER)
            // The trigger key goes down, then the label's bytes are delivered on the serial port
            // the engine reads.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 139))
            SerialPort.deliver("4601234567893".toByteArray())
            val shown = activity.findViewById<TextView>(R.id.tvTestScannerBarcode)!!
            // The scanner page shows the label.
            awaitTrue { shown.text.toString() == "4601234567893" }
        } finally {
            Core.Scanner = null
            DMSettings.CurrentVendorScanner = DMScanners.Terminals.UNIVERSAL
        }
    }

    @Test
    fun scannerScreenShowsEveryLabelTheMpticTerminalBroadcasts() {
        useTerminal("MPTIC")
        try {
            val activity = openMainSection(Enums.MainSidebarMenu.SCANNER)
            val shown = activity.findViewById<TextView>(R.id.tvTestScannerBarcode)!!
            // Two labels are sent in turn and each is awaited, so the second broadcast must show
            // as well as the first.
            for (label in listOf("4601234567893", "2000000000073")) {
                // An ordered broadcast with the action and the value extra the terminal sends.
                app.sendOrderedBroadcast(Intent("com.sim.action.SIMSCAN").putExtra("value", label), null)
                awaitTrue { shown.text.toString() == label }
            }
        } finally {
            Core.Scanner = null
            DMSettings.CurrentVendorScanner = DMScanners.Terminals.UNIVERSAL
        }
    }

    @Test
    fun soapConnectionCheckSendsTheCredentialsAndShowsTheServersAnswer() {
        // Port 0 on the loopback address takes a free port, and a backlog of 0 uses the system
        // default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val authorization = AtomicReference<String>()
        // Records the Authorization header and answers every request with a fixed SOAP envelope.
        server.createContext("/ws") { exchange ->
            authorization.set(exchange.requestHeaders.getFirst("Authorization"))
            val body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                "<DMServerInfoResponse><return>Сервер обмена 1.0</return></DMServerInfoResponse></soap:Body></soap:Envelope>"
            val bytes = body.toByteArray()
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            DMSettings.DeviceID = "device-1"
            DMSettings.Initialization(app)
            // The path carries the port actually bound.
            DMSettings.WebPath = "http://127.0.0.1:${server.address.port}/ws"
            DMSettings.WebLogin = "operator"
            DMSettings.WebPass = "secret"
            // Saved with saveDMSettings before the page opens.
            DMSettings.saveDMSettings()
            val activity = openSettingsItem(R.string.res_settings_item_exchange_online)

            val check = activity.findViewById<Button>(R.id.btnSettingsExchangeOnlineCheckConnection)!!
            assertEquals(app.getString(R.string.action_exchange_settings_check_connection), check.text.toString())
            assertTrue(shownTexts(activity.window.decorView).contains(app.getString(R.string.res_settings_web_path)))
            // The answer's return text appears on the page once the check has run.
            check.performClick()
            awaitTrue { shownTexts(activity.window.decorView).contains("Сервер обмена 1.0") }
            // Basic authentication: "Basic " followed by the Base64 of "operator:secret".
            assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString("operator:secret".toByteArray()), authorization.get())
        } finally {
            // Stops at once, allowing no delay for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun inventorySettingsPageNamesItsSettingsAndTurnsTheFiltersOnByTheirTitle() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        val activity = openSettingsItem(R.string.res_settings_item_inventory)
        // The switch's parent is the page whose texts and switches are read.
        val page = activity.findViewById<ViewGroup>(R.id.dmswSettingsInventoryShowFilters)!!.parent as ViewGroup
        assertTrue(shownTexts(page).contains(app.getString(R.string.res_settings_inventory_on_art_scan)))

        (0 until page.childCount).map { page.getChildAt(it) }
            .first { it is DMSwitchView && it.title == app.getString(R.string.res_settings_inventory_show_filters) }
            .performClick()
        assertTrue(DMSettings.INVENTORY_ShowFilters)
    }

    @Test
    fun commonSettingsPageSavesItsSwitchesWhenThePollingFieldHoldsNoNumber() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // Kept so the test can check that the toggle below was saved.
        val sound = DMSettings.EnableSound
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // The page's row comes under a heading of the same word.
        activity.findViewById<ListView>(R.id.lvSetting)!!.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.dmsvSettingsCommonUseSound)!!.performClick()
        // The polling field gets a text that is no number.
        activity.findViewById<EditText>(R.id.etPolling)!!.setText("15 мин")
        // Saving still stores the switches.
        activity.findViewById<View>(R.id.fabSettingsCommonSave)!!.performClick()

        DMSettings.Initialization(app)
        // Reloaded from storage, the sound setting is now the opposite of what it was.
        assertEquals(!sound, DMSettings.EnableSound)
    }

    @Test
    fun devicesSettingsPageSavesTheChosenScannerAndReader() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // The licence state is loaded before the devices page reads it.
        Licensing.initLicenseFromFile()
        try {
            val activity = openSettingsItem(R.string.res_settings_item_device)
            assertTrue(shownTexts(activity.window.decorView).contains(app.getString(R.string.title_settings_external_scanner_by_cursor)))
            activity.findViewById<Spinner>(R.id.spnrSettingsDevice)!!.setSelection(3) // Cruiser
            activity.findViewById<Spinner>(R.id.spnrSettingsDeviceRFID)!!.setSelection(2) // Senter (D2)
            // Idles so the spinners' selection listeners run before saving.
            shadowOf(Looper.getMainLooper()).idle()
            val save = activity.findViewById<View>(R.id.fbSettingsDevicesSave)!!
            // The round button says what it does.
            assertTrue(shownTexts(save.parent as View).contains(app.getString(R.string.action_save)))
            save.performClick()

            // Reloads from storage. Both device names and the RFID vendor chosen by name come
            // back.
            DMSettings.Initialization(app)
            assertEquals("Cruiser", DMSettings.DEVICE)
            assertEquals("Senter (D2)", DMSettings.DEVICE_RFID)
            assertEquals(DMScanners.RFIDDevice.SenterD2, DMSettings.CurrentVendorRFID)
        } finally {
            // Clears the scanner and reader objects and the vendor choices left by the saved
            // devices.
            Core.Scanner = null
            Core.RFID = null
            DMSettings.CurrentVendorScanner = DMScanners.Terminals.UNIVERSAL
            DMSettings.CurrentVendorRFID = DMScanners.RFIDDevice.NONE
        }
    }

    @Test
    fun cipherReaderChosenAgainAfterAnotherReaderConnects() {
        // Granted so the paired-device list can be read.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val reader = adapter.getRemoteDevice("00:11:22:33:44:66")
        // The name given to the paired reader.
        shadowOf(reader).setName("RFID-1862")
        shadowOf(adapter).setBondedDevices(setOf(reader))
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        Licensing.initLicenseFromFile()
        /** Chooses the reader on the devices page (and its paired device, if asked) and saves. */
        fun chooseReader(position: Int, pickDevice: Boolean): SettingsActivity {
            val activity = openSettingsItem(R.string.res_settings_item_device)
            // Selects a reader, and idling runs the spinner's listener.
            activity.findViewById<Spinner>(R.id.spnrSettingsDeviceRFID)!!.setSelection(position)
            shadowOf(Looper.getMainLooper()).idle()
            if (pickDevice) {
                activity.findViewById<View>(R.id.btnChangeRFIDDevice)!!.performClick()
                // Picks the first and only paired device.
                ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvBtDevices).performItemClick(null, 0, 0)
            }
            activity.findViewById<View>(R.id.fbSettingsDevicesSave)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }
        try {
            // Chooses the reader with its device, then none, then the same reader again. The last
            // choice must connect.
            chooseReader(1, true) // Cipher 1862
            chooseReader(0, false) // Не используется
            val activity = chooseReader(1, true)
            // Waits for the connected text that names the reader.
            awaitTrue { shownTexts(activity.window.decorView).contains(app.getString(R.string.res_rfid_connected, "Cipher 1862")) }
        } finally {
            // Clears the reader and its vendor for later tests.
            Core.RFID = null
            DMSettings.CurrentVendorRFID = DMScanners.RFIDDevice.NONE
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun scanViewSaysWhatItsRoundButtonsDoAndScrollsTheItemsDetailsIntoView() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        DMSettings.DEVICE_RFID = "ChainWay"
        // With INVENTORY_CommitArt on, a scanned item waits to be confirmed.
        DMSettings.INVENTORY_CommitArt = true
        DMSettings.saveSettings()
        Licensing.initLicenseFromFile()
        // An item in the demo's place and with its owner; the demo scans three items at most.
        Art().apply { Code = "A36"; Barcode_2 = "4601234500036"; Name = "Шкаф для документов"; Comment = "Дуб"; AllowQty = true
            Owner = Owner().apply { Code = "1" }; Place = Place().apply { Code = "1" } }.insertOrUpdate()
        Barcode.insertOrUpdateBarcode("4601234500036", "A36", 0)
        // An empty log keeps the scan under the demo's limit.
        SQLiteDB.getInstance().execSQL("DELETE FROM Logs")
        Core.RFID = null
        try {
            // Инвентаризация from the drawer starts the scan view, with the reader's status bar below it.
            val main = openMainSection(Enums.MainSidebarMenu.INVENTORY)
            // Start records an intent for InventoryActivity, which the test then builds itself.
            main.findViewById<Button>(R.id.btnStartInventory)!!.performClick()
            val activity = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // The reader's status bar has been added to the scan view.
            assertTrue(activity.RFIDBarWasAdded())
            activity.ResultFromScanner(BarcodeArgs("4601234500036"))
            // The scanned item waits to be confirmed or cancelled; once confirmed, the button adds one by hand.
            val action = activity.findViewById<TextView>(R.id.tvInventoryAction)!!
            // The scanned item waits for confirmation.
            awaitTrue { action.text.toString() == app.getString(R.string.res_confirm) }
            val additional = activity.findViewById<TextView>(R.id.tvInventoryActionAdditionalAction)!!
            assertEquals(app.getString(R.string.res_cancel), additional.text.toString())
            // The round button confirms the item.
            activity.findViewById<View>(R.id.fbInventoryAction)!!.performClick()
            awaitTrue { action.text.toString() == app.getString(R.string.action_add) }
            assertEquals(View.GONE, additional.visibility)
            val user = activity.findViewById<TextView>(R.id.tvInventoryUser)!!
            // The user text fills in the background.
            awaitTrue { user.text.isNotEmpty() }

            // Place, user and the prompt scroll into view above "Завершить".
            layOut(activity, 360, 640)
            // The top of the stop button's visible area is the line each view must stay above.
            val stop = Rect().also { activity.findViewById<View>(R.id.btnInventoryStop)!!.getGlobalVisibleRect(it) }
            for (view in listOf(activity.findViewById<View>(R.id.tvInventoryPlace)!!, user, activity.findViewById<View>(R.id.tvInventoryStartScanAction)!!)) {
                // With immediate set to true, the scroll has no animation, so the position is
                // final at once.
                view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
                val shown = Rect()
                // Each view must be fully visible and must end above the stop button.
                assertTrue("$shown above $stop", view.getGlobalVisibleRect(shown) && shown.height() == view.height && shown.bottom <= stop.top)
            }
        } finally {
            Core.RFID = null
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun fileExchangeSettingsScrollToTheirSaveButtonAboveTheReadersBar() {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        DMSettings.DEVICE_RFID = "ChainWay"
        // Saved as 21 so that reading back 2121 proves the typed value was saved.
        DMSettings.FTPPort = 21
        DMSettings.saveSettings()
        Licensing.initLicenseFromFile()
        Core.RFID = null
        try {
            // The drawer's settings button opens the settings, with the reader's status bar below them.
            val main = openMainSection(Enums.MainSidebarMenu.INVENTORY)
            // The drawer's settings button records the settings intent, which is reused below so
            // the screen starts as it would from there.
            main.findViewById<View>(R.id.ibSidebadeSettings)!!.performClick()
            val activity = openSettingsItem(R.string.res_settings_item_exchange_offline, shadowOf(main).nextStartedActivity)
            assertTrue(activity.RFIDBarWasAdded())
            activity.findViewById<EditText>(R.id.etSettingsExchOfflineFtpPort)!!.setText("2121")
            // Laid out at 360 by 640 pixels before the save button is scrolled into view.
            layOut(activity, 360, 640)
            // The save button scrolls into view and takes a finger's tap.
            val save = activity.findViewById<View>(R.id.fabSaveExchOffline)!!
            save.requestRectangleOnScreen(Rect(0, 0, save.width, save.height), true)
            // A touch at the button's middle, so a view lying over it would take the tap instead.
            tap(activity, save)
            DMSettings.Initialization(app)
            // Reloaded from storage.
            assertEquals(2121, DMSettings.FTPPort)
        } finally {
            Core.RFID = null
        }
    }

    /** The texts of the screen once it is laid out (pagers and recycler views fill their rows then). */
    private fun laidOutTexts(activity: Activity): List<String> = shownTexts(layOut(activity, 720, 1280))

    /** Measures and lays out the screen's window at this size, as a device of that size does; its root view. */
    private fun layOut(activity: Activity, width: Int, height: Int): View {
        // The decor view is the window's root. EXACTLY specs force the given width and height in
        // pixels.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        // Laid out from the top left at that size. Views that fill their rows during layout, such
        // as pagers and recycler views, do so here.
        root.layout(0, 0, width, height)
        return root
    }

    /** Saves this terminal, with its scan key 139, as the device's scanner. */
    private fun useTerminal(name: String) {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        DMSettings.DEVICE = name
        DMSettings.SCANKEY = 139
        DMSettings.saveSettings()
        // The vendor is derived from the saved name. The scanner object is dropped so that the
        // next screen makes one for this terminal.
        DMSettings.CurrentVendorScanner = DMScanners.getScannerByName(DMSettings.DEVICE)
        Core.Scanner = null
    }

    /** Device "device-1" exchanges through the local FTP [server] (user/pass), as its settings page saves it. */
    private fun useOldFtpExchange(server: FakeFtpServer) {
        DMSettings.DeviceID = "device-1"
        DMSettings.Initialization(app)
        // TypeOffline is set to 1 here, and the tests put it back to 0 in their finally blocks.
        DMSettings.TypeOffline = 1
        DMSettings.FTPPath = "127.0.0.1"
        // Read after start(), so it holds the bound port.
        DMSettings.FTPPort = server.serverControlPort
        DMSettings.FTPLogin = "user"
        DMSettings.FTPPass = "pass"
        DMSettings.saveSettings()
    }

    /** Opens the main screen and the section chosen in its sidebar. */
    private fun openMainSection(section: Enums.MainSidebarMenu,
        controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))): MainActivity {
        // Set before setup, because the main screen reads the current user as it starts.
        DMSettings.CURRENT_USER = User().apply { code = "1"; login = "Admin"; name = "Администратор"; isAdmin = true }
        // setup() runs on the given controller. The load test passes its own controller so it can
        // pause and resume the screen later.
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sidebar = activity.findViewById<ListView>(R.id.listSidebar)!!
        // The section is found by its item type.
        val position = (0 until sidebar.adapter.count)
            .first { (sidebar.adapter.getItem(it) as ItemMainSidebar).ItemType == section }
        sidebar.performItemClick(null, position, position.toLong())
        // Idles so the chosen section's fragment is shown.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Opens the inventory's side panel from the toolbar and taps its log/task button. */
    private fun openLogTask(activity: InventoryActivity) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerInventory)!!
        // The toolbar's menu action opens the side panel, and settle lets it slide fully open.
        activity.toolbar.menu.performIdentifierAction(R.id.action_toolbar_inventory_menu, 0)
        settle(activity)
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT))
        val found = ArrayList<View>()
        // Child 1 of the drawer is the side panel. FIND_VIEWS_WITH_TEXT matches any text that
        // contains the word, ignoring case.
        drawer.getChildAt(1).findViewsWithText(found, app.getString(R.string.res_inventory_mode_log_and_task), View.FIND_VIEWS_WITH_TEXT)
        // single() demands exactly one matching view.
        found.single().performClick()
        settle(activity)
    }

    /** The one shown view under root that reads this word. */
    private fun shownWord(root: View, word: Int): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, app.getString(word), View.FIND_VIEWS_WITH_TEXT)
        // Keeps only views that are shown and have a width, so hidden copies of the word are
        // skipped. single() fails if none or several remain.
        return found.single { it.isShown && it.width > 0 }
    }

    /** A finger's tap on the middle of the view, sent to the window as a touch is. */
    private fun tap(activity: Activity, view: View) {
        val at = IntArray(2)
        // Position in the window. For example, a view at (100, 40) of size 80 by 30 is tapped at
        // (140, 55).
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Down at 0 ms and up at 50 ms, sent through the decor view so normal touch dispatch picks
        // the target.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the click that the up event posts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the side panel slide to its end: it moves as the screen is drawn. */
    private fun settle(activity: Activity) {
        // Runs the posted and delayed tasks due within the next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The panel advances its slide while it is drawn, so one draw onto a 1 by 1 bitmap moves
        // it on.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the settings screen and the item of its list with this title. */
    private fun openSettingsItem(title: Int, intent: Intent = Intent(app, SettingsActivity::class.java)): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.lvSetting)!!
        // Builds each row with getView and picks the first whose texts contain the title.
        val position = (0 until list.adapter.count).first { shownTexts(list.adapter.getView(it, null, list)).contains(app.getString(title)) }
        list.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The texts of the list's rows, once it has some. */
    private fun awaitRowTexts(list: ListView): List<String> {
        awaitTrue { list.adapter != null && list.adapter.count > 0 }
        // getView is called for every adapter row, not only the laid-out ones, and the texts of
        // all rows are flattened into one list.
        return (0 until list.adapter.count).flatMap { shownTexts(list.adapter.getView(it, null, list)) }
    }

    /** Runs the main looper until the condition holds (the old screens load on background threads). */
    private fun awaitTrue(condition: () -> Boolean) {
        // Polls every 20 ms for up to WAIT_BOUND_MS, idling the main looper between tries.
        val deadline = System.currentTimeMillis() + WAIT_BOUND_MS
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last check after the deadline, which fails with "timed out".
        assertTrue("timed out", condition())
    }

    /** The texts shown in a view tree. */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until the view has a text (the count runs on the IO dispatcher). */
    private fun awaitText(view: TextView): String {
        val deadline = System.currentTimeMillis() + WAIT_BOUND_MS
        // Waits while the text is null or empty.
        while (view.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Returns whatever is there even on timeout, an empty text included, and leaves the
        // failure to the caller's assertion.
        return view.text.toString()
    }
}
