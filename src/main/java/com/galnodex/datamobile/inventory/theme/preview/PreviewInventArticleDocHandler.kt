/*
 * Provides an inert article document handler whose sendEvent ignores its event, so handler events
 * go nowhere.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewInventArticleDocHandler : InventArticleDocHandler {
    /**
     * A fresh flow is built on every read, so no two callers see the same one.
     */
    override val eventFlow: SharedFlow<InventArticleDocHandler.Event>
        get() = MutableSharedFlow()

    override suspend fun sendEvent(event: InventArticleDocHandler.Event) {}
}
