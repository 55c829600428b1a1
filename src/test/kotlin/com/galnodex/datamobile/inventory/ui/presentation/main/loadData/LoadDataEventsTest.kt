package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.provider.ResourcesProviderImpl
import com.galnodex.component.provider.StringsProviderImpl
import com.galnodex.component.source.SystemStringsSourceImpl
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenState.BookData
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenState.BookElement
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The load-data screen's state and reactions as the view model's events of a run arrive. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadDataEventsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val state = LoadDataScreenStateImpl(
        LoadDataScreenState.ContentState.USUAL,
        ResourcesProviderImpl(StringsProviderImpl(SystemStringsSourceImpl(app))),
    )
    private val handler = LoadDataViewModelEventHandler(state)
    private val actions = mutableListOf<LoadDataScreenAction>()
    private val notifications = mutableListOf<LoadDataScreenEvent.Notification>()

    private fun receive(vararg events: Event) = runBlocking {
        events.forEach { handler.handle(it, { action -> actions += action }, { notification -> notifications += notification }) }
    }

    @Test
    fun runShowsProgressPerBookAndTheFailureOfAMalformedFile() {
        val malformed = Failure.FileExchange.WrongItemFormat("+;;No id")
        receive(Event.Loading.InProcess, Event.FtpProgress(LoadingProgress.FtpProgress.Connecting))
        assertEquals(LoadDataScreenState.ContentState.LOADING, state.state)
        assertEquals("Подключение к FTP-серверу…", state.currentLoadState?.message)

        receive(
            Event.FileProgress(LoadingProgress.FileProgress.Successful(ExchangeFileType.EMPLOYEE, 3, 0, true)),
            Event.FileProgress(LoadingProgress.FileProgress.Successful(ExchangeFileType.WAREHOUSE, 1, 0, false)),
            Event.FileProgress(LoadingProgress.FileProgress.Failed(ExchangeFileType.WAREHOUSE, malformed)),
            Event.Loading.Finished,
        )

        assertEquals(LoadDataScreenState.ContentState.USUAL, state.state)
        assertEquals(
            mapOf(BookElement.EMPLOYEE to BookData(3), BookElement.WAREHOUSE to BookData(1, malformed)),
            state.bookProgressItems.toMap(),
        )
        assertEquals(
            listOf(LoadDataScreenEvent.Notification.Loading.InProcess, LoadDataScreenEvent.Notification.Loading.Finished.WithSomeData),
            notifications,
        )
        assertEquals(emptyList<LoadDataScreenAction>(), actions)
    }

    @Test
    fun cancelAskedByBackLeavesTheScreenOnceTheRunIsCancelled() {
        receive(Event.Loading.InProcess, Event.ConfirmCancelLoadingAndNavigateBack)
        assertEquals(listOf<LoadDataScreenAction>(LoadDataScreenAction.ShowConfirmCancelLoadingAndExit), actions)

        // The user confirms in the sheet, which marks the exit and cancels the run.
        state.updateExitAfterCancelLoading(true)
        receive(Event.Loading.Canceled)

        assertEquals(LoadDataScreenAction.Exit, actions.last())
        assertEquals(LoadDataScreenEvent.Notification.Loading.Canceled, notifications.last())
        assertEquals(LoadDataScreenState.ContentState.USUAL, state.state)
        assertFalse(state.exitAfterCancelLoading)
    }

    @Test
    fun loadedUsersEndTheSession() {
        receive(Event.Loading.InProcess, Event.Loading.Finished, Event.RequestLogoutAfterLoadingUsers)

        assertEquals(LoadDataScreenEvent.Notification.Loading.Finished.WithEmptyData, notifications[1])
        assertEquals(LoadDataScreenEvent.Notification.LogoutAfterLoadUsers, notifications.last())
        assertEquals(listOf<LoadDataScreenAction>(LoadDataScreenAction.Logout), actions)
    }
}
