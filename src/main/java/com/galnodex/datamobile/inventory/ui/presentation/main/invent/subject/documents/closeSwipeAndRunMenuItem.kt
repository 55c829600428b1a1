package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

/**
 * Suspends, so it must be launched from a coroutine.
 */
internal suspend fun closeSwipeAndRunMenuItem(
    state: RevealSwipeState,
    actionHandler: InventSubjectDocumentsActionHandler,
    inventDoc: InventSubjectDoc,
    menuItem: InventSubjectDocItemMenuItem
) {
    // The swipe panel is closed before the menu item is handled
    // At once rather than animated: the swipe item's own click animates the card closed too,
    // and that animation would cancel this one before the action below is sent.
    state.reset()
    // Reached only after reset returns. If the close throws, including on cancellation,
    // the menu item action is never sent.
    actionHandler.handle(
        InventSubjectDocumentsScreenAction.DocumentMenuItemAction(
            doc = inventDoc,
            item = menuItem
        )
    )
}
