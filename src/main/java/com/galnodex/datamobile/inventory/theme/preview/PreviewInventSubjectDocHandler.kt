/*
 * Provides an inert subject document handler whose sendEvent ignores its event, so handler events
 * go nowhere.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PreviewInventSubjectDocHandler : InventSubjectDocHandler {
    /**
     * A fresh flow is built on every read, so no two callers see the same one.
     */
    override val eventFlow: SharedFlow<InventSubjectDocHandler.Event>
        get() = MutableSharedFlow()

    override suspend fun sendEvent(event: InventSubjectDocHandler.Event) {}
}
