package com.galnodex.component.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Runs an event only when the previous one ran at least [intervalMs] ago, so a double tap
 * runs its action once.
 */
class SingleEventHandler(private val intervalMs: Long) {
    private var lastEventTime = 0L

    fun processEvent(event: () -> Unit) {
        val now = System.currentTimeMillis()
        if (lastEventTime != 0L && now - lastEventTime < intervalMs) return
        lastEventTime = now
        event()
    }
}

@Composable
fun rememberSingleEventHandler(intervalMs: Long = 500L): SingleEventHandler =
    remember(intervalMs) { SingleEventHandler(intervalMs) }
