/*
 * Provides a composable that builds the screen's notification handler once and keeps it across
 * recompositions.
 */
@file:JvmName("ArticleBarcodeDetailsScreenNotificationHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

@Composable
fun rememberArticleBarcodeDetailsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
): ArticleBarcodeDetailsScreenNotificationHandler {
    // remember has no keys, so the handler keeps the bus, resources provider and sheet state from
    // the first composition, and passing different instances later does not rebuild it.
    return remember {
        ArticleBarcodeDetailsScreenNotificationHandler(
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
        )
    }
}
