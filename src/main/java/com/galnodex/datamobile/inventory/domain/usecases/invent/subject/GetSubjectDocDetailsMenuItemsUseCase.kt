package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailMenuListItemType

/**
 * The actions offered for a line of a subject document: the card, label printing and the main
 * image for a known subject, quantity input when the subject allows quantities, removal when the
 * line has logs written here and acceptance when the task is not fulfilled yet.
 */
class GetSubjectDocDetailsMenuItemsUseCase(
    @Suppress("unused") private val settingsManager: SettingsManager,
) : UseCase<List<InventSubjectDocDetailMenuListItemType>, GetSubjectDocDetailsMenuItemsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<InventSubjectDocDetailMenuListItemType>> {
        val detail = params.docDetail ?: return Either.Right(emptyList())
        val subject = detail.subject
        val items = mutableListOf<InventSubjectDocDetailMenuListItemType>()
        if (subject != null) {
            items += InventSubjectDocDetailMenuListItemType.OPEN_CARD
            items += InventSubjectDocDetailMenuListItemType.OPEN_FORM_PRINT_LABEL
            if (subject.isAllowQty) items += InventSubjectDocDetailMenuListItemType.ENTER_SUBJECT
            items += InventSubjectDocDetailMenuListItemType.VIEW_MAIN_IMAGE
        }
        if (detail.hasLogWithLocalSource) items += InventSubjectDocDetailMenuListItemType.DELETE_SUBJECT_FROM_DOC
        val taskQty = detail.taskQty
        if (taskQty != null && (detail.logQty ?: 0) < taskQty) items += InventSubjectDocDetailMenuListItemType.ACCEPT_TASK
        return Either.Right(items)
    }

    data class Params(val docDetail: InventSubjectDocDetail?)
}
