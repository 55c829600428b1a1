/*
 * Loads, deletes and binds the RFID tags of one subject, whose id is fixed at construction. Each
 * operation launches on the main dispatcher, sends an InProcess event, runs its use case on IO,
 * then sends either a Failed event with the Failure or a success event. A successful delete or
 * bind calls loadData again; after a delete the screen sees Deleted, then RfidReceiving.InProcess,
 * then Rfids with the fresh list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.BindRfidToSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.DeleteSubjectRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.GetSubjectRfidsUseCase

class SubjectRfidsViewModelImpl(
    private val subjectId: String,
    private val getSubjectRfidsUseCase: GetSubjectRfidsUseCase,
    private val deleteSubjectRfidsUseCase: DeleteSubjectRfidUseCase,
    private val bindRfidToSubjectUseCase: BindRfidToSubjectUseCase,
) : SubjectRfidsViewModel() {

    override fun loadData() {
        launchOnMain {
            sendEvent(Event.RfidReceiving.InProcess)
            withIo {
                getSubjectRfidsUseCase.run(GetSubjectRfidsUseCase.Params(subjectId))
            }.onLeft {
                sendEvent(Event.RfidReceiving.Failed(it))
            }.onRight {
                sendEvent(Event.RfidReceiving.Rfids(it))
            }
        }
    }

    override fun deleteRfid(rfid: SubjectRfid) {
        launchOnMain {
            // InProcess carries the rfid, so the event names the row being removed.
            sendEvent(Event.RfidDeleting.InProcess(rfid))
            withIo {
                deleteSubjectRfidsUseCase.run(DeleteSubjectRfidUseCase.Params(rfid))
            }.onLeft {
                sendEvent(Event.RfidDeleting.Failed(it))
            }.onRight {
                sendEvent(Event.RfidDeleting.Deleted(rfid))
                // Refresh the list after a successful deletion
                loadData()
            }
        }
    }

    override fun bindRfid(epcId: String) {
        launchOnMain {
            sendEvent(Event.RfidBinding.InProcess)
            withIo {
                // Binding needs both the subject id and the scanned EPC, while deletion passes
                // only the rfid.
                bindRfidToSubjectUseCase.run(BindRfidToSubjectUseCase.Params(subjectId, epcId))
            }.onLeft {
                sendEvent(Event.RfidBinding.Failed(it))
            }.onRight {
                sendEvent(Event.RfidBinding.Finished)
                // The new tag shows in the reloaded list
                loadData()
            }
        }
    }
}
