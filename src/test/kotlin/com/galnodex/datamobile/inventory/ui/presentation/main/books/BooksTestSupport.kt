package com.galnodex.datamobile.inventory.ui.presentation.main.books

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.filesystem.FileSystemEntry
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Everything [flow] emits from now on (the view models' event flows do not replay). */
fun <T> record(flow: Flow<T>): MutableList<T> {
    val items = CopyOnWriteArrayList<T>()
    CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { items += it } }
    return items
}

fun <E : VMEvent> AppViewModel<E>.recordEvents(): MutableList<E> = record(eventFlow)

/** Runs the main looper (where the view models work) until [condition] holds. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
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
        koin.get<SessionProvider>().applySignedUser(User(id = "u1", name = "Operator", barcode = "U1", password = null, isAdmin = false), false)
    }
    ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitFor { onAllNodes(tab).fetchSemanticsNodes().size == 4 }
        onAllNodes(tab)[1].performClick()
        if (book != null) click(book)
        block(scenario)
    }
}

/** Waits running the main looper, where the results of the IO threads come back. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

fun ComposeTestRule.awaitText(text: String) = waitFor {
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/** Taps the last node showing [text] once one shows. */
fun ComposeTestRule.click(text: String) {
    awaitText(text)
    onAllNodesWithText(text, useUnmergedTree = true).onLast().performClick()
}
