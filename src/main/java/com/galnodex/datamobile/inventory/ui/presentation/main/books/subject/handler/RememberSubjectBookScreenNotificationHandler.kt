/*
 * Keeps a single SubjectBookScreenNotificationHandler, built from the given bus and resources
 * provider, across recompositions; remember has no keys, so later different arguments are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus

@Composable
internal fun rememberSubjectBookScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider
) = remember { SubjectBookScreenNotificationHandler(notificationBus, resourcesProvider) }
