package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEvent
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect events of the [InventArticleDocEvent] and perform a navigation Up when a log write
 * or a last log cancel is completed
 */
class NavigateUpOnDocEventCollector(
    private val navigator: Navigator,
) : FlowCollector<InventArticleDocEvent> {
    override suspend fun emit(event: InventArticleDocEvent) {
        // Both completions leave the screen. Any other document event is ignored, and the screen
        // stays open.
        when (event) {
            is InventArticleDocEvent.WriteLogCompleted -> navigator.navigateUp()
            is InventArticleDocEvent.CancelLastLogCompleted -> navigator.navigateUp()
            else -> {}
        }
    }
}
