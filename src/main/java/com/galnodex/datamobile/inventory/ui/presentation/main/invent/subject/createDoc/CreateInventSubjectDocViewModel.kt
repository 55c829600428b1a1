/*
 * Declares the view-model contract for creating a subject inventory document. It takes scanned
 * barcodes, creates a document from an organization, owner, place and comment, and checks the
 * owner and place against the organization. The parameters match the fields of
 * CreateInventSubjectDocScreenState, so the screen can pass its state values straight in. Results
 * reach the screen as subtypes of Event, the type argument given to AppViewModel.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * Модель представления для создания документа предметно-количественной инвентаризации
 */
abstract class CreateInventSubjectDocViewModel : AppViewModel<CreateInventSubjectDocViewModel.Event>() {

    /**
     * Происходит при сканировании ШК
     */
    abstract fun onBarcodeScanned(barcode: BarcodeData?)

    /**
     * Создает документ
     */
    abstract fun createSubjectDoc(
        organization: Organization?,
        owner: Owner?,
        place: Place?,
        comment: String?,
    )

    /**
     * Проверяет соответствие ответственного и места хранения к организации
     */
    abstract fun checkOwnerAndPlaceBelongsToOrganization(
        owner: Owner?,
        place: Place?,
        organization: Organization?,
    )

    /**
     * События
     */
    sealed class Event : VMEvent {
        // Проверка соответствия ответственного и места хранения к организации
        sealed class CheckOwnerAndPlaceInOrganization : Event() {
            /**
             * Each check outcome is a singleton with no data, so the screen can match it by type
             * alone. The three cases tell apart the owner, the place, or both being reported.
             */
            object OwnerDiffers : CheckOwnerAndPlaceInOrganization()
            object PlaceDiffers : CheckOwnerAndPlaceInOrganization()
            object OwnerAndPlaceDiffers : CheckOwnerAndPlaceInOrganization()
        }

        // Событие открытия документа
        data class OpenDoc(val docId: String) : Event()

        // Создание документа
        sealed class CreateSubjectDoc : Event() {
            /**
             * The creation outcomes share one sealed parent, so an exhaustive when over
             * CreateSubjectDoc has to handle all three. Of these, only Failed carries data.
             */
            object InProcess : CreateSubjectDoc()
            object Finished : CreateSubjectDoc()
            /**
             * Carries the Failure value so the screen can show why creation did not succeed.
             */
            data class Failed(val failure: Failure) : CreateSubjectDoc()
        }
    }
}
