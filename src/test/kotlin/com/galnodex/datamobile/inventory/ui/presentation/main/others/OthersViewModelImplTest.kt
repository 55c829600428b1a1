/*
 * Tests the Others view model without UI: a real session, licence provider and settings on a
 * file-backed store, with the view model's events passed through OthersViewModelEventHandler into
 * a state built outside composition. After each applySignedUser, init() is called again and the
 * test polls until the state shows the new name; settings visibility follows the user's isAdmin
 * flag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.providers.SessionProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.WAIT_BOUND_MS
import com.galnodex.datamobile.inventory.ui.presentation.main.others.handler.OthersViewModelEventHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OthersViewModelImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun signedUserIsShownAndSettingsOnlyForAdmin() {
        // A preferences file in the app's files folder; the session and licence provider both read
        // it.
        val settings = settingsManagerOn(FilePreferencesDataStore(File(app.filesDir, "datastore")))
        val session = SessionProviderImpl(settings)
        val model = OthersViewModelImpl(GetSignedUserUseCase(session), LicenseProviderImpl(settings), session)
        val state = rememberlessState()
        val handler = OthersViewModelEventHandler(state)
        // An Unconfined scope runs the collector on the thread that emits. Collection starts
        // before the first init() and lasts until scope.cancel at the end.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.eventFlow.collect { handler.handle(it) } }

        runBlocking { session.applySignedUser(User(id = "u1", name = "Петров", barcode = "1", password = null, isAdmin = false), false) }
        // Called again after each sign-in change so the model reloads the user; the state changes
        // only through the handled events.
        model.init()
        awaitUntil { state.username == "Петров" }
        assertEquals("Петров", state.username)
        assertFalse(state.isSettingsVisible)

        runBlocking { session.applySignedUser(User(id = "u2", name = "Админ", barcode = "2", password = null, isAdmin = true), false) }
        model.init()
        awaitUntil { state.username == "Админ" }
        assertEquals("Админ", state.username)
        assertTrue(state.isSettingsVisible)
        scope.cancel()
    }

    /** Runs the main looper while the view model works off it, until [done] or the wait bound. */
    private fun awaitUntil(done: () -> Boolean) {
        // Polls every 10 ms until done() or the deadline, idling the main looper each round. On
        // timeout it returns silently, so the assertion that follows reports the failure.
        val end = System.currentTimeMillis() + WAIT_BOUND_MS
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The screen's state as the screen builds it, outside composition. */
    private fun rememberlessState(): OthersScreenState = newOthersScreenState()
}
