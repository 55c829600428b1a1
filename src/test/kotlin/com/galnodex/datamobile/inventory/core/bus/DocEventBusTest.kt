/*
 * Checks that each event bus hands a sent event to a subscriber, and that the back-press bus
 * answers only through its listener. Every flow test starts a collector on first() before sending,
 * then awaits the collected values, and the tests depend on that order of start, send and await.
 */
package com.galnodex.datamobile.inventory.core.bus

import com.galnodex.datamobile.inventory.core.functional.Failure
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocEventBusTest {

    @Test
    fun `document buses deliver an event to a subscriber`() = runBlocking {
        val subjectBus = InventSubjectDocEventBusImpl()
        val articleBus = InventArticleDocEventBusImpl()
        // UNDISPATCHED runs the block at once, up to its first suspension, so first() is already
        // collecting when sendEvent runs below; with a later start the test could not count on the
        // event being seen.
        val subjectEvent = async(start = CoroutineStart.UNDISPATCHED) { subjectBus.eventFlow.first() }
        val articleEvent = async(start = CoroutineStart.UNDISPATCHED) { articleBus.eventFlow.first() }

        subjectBus.sendEvent(InventSubjectDocEvent.WriteLogCompleted)
        articleBus.sendEvent(InventArticleDocEvent.CancelLastLogCompleted)

        assertEquals(InventSubjectDocEvent.WriteLogCompleted, subjectEvent.await())
        assertEquals(InventArticleDocEvent.CancelLastLogCompleted, articleEvent.await())
    }

    @Test
    fun `activity and notification buses deliver an event to a subscriber`() = runBlocking {
        val activityBus = ActivityEventBusImpl()
        val notificationBus = NotificationBusImpl()
        val activityEvent = async(start = CoroutineStart.UNDISPATCHED) { activityBus.eventFlow.first() }
        // Warnings and failures go out on two separate flows, so each one needs its own waiting
        // collector.
        val warning = async(start = CoroutineStart.UNDISPATCHED) { notificationBus.snackbarFlow.first() }
        val failure = async(start = CoroutineStart.UNDISPATCHED) { notificationBus.failureFlow.first() }

        activityBus.sendEvent(ActivityEvent.LogoutUser)
        notificationBus.showWarning("check the scanner")
        notificationBus.showError(Failure.Unknown(IllegalStateException("boom")))

        assertEquals(ActivityEvent.LogoutUser, activityEvent.await())
        assertEquals("check the scanner", warning.await().message)
        assertTrue(failure.await() is Failure.Unknown)
    }

    @Test
    fun `back press goes to the listener only while one is set`() {
        val bus = AppBackPressedBusImpl()
        // With no listener set, the bus reports the press as not handled.
        assertFalse(bus.onBackPressed())

        var presses = 0
        // The listener counts its calls and returns true; the test expects that true back from
        // onBackPressed, after exactly one call.
        bus.listener = AppBackListener { presses++; true }
        assertTrue(bus.onBackPressed())
        assertEquals(1, presses)
    }
}
