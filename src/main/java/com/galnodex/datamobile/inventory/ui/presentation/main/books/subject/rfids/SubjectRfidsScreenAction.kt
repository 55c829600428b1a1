/*
 * Declares the closed set of actions the subject RFIDs screen can issue: loading data, binding or
 * deleting an RFID, and asking to show a delete confirmation, a bind value or a bind placeholder.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Being sealed, the action type lets a when over these actions be exhaustive without an else
 * branch.
 */
sealed class SubjectRfidsScreenAction : ScreenAction {
    data object LoadData : SubjectRfidsScreenAction()
    data class BindRfid(val epcId: String) : SubjectRfidsScreenAction()
    data class DeleteRfid(val rfid: SubjectRfid) : SubjectRfidsScreenAction()
    data class ShowConfirmDeleteRfid(val rfid: SubjectRfid) : SubjectRfidsScreenAction()
    data class ShowBindRfidValue(val epcId: String) : SubjectRfidsScreenAction()
    data object ShowBindRfidPlaceholder : SubjectRfidsScreenAction()
}
