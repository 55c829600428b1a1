/*
 * Builds SettingsDbViewModelImpl by hand, without Koin, from the real import, export and clear use
 * cases. They all share one DmInventDatabaseImpl and one FileStorageImpl, so import reads what
 * export wrote. From construction on, every event of the model is appended to a list. The test
 * runs export, clear and import in turn and waits on the event count, which steps by two for each
 * operation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseExportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseImportUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel.Event
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsDbViewModelImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val io = Executors.newSingleThreadExecutor()
    private val database = DmInventDatabaseImpl(app)
    private val fileStorage = FileStorageImpl(app)
    /**
     * Each use case gets the same database and file storage instances declared above.
     */
    private val model = SettingsDbViewModelImpl(
        DatabaseImportUseCase(app, fileStorage, database),
        DatabaseExportUseCase(app, fileStorage, database),
        ClearDatabaseTablesUseCase(SqlDbPragmaRepositoryImpl(database), fileStorage, database, UserDbRepositoryImpl(database)),
        fileStorage,
    )
    private val events = mutableListOf<Event>()
    /**
     * Dispatchers.Unconfined starts the collection at once on the constructing thread, so events
     * emitted after construction reach the list.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined).apply {
        launch { model.eventFlow.collect { events += it } }
    }

    @After
    fun tearDown() {
        // The collector is cancelled first, then the database is closed and the worker shut down.
        collector.cancel()
        database.close()
        io.shutdown()
    }

    private fun writeOffs() = io.submit<Int> { database.activeDatabase().writeOffDao().getList().size }.get()

    /** Runs the main looper until [count] events have come. */
    private fun awaitEvents(count: Int) {
        // The wait is bounded: at the deadline the loop just ends, and the following assertions
        // fail on the missing events.
        val end = System.currentTimeMillis() + WAIT_BOUND_MS
        while (events.size < count && System.currentTimeMillis() < end) {
            // Each turn runs the main looper's queued tasks, then sleeps 10 ms to let background
            // work move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun exportedDatabaseComesBackByImportAfterClearing() {
        // The write-off is inserted on the worker thread and awaited before any model call.
        io.submit { database.activeDatabase().writeOffDao().insert(WriteOffDbEntity().apply { id = "w1"; name = "Broken" }) }.get()

        model.exportDatabase()
        awaitEvents(2)
        assertEquals(listOf(Event.Export.InProcess, Event.Export.Success), events.toList())
        // The export must have left at least one file in the database folder.
        assertTrue(File(fileStorage.databasePath()).listFiles()!!.isNotEmpty())

        model.clearDatabase(listOf(ClearDatabaseElement.WRITE_OFF))
        awaitEvents(4)
        // Events 2 and 3 belong to the clear. Index 3 is its result, a success with the
        // user-cleared flag false.
        assertEquals(Event.Clear.Success(isUserWasCleared = false), events[3])
        assertEquals(0, writeOffs())

        model.importDatabase()
        awaitEvents(6)
        // Index 5 is the import's result, the sixth event in all.
        assertEquals(Event.Import.Success, events[5])
        assertEquals(1, writeOffs())
    }
}
