/*
 * Provides a Compose helper that builds the screen's notification handler once and keeps it across
 * recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

@Composable
fun rememberSubjectBarcodeDetailsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
): SubjectBarcodeDetailsScreenNotificationHandler =
    remember {
        // The remember call has no keys, so the handler keeps the bus, provider and sheet state
        // from the first composition even if later calls pass different ones.
        SubjectBarcodeDetailsScreenNotificationHandler(
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
        )
    }
