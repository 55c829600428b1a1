package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

public class InventArticleDocumentsScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {

}

@Composable
public fun rememberInventArticleDocumentsScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
): InventArticleDocumentsScreenNotificationHandler {
    // remember has no keys. The first bus and provider are kept for as long as this call stays in
    // composition, and later arguments are ignored.
    return remember {
        InventArticleDocumentsScreenNotificationHandler(
            notificationBus = notificationBus,
            resourcesProvider = resourcesProvider
        )
    }
}
