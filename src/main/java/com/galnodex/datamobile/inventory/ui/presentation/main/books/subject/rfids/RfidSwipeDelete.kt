/*
 * Closes a revealed swipe row with an animation, then asks the action handler to show a delete
 * confirmation for that rfid.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsActionHandler

suspend fun animateCloseAndConfirmDelete(
    swipeState:RevealSwipeState,
    actionHandler: SubjectRfidsActionHandler,
    rfid: SubjectRfid
) = with(swipeState){
    animatedClose()
    // Runs only after animatedClose returns, so the confirmation follows the closed row.
    actionHandler.handle(SubjectRfidsScreenAction.ShowConfirmDeleteRfid(rfid))
}
