/*
 * Gives Koin a definition lambda for the subject list-confirmation view model, built from four
 * positional parameters and six dependencies taken from the scope. The caller passes, in order,
 * the document, its table data, the exemplar list and the scan info. The exemplars reach the
 * constructor as listPayload.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm.InventSubjectLogListConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm.InventSubjectLogListConfirmViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Swapped values at positions 0, 1 or 3 fail the class check. Position 2 is checked only as a
 * List, so its elements are never verified.
 */
internal val InventSubjectLogListConfirmViewModelDefinition: (Scope, ParametersHolder) -> InventSubjectLogListConfirmViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventSubjectDoc>(0, InventSubjectDoc::class)
        val tableData = holder.elementAt<InventSubjectDocInfo>(1, InventSubjectDocInfo::class)
        // Element type is erased at runtime; List<Nothing> fits any list parameter.
        val exemplars: List<Nothing> = holder.elementAt(2, List::class)
        val info = holder.elementAt<InventSubjectScanInfo>(3, InventSubjectScanInfo::class)

        InventSubjectLogListConfirmViewModelImpl(
            doc = doc,
            tableData = tableData,
            scanInfo = info,
            listPayload = exemplars,
            prepareListConfirmUseCase = scope.get(),
            getImagesUseCase = scope.get(),
            createImageUseCase = scope.get(),
            fileRepository = scope.get(),
            logger = scope.get(),
            getSignedUserUseCase = scope.get(),
        )
    }
