package com.galnodex.datamobile.inventory.ui.presentation.main.books

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.UniversalBarcodeScanner
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.managers.SoundManagerImpl
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.splash.RequirePermissions
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashActivity
import com.rscja.deviceapi.RFIDWithUHFBLE
import com.rscja.deviceapi.entity.UHFTAGInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.filesystem.FileSystemEntry
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Steps the screen tests share: the app's settings, database and exchange as its Koin modules build
 * them; the Books tab with data the app loaded; waiting for, tapping and typing into what the screen
 * shows; the toolbar's icons and the actions behind a swiped card; the books' filter items; the
 * scanner, the RFID reader stand-in, the network and the FTP server.
 */

/** Everything [flow] emits from now on (the view models' event flows do not replay). */
fun <T> record(flow: Flow<T>): MutableList<T> {
    val items = CopyOnWriteArrayList<T>()
    CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { items += it } }
    return items
}

fun <E : VMEvent> AppViewModel<E>.recordEvents(): MutableList<E> = record(eventFlow)

/**
 * The bound of the tests' waits, which a busy 2-core CI machine meets: a wait ends as soon as its
 * condition holds, so only a failing test waits this long.
 */
const val WAIT_BOUND_MS = 60_000L

/** Runs the main looper (where the view models work) until [condition] holds. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + WAIT_BOUND_MS
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("condition not reached in time")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The paths of every file on the FTP server's disk under [path]. */
fun FakeFtpServer.allFiles(path: String = "/"): List<String> = fileSystem.listFiles(path).flatMap {
    val entry = it as FileSystemEntry
    if (entry.isDirectory) allFiles(entry.path) else listOf(entry.path)
}

fun resString(id: Int, vararg formatArgs: Any): String =
    ApplicationProvider.getApplicationContext<Application>().getString(id, *formatArgs)

/** The settings of the app's Koin modules (their data stores live for the whole test JVM). */
fun appSettings(): SettingsManager = GlobalContext.get().get()

/** The app's active database (Room refuses queries on the main thread: run them in [offMainThread]). */
fun appDatabase() = GlobalContext.get().get<DmInventDatabase>().activeDatabase()

/**
 * The tests' @After: the settings' data stores outlive one test's app, so what the tests change
 * there (work mode, exchange type, RFID reader and key, organizations) is put back; then Koin, which
 * the app starts in each test, is stopped.
 */
fun restoreSettingsAndStopKoin() {
    offMainThread {
        appSettings().apply {
            license().saveWorkMode(LicenseWorkMode.Demo)
            exchange().saveExchangeType(ExchangeType.LOCAL)
            device().clearRfidVendor()
            remapButtons().saveKey(ButtonType.RFID, ButtonType.RFID.defaultCode)
            inventSubject().saveUseOrganizations(false)
        }
    }
    stopKoin()
}

/**
 * The app as its user meets it: [files] (name to text) put in the exchange's in folder and loaded
 * by the app's own loader on a licensed device (the work mode is put back to demo after), the
 * user signed in, the app started and the Books tab, the second of the bottom bar, opened;
 * [book] (a book's title) is tapped unless null, then [block] runs on that screen.
 */
fun ComposeTestRule.openBook(book: String?, vararg files: Pair<String, String>, block: (ActivityScenario<MainActivity>) -> Unit) {
    val koin = GlobalContext.get()
    val settings = koin.get<SettingsManager>()
    offMainThread {
        koin.get<LicenseProvider>().applyLicense(License.getAvailable(LicenseVariant.LifetimeFile, LicenseSource.File, emptyList()))
        settings.license().saveWorkMode(LicenseWorkMode.License)
        val exchange = koin.get<FileRepository>().apply { verifyExchangeDirs() }
        files.forEach { (name, text) -> exchange.createIncomingFile(name).writeText(text) }
        koin.get<LoadDataFromExchangeUseCase>().run(LoadDataFromExchangeUseCase.Params(MutableSharedFlow(replay = 100)))
        settings.license().saveWorkMode(LicenseWorkMode.Demo)
    }
    openTab(1) { scenario ->
        if (book != null) click(book)
        block(scenario)
    }
}

/**
 * The user signed in, the app started and the [index]th tab of its bottom bar (0 processes, 1 books,
 * 2 operations, 3 others) tapped; then [block] runs on that screen.
 */
fun ComposeTestRule.openTab(index: Int, block: (ActivityScenario<MainActivity>) -> Unit) {
    offMainThread {
        GlobalContext.get().get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false)
    }
    ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitFor { onAllNodes(tab).fetchSemanticsNodes().size == 4 }
        onAllNodes(tab)[index].performClick()
        block(scenario)
    }
}

/** The subjects book opened on [files] loaded by the app, then the card of the subject [name] tapped in its list. */
fun ComposeTestRule.openSubjectCard(name: String, vararg files: Pair<String, String>, block: (ActivityScenario<MainActivity>) -> Unit) =
    openBook(resString(R.string.title_subject_book), *files) { scenario ->
        click(name)
        awaitText(resString(R.string.title_subject_card))
        block(scenario)
    }

/**
 * The card of the subject Table (S1), with the barcodes 4600001 and 4600002 the app loaded, and its
 * barcodes list opened from it.
 */
fun ComposeTestRule.openBarcodesOfTable(block: () -> Unit) = openSubjectCard(
    "Table",
    "1_subject.dm" to "+\n+;S1;Table;;;;;;;0\n",
    "1_subject_barcode.dm" to "+\n+;S1;4600001\n+;S1;4600002\n",
) {
    click(resString(R.string.title_subject_barcodes))
    awaitText("4600001")
    awaitText("4600002")
    block()
}

/** S1's barcodes in the database: value to whether it is marked changed (to be unloaded). */
fun storedBarcodesOfS1() = offMainThread { appDatabase().subjectBarcodeDao().getListBySubjectId("S1").associate { it.value to it.isUpdated } }

/** The images folder (made if missing) of the book item [id] of [source], where the exchange's and the camera's photos land. */
fun imagesFolderOf(source: ExchangeItemSource.BookItem, id: String): File =
    File(GlobalContext.get().get<FileRepository>().getImagePathByImageSource(source, id)).parentFile!!.apply { mkdirs() }

/** Waits running the main looper, where the results of the IO threads come back. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(WAIT_BOUND_MS) { waitForIdle(); condition() }

/**
 * The last node on screen that [matcher] matches; a hidden bottom sheet keeps its last content off
 * screen. In the merged tree (not [useUnmergedTree]) a button carries its text.
 */
fun ComposeTestRule.shown(matcher: SemanticsMatcher, useUnmergedTree: Boolean = true): SemanticsNodeInteraction? =
    onAllNodes(matcher, useUnmergedTree).let { nodes ->
        List(nodes.fetchSemanticsNodes().size) { nodes[it] }.lastOrNull { it.isDisplayed() }
    }

/** Waits until a node on screen shows [text]. */
fun ComposeTestRule.awaitText(text: String) = waitFor { shown(hasText(text)) != null }

/** Waits until no node on screen shows [text]. */
fun ComposeTestRule.awaitGone(text: String) = waitFor { shown(hasText(text)) == null }

/** Waits until the screen shows each of [shown] and none of [gone]. */
fun ComposeTestRule.awaitShownAndGone(shown: List<String>, gone: List<String> = emptyList()) = waitFor {
    shown.all { this.shown(hasText(it)) != null } && gone.all { this.shown(hasText(it)) == null }
}

/** Taps the last node on screen showing [text] once one shows. */
fun ComposeTestRule.click(text: String) {
    awaitText(text)
    shown(hasText(text))!!.performClick()
}

/** Taps the last button (a node one can click) showing [text]. */
fun ComposeTestRule.tapButton(text: String) {
    waitFor { shown(hasClickAction() and hasText(text), useUnmergedTree = false) != null }
    shown(hasClickAction() and hasText(text), useUnmergedTree = false)!!.performClick()
}

/** The launcher's splash, its permissions granted, run until it starts the next screen: that screen's class. */
fun ComposeTestRule.startFromTheLauncher(): String? {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(*RequirePermissions.permissions.toTypedArray())
    ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
        var next: String? = null
        waitUntil(WAIT_BOUND_MS) {
            scenario.onActivity { next = shadowOf(it).peekNextStartedActivity()?.component?.className }
            next != null
        }
        return next
    }
}

/** The sound pool of the app's sound manager, whose shadow tells which files were played. */
fun appSoundPool(): SoundPool = SoundManagerImpl::class.java.getDeclaredField("soundPool")
    .apply { isAccessible = true }.get(GlobalContext.get().get<SoundManager>()) as SoundPool

/** Checks that the button showing [text] lies clear of the soft scan button in its default corner. */
fun ComposeTestRule.assertClearOfTheScanButton(text: String) {
    val scanner = resString(R.string.title_menu_scanner)
    awaitText(scanner)
    val fab = shown(hasText(scanner))!!.fetchSemanticsNode().boundsInRoot
    val button = shown(hasClickAction() and hasText(text), false)!!.fetchSemanticsNode().boundsInRoot
    assertFalse("$text $button under the soft scan button $fab", button.overlaps(fab))
}

/** Types [text] into the text field shown (a sheet's or the toolbar's search), in place of what it held. */
fun ComposeTestRule.typeIn(text: String) {
    waitFor { shown(hasSetTextAction()) != null }
    shown(hasSetTextAction())!!.performTextReplacement(text)
}

/** The picture by [name] (on a card: the item's photo button, shown once the card has loaded). */
private fun ComposeTestRule.pictureBeside(name: String): SemanticsNodeInteraction {
    val picture = hasClickAction() and hasAnySibling(hasText(name))
    waitFor { onAllNodes(picture, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(picture, useUnmergedTree = true).onFirst()
}

/** The picture by [name] (see [pictureBeside]), tapped once it shows. */
fun ComposeTestRule.tapPictureBeside(name: String) {
    pictureBeside(name).performClick()
}

/**
 * Taps the picture by [name] (see [tapPictureBeside]); the tiles of the photos sheet it opens are
 * the pictures (clickable, no text) not on the card before, which the returned function lists.
 */
fun ComposeTestRule.openPhotosBeside(name: String): () -> List<Int> {
    // The card's own pictures are counted once it has loaded (its picture by the name shows).
    val picture = pictureBeside(name)
    return openPhotos { picture.performClick() }
}

/** Runs [open], which opens a photos sheet; its tiles are the pictures (clickable, no text) not on screen before, which the returned function lists. */
fun ComposeTestRule.openPhotos(open: () -> Unit): () -> List<Int> {
    val pictures = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    fun ids() = onAllNodes(pictures).fetchSemanticsNodes().map { it.id }
    val before = ids().toSet()
    open()
    return { ids() - before }
}

/** The smallest JPEG: start and end markers around a JFIF header. */
val SMALLEST_JPEG = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, -1, -39)

/**
 * The camera app: it takes the ACTION_IMAGE_CAPTURE the [scenario]'s screen started, writes a picture
 * where the intent's EXTRA_OUTPUT asks (as a file: Robolectric's ParcelFileDescriptor cannot be closed
 * on this JVM), and answers OK. Returns the picture's file.
 */
fun <A : Activity> ComposeTestRule.answerTheCamera(scenario: ActivityScenario<A>): File {
    var request: ShadowActivity.IntentForResult? = null
    waitFor { scenario.onActivity { request = shadowOf(it).nextStartedActivityForResult }; request != null }
    val intent = request!!.intent
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
    @Suppress("DEPRECATION") val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The FileProvider's roots (res/xml/file_paths.xml) under the uri's first segment.
    val path = uri.pathSegments.drop(1).joinToString("/")
    val picture = listOf(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null), app.filesDir)
        .map { File(it, path) }.first { it.parentFile!!.isDirectory }
    picture.writeBytes(SMALLEST_JPEG)
    scenario.onActivity { shadowOf(it).receiveResult(intent, Activity.RESULT_OK, Intent()) }
    return picture
}

/**
 * On a card with no photo yet: the picture by [name] opens the photos sheet, holding only the
 * take-photo tile, whose tap takes a photo with the camera; the sheet, shown again, holds the new
 * photo by the tile. Returns the photo's file.
 */
fun <A : Activity> ComposeTestRule.takePhotoBeside(name: String, scenario: ActivityScenario<A>): File {
    val tiles = openPhotosBeside(name)
    waitFor { tiles().size == 1 }
    val tile = tiles().single()
    onNode(SemanticsMatcher("the take-photo tile") { it.id == tile }).performClick()
    val photo = answerTheCamera(scenario)
    waitFor { tiles().size == 2 }
    return photo
}

/** The scanner's broadcast, as a hardware scan of [code] sends it. */
fun scan(code: String) = ApplicationProvider.getApplicationContext<Application>()
    .sendBroadcast(Intent(UniversalBarcodeScanner.ACTION_SCAN).putExtra(UniversalBarcodeScanner.EXTRA_DATA, code))

/** The clickable nodes without text: icon buttons, the actions behind swiped cards. */
private val icons = hasClickAction() and !hasText("", substring = true)

/**
 * Taps one of the toolbar's icon buttons (search, then the menu, when the screen has them): the
 * small clickable nodes without text level with the toolbar's [title], [fromEnd] counted from the
 * right end.
 */
fun ComposeTestRule.tapToolbarIcon(title: String, fromEnd: Int) {
    awaitText(title)
    val row = onAllNodesWithText(title).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot.center.y
    // Found by their nodes, as the book's rows may come in between.
    lateinit var found: List<Int>
    waitFor {
        found = onAllNodes(icons).fetchSemanticsNodes()
            .filter { val b = it.boundsInRoot; row in b.top..b.bottom && b.width < 2 * b.height }
            .sortedBy { it.boundsInRoot.left }.map { it.id }
        found.size > fromEnd
    }
    val id = found[found.size - 1 - fromEnd]
    onNode(SemanticsMatcher("toolbar icon $id") { it.id == id }).performClick()
}

/**
 * Opens the toolbar's search (the icon [searchIconFromEnd] from the right by the book's [title])
 * unless its field shows already, and types [text]; "" clears it.
 */
fun ComposeTestRule.searchFor(title: String, text: String, searchIconFromEnd: Int = 0) {
    if (shown(hasSetTextAction()) == null) tapToolbarIcon(title, searchIconFromEnd)
    typeIn(text)
}

/** The card showing [text] swiped left, then the [fromRight]-th of the actions it reveals (0: the rightmost) tapped. */
fun ComposeTestRule.tapRevealedAction(text: String, fromRight: Int = 0) {
    waitFor { shown(hasText(text), useUnmergedTree = false) != null }
    val swiped = shown(hasText(text), useUnmergedTree = false)!!
    val card = swiped.fetchSemanticsNode().boundsInRoot
    swiped.performTouchInput { swipeLeft() }
    waitForIdle()
    val actions = onAllNodes(icons).fetchSemanticsNodes()
        .filter { it.boundsInRoot.center.y in card.top..card.bottom }
        .sortedByDescending { it.boundsInRoot.right }
    val id = actions[fromRight].id
    onNode(SemanticsMatcher("revealed action $id") { it.id == id }).performClick()
}

/**
 * On a book: the toolbar's search (the icon [searchIconFromEnd] from the right by its [title]) for
 * [text] leaves of the items [all] only those [found]; cleared, it shows them all again.
 */
fun ComposeTestRule.awaitSearchNarrowing(title: String, text: String, found: List<String>, all: List<String>, searchIconFromEnd: Int = 0) {
    awaitShownAndGone(all)
    searchFor(title, text, searchIconFromEnd)
    awaitShownAndGone(found, all - found.toSet())
    searchFor(title, "", searchIconFromEnd)
    awaitShownAndGone(all)
}

/** On a book: its filter button, then the sheet's "set up filters", which opens the filter items. */
fun ComposeTestRule.openFilterItems(filterButton: String) {
    click(filterButton)
    click(resString(R.string.title_filter_settings_setup))
    awaitText(resString(R.string.action_apply))
}

/** On an edit screen: the field button showing [current] opens the field sheet, where [field] is selected. */
fun ComposeTestRule.pickField(current: String, field: String) {
    awaitText(resString(R.string.title_filter_edit_item))
    click(current)
    click(field)
    click(resString(R.string.action_select))
    awaitGone(resString(R.string.action_select))
    awaitText(field)
}

/** On an edit screen: the value button showing [button] opens the value sheet, where [value] is typed and accepted. */
fun ComposeTestRule.enterValue(button: String, value: String) {
    awaitText(resString(R.string.title_filter_edit_item))
    click(button)
    typeIn(value)
    click(resString(R.string.action_accept))
    awaitText(value)
    waitFor { shown(hasSetTextAction()) == null }
}

/** On an edit screen: the value button showing [button] opens the value sheet, whose "search in database" opens the book. */
fun ComposeTestRule.searchValueInBook(button: String) {
    awaitText(resString(R.string.title_filter_edit_item))
    click(button)
    click(resString(R.string.action_search_in_database))
    awaitGone(resString(R.string.title_filter_edit_item))
}

/** On an edit screen: saves the item, which the filter items list then shows as [value]. */
fun ComposeTestRule.saveItem(value: String) {
    click(resString(R.string.action_save))
    awaitGone(resString(R.string.title_filter_edit_item))
    awaitText(value)
}

/** On a filter items list: a new item whose field, showing [current] at first, becomes [field], with [value] typed, saved. */
fun ComposeTestRule.addItemWithTypedValue(current: String, field: String, value: String) {
    click(resString(R.string.action_add))
    pickField(current, field)
    enterValue(resString(R.string.placeholder_edit_button_edit_value), value)
    saveItem(value)
}

/** On a book opened from an edit screen: [pick] (a tap on [value] unless told) chooses it; back on the edit screen, the item is saved with it. */
fun ComposeTestRule.saveItemWithValuePickedInBook(value: String, pick: () -> Unit = { click(value) }) {
    pick()
    awaitText(resString(R.string.title_filter_edit_item))
    awaitText(value)
    saveItem(value)
}

/** On a filter items list: the item showing [old] opened, [new] typed over its value and saved in its place. */
fun ComposeTestRule.retypeItemValue(old: String, new: String) {
    click(old)
    enterValue(old, new)
    saveItem(new)
    awaitGone(old)
}

/** On a filter items list: the card showing [value] swiped left, then its revealed delete button tapped. */
fun ComposeTestRule.deleteItem(value: String) {
    tapRevealedAction(value)
    awaitGone(value)
}

/** The Chainway R6 reader of the device settings, read by the key F8; set before the app's activity starts. */
fun useTheRfidReader() {
    val settings = appSettings()
    offMainThread {
        settings.device().saveRfidVendor(RfidScannerVendor.CHAINWAY_R6)
        settings.device().saveRfidDeviceBtMac("00:11:22:33:44:55")
        settings.remapButtons().saveKey(ButtonType.RFID, KeyEvent.KEYCODE_F8)
    }
    awaitUntil { settings.device.rfidVendor != null && settings.remapButtons.rfidKey == KeyEvent.KEYCODE_F8 }
}

/**
 * Once the reader (see [useTheRfidReader]) is connected, the RFID key held while the reader stand-in
 * reads [tags], then released, which ends the reader's inventory run.
 */
fun <A : Activity> ActivityScenario<A>.readTags(vararg tags: String) {
    awaitUntil { GlobalContext.get().get<RfidManager>().isConnected }
    fun rfidKey(action: Int) = onActivity {
        val now = SystemClock.uptimeMillis()
        it.dispatchKeyEvent(KeyEvent(now, now, action, KeyEvent.KEYCODE_F8, 0))
    }
    rfidKey(KeyEvent.ACTION_DOWN)
    RFIDWithUHFBLE.deliver(*tags.map { UHFTAGInfo(it, "-50") }.toTypedArray())
    // The reader's inventory thread takes the tags from the stand-in's buffer.
    val buffer = RFIDWithUHFBLE::class.java.getDeclaredField("buffer").apply { isAccessible = true }
        .get(RFIDWithUHFBLE.getInstance()) as Collection<*>
    awaitUntil { buffer.isEmpty() }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    rfidKey(KeyEvent.ACTION_UP)
}

/** The device online (Robolectric's network has no Internet capability by default), as the unloads check. */
fun connectTheDeviceToTheInternet() {
    val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** The exchange by FTP with the test [server] (see startFtpServer) and its user. */
suspend fun ExchangeSettingsSaver.useFtpServer(server: FakeFtpServer) {
    saveFtpAddress("127.0.0.1"); saveFtpPort(server.serverControlPort); saveFtpLogin("user"); saveFtpPassword("pass")
    saveExchangeType(ExchangeType.FTP)
}
