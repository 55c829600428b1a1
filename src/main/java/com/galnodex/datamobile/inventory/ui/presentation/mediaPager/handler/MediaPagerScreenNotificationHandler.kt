/*
 * Turns a failed photo deletion into an error on the notification bus; every other pager event is
 * ignored here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerViewModel

/** Shows why a photo could not be deleted. */
class MediaPagerScreenNotificationHandler(
    private val notificationBus: NotificationBus,
) {
    suspend fun handle(event: MediaPagerViewModel.Event) {
        // Only Delete.Failed has a failure to show; success and load events pass silently.
        if (event is MediaPagerViewModel.Event.Delete.Failed) notificationBus.showError(event.failure)
    }
}

/**
 * Remembered without keys, so the first bus passed in is kept.
 */
@Composable
fun rememberMediaPagerScreenNotificationHandler(notificationBus: NotificationBus): MediaPagerScreenNotificationHandler =
    remember { MediaPagerScreenNotificationHandler(notificationBus) }
