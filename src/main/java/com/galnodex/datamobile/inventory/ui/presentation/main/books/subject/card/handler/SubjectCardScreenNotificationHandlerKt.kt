/*
 * Gives Java callers a fixed class name for this top-level composable factory that creates the
 * screen's notification handler.
 */
@file:JvmName("SubjectCardScreenNotificationHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

/** Запомнить обработчик событий уведомлений. */
@Composable
fun rememberSubjectCardScreenNotificationHandler(
    notificationBus: NotificationBus, resourcesProvider: ResourcesProvider
): SubjectCardScreenNotificationHandler {
    // remember has no keys, so later recompositions with a different bus or provider keep the
    // handler built from the first ones.
    return remember {
        SubjectCardScreenNotificationHandler(
            notificationBus = notificationBus, resourcesProvider = resourcesProvider
        )
    }
}
