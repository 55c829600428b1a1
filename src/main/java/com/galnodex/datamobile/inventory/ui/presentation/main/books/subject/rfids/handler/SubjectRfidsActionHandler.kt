/*
 * Routes each screen action either to the view model or to a bottom-sheet request. Load, delete
 * and bind go straight to the view model, and their results come back later as its events. The
 * three Show actions instead build a BottomSheet screen event and pass it to onRequestBottomSheet
 * together with this handler, so the sheet's owner can send follow-up actions back through the
 * same handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler

import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel

class SubjectRfidsActionHandler(
    private val viewModel: SubjectRfidsViewModel,
    private val onRequestBottomSheet: (
        SubjectRfidsActionHandler,
        request: SubjectRfidsScreenEvent.BottomSheet
    ) -> Unit,
) : ScreenActionHandler<SubjectRfidsScreenAction> {

    /**
     * Only ShowConfirmDeleteRfid and ShowBindRfidValue copy data from the action into the request;
     * ShowBindRfidPlaceholder maps to a single object.
     */
    override fun handle(action: SubjectRfidsScreenAction) {
        when (action) {
            is SubjectRfidsScreenAction.LoadData -> viewModel.loadData()
            is SubjectRfidsScreenAction.DeleteRfid -> viewModel.deleteRfid(action.rfid)
            is SubjectRfidsScreenAction.BindRfid -> viewModel.bindRfid(action.epcId)
            is SubjectRfidsScreenAction.ShowBindRfidPlaceholder -> onRequestBottomSheet(
                this,
                SubjectRfidsScreenEvent.BottomSheet.ShowBindRfidPlaceholder
            )

            is SubjectRfidsScreenAction.ShowConfirmDeleteRfid -> onRequestBottomSheet(
                this,
                SubjectRfidsScreenEvent.BottomSheet.ShowConfirmDeleteRfid(action.rfid)
            )

            is SubjectRfidsScreenAction.ShowBindRfidValue -> onRequestBottomSheet(
                this,
                SubjectRfidsScreenEvent.BottomSheet.ShowBindRfidValue(action.epcId)
            )
        }
    }
}
