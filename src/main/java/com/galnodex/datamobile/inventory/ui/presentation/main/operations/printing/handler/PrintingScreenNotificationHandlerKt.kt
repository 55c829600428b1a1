/*
 * Supplies a composable factory that builds the printing-screen notification handler once and
 * keeps that instance across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

@Composable
fun rememberPrintingScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) = remember {
    PrintingScreenNotificationHandler(
        notificationBus = notificationBus,
        resourcesProvider = resourcesProvider
    )
}
