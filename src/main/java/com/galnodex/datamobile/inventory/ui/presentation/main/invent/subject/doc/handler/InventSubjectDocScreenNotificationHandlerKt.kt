/*
 * Creates a notification handler from the notification bus, resources provider, settings manager
 * and sound manager, and keeps that one instance across recompositions of the calling composable.
 */
@file:JvmName("InventSubjectDocScreenNotificationHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager

/**
 * Обеспечивает обработку взаимодействия с уведомлениями для документа.
 *
 */
@Composable
fun rememberInventSubjectDocScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
    settingsManager: SettingsManager,
    soundManager: SoundManager,
) = remember {
    // Because remember has no keys, this constructor runs only on first composition, so arguments
    // passed on later recompositions are ignored and the handler keeps the ones it first received.
    InventSubjectDocScreenNotificationHandler(
        notificationBus = notificationBus,
        resourcesProvider = resourcesProvider,
        settingsManager = settingsManager,
        soundManager = soundManager
    )
}
