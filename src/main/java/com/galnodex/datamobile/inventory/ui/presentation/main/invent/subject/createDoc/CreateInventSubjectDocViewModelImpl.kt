/*
 * Backs the new subject document screen. createSubjectDoc logs the choice, runs
 * CreateSubjectDocUseCase on the IO dispatcher, and reports through events: first InProcess, then
 * either Failed, or Finished followed by OpenDoc with the new id.
 * checkOwnerAndPlaceBelongsToOrganization compares the chosen owner and place with the
 * organization and sends an event only when one of them differs. The screen's event handler acts
 * on these events.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Создание документа инвентаризации ОС/МОС: номер документа составляется из даты и времени
 * создания, выбранные организация, ответственный и место хранения передаются в документ.
 */
class CreateInventSubjectDocViewModelImpl(
    private val createSubjectDocUseCase: CreateSubjectDocUseCase,
    private val logger: Logger,
) : CreateInventSubjectDocViewModel() {

    /**
     * This is the prefix of every log line written by this view model.
     */
    private val componentName = "Создание документа ОС/МОС =>"

    /**
     * The screen offers no scanning, so a scan that still arrives is only written to the log.
     */
    override fun onBarcodeScanned(barcode: BarcodeData?) {
        // A null scan is dropped without logging.
        barcode?.let { logger.writeBarcodeIfEnabled(it) }
    }

    override fun createSubjectDoc(
        organization: Organization?,
        owner: Owner?,
        place: Place?,
        comment: String?,
    ) {
        // Only the ids are logged, before the coroutine starts; a missing selection appears as
        // null in the text.
        logger.writeUserActionIfEnabled(
            "$componentName создание документа: организация ${organization?.id}, МОЛ ${owner?.id}, МХ ${place?.id}"
        )
        launchOnMain {
            // InProcess is sent before the IO work starts, so progress is shown while the use case
            // runs.
            sendEvent(Event.CreateSubjectDoc.InProcess)
            val result = withIo {
                // The document number is taken from the clock at call time with
                // DOC_NUMBER_PATTERN. For example, a document created at 14:05:09 gets a number
                // that ends in -140509, after eight date digits.
                createSubjectDocUseCase.run(
                    CreateSubjectDocUseCase.Params(
                        number = SimpleDateFormat(DOC_NUMBER_PATTERN, Locale.getDefault()).format(Date()),
                        comment = comment,
                        organizationId = organization?.id,
                        ownerId = owner?.id,
                        placeId = place?.id,
                    )
                )
            }
            // Left carries the failure, which is logged and passed on; Right carries the created
            // document, whose id opens it.
            when (result) {
                is Either.Left -> {
                    logger.writeActionIfEnabled("$componentName Не удалось создать документ по причине: ${result.a}")
                    sendEvent(Event.CreateSubjectDoc.Failed(result.a))
                }

                is Either.Right -> {
                    // Finished is sent before OpenDoc, so the progress is hidden before the screen
                    // hands the new id back and leaves.
                    sendEvent(Event.CreateSubjectDoc.Finished)
                    sendEvent(Event.OpenDoc(result.b.id))
                }
            }
        }
    }

    /**
     * Without an organization there is nothing to compare. An owner or place without an
     * organization of its own, or of another organization, differs.
     */
    override fun checkOwnerAndPlaceBelongsToOrganization(
        owner: Owner?,
        place: Place?,
        organization: Organization?,
    ) {
        // Example: the owner is in organization 1, the place has no organization, and organization
        // 2 is chosen. Both differ, so OwnerAndPlaceDiffers is sent. With both matching, or both
        // null, nothing is sent.
        organization ?: return
        val isOwnerDiffers = owner != null && owner.organizationId != organization.id
        val isPlaceDiffers = place != null && place.organizationId != organization.id
        val event = when {
            isOwnerDiffers && isPlaceDiffers -> Event.CheckOwnerAndPlaceInOrganization.OwnerAndPlaceDiffers
            isOwnerDiffers -> Event.CheckOwnerAndPlaceInOrganization.OwnerDiffers
            isPlaceDiffers -> Event.CheckOwnerAndPlaceInOrganization.PlaceDiffers
            else -> return
        }
        // The comparison runs at once on the caller's thread; only the sending of the event is
        // launched.
        launchOnMain { sendEvent(event) }
    }

    private companion object {
        /**
         * The pattern gives year, month and day, a hyphen, then hours, minutes and seconds in
         * 24-hour form.
         */
        const val DOC_NUMBER_PATTERN = "yyyyMMdd-HHmmss"
    }
}
