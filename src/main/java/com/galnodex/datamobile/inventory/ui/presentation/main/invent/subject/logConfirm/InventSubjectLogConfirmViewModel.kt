/*
 * Defines the contract between the log confirmation screen and its view model: the events the view
 * model emits and the actions the screen calls. Loading moves through LoadData.InProcess to
 * Finished, whose line, employees and write-offs match what the screen state's setData takes, or
 * to Failed. Photo work is reported through LoadImages, each event tagged with an
 * ExchangeItemSource. The log is written by checkDocDetailAndWriteLog, using the choices held in
 * screen state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

import java.io.File

abstract class InventSubjectLogConfirmViewModel :
    AppViewModel<InventSubjectLogConfirmViewModel.Event>() {

    /**
     * Every event is a VMEvent, the type AppViewModel is parameterised with.
     */
    sealed class Event : VMEvent {
        sealed class LoadData : Event() {
            object InProcess : LoadData()
            data class Finished(
                val docDetail: InventSubjectDocDetail,
                val employees: List<Employee>,
                val writeOffs: List<WriteOff>
            ) : LoadData()

            data class Failed(val failure: Failure) : LoadData()
        }

        /**
         * Unlike LoadData.Failed, this failure is not tied to loading.
         */
        data class Fail(val failure: Failure) : Event()

        data class VerifyAndInsert(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo
        ) : Event()

        sealed class LoadImages : Event() {
            object InProcess : LoadImages()
            data class UpdateBottomSheet(val imageSource: ExchangeItemSource) : LoadImages()
            data class Finished(val images: List<ImageData>, val imageSource: ExchangeItemSource) :
                LoadImages()
        }
    }

    abstract fun init()

    /**
     * comment and quantity are non-null here while the screen state keeps them nullable, so the
     * caller must supply values when nothing was chosen.
     */
    abstract fun checkDocDetailAndWriteLog(
        docDetail: InventSubjectDocDetail,
        owner: Owner?,
        place: Place?,
        writeOff: WriteOff?,
        employee: Employee?,
        comment: String,
        quantity: Int
    )

    abstract fun getFileToTakePicture(imageId: String, imageSource: ExchangeItemSource): File

    abstract fun createPhoto(imageId: String, imageSource: ExchangeItemSource)
}
