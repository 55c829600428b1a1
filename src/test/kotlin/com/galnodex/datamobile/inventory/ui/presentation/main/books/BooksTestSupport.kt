package com.galnodex.datamobile.inventory.ui.presentation.main.books

import android.os.Looper
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.fail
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
