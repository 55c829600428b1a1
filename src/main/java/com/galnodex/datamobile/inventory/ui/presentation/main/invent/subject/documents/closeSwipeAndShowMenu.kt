package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.handler.InventSubjectDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.view.InventSubjectDocItemMenuItem

/**
 * The filter and bottom menu items are passed to the action unchanged.
 */
internal suspend fun closeSwipeAndShowMenu(
    state: RevealSwipeState,
    actionHandler: InventSubjectDocumentsActionHandler,
    inventDoc: InventSubjectDoc,
    filter: DocListFilterStatus,
    bottomMenuItems: List<InventSubjectDocItemMenuItem>
) {
    // The swipe panel is closed before the menu is shown
    // At once rather than animated: the swipe item's own click animates the card closed too,
    // and that animation would cancel this one before the action below is sent.
    state.reset()
    // Reached only after reset returns. If the close throws, including on cancellation,
    // the document menu is never requested.
    actionHandler.handle(
        InventSubjectDocumentsScreenAction.ShowDocumentMenu(
            doc = inventDoc,
            filter = filter,
            items = bottomMenuItems
        )
    )
}
