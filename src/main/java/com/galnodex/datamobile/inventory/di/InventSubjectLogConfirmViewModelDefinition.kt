package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Positional parameters, in this order: 0 document, 1 subject id, 2 scan info. Each
 * position's type is checked on retrieval, so swapped arguments fail at construction. Use cases,
 * repository and logger come from the scope.
 */
internal val InventSubjectLogConfirmViewModelDefinition: (Scope, ParametersHolder) -> InventSubjectLogConfirmViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventSubjectDoc>(0, InventSubjectDoc::class)
        val subjectId = holder.elementAt<String>(1, String::class)
        val info = holder.elementAt<InventSubjectScanInfo>(2, InventSubjectScanInfo::class)

        InventSubjectLogConfirmViewModelImpl(
            doc = doc,
            subjectId = subjectId,
            scanInfo = info,
            getImagesUseCase = scope.get(),
            createImageUseCase = scope.get(),
            fileRepository = scope.get(),
            logger = scope.get(),
            getEmployeesListUseCase = scope.get(),
            getOrCreateSubjectDocDetailsUseCase = scope.get(),
            getWriteOffsListUseCase = scope.get(),
            getSignedUserUseCase = scope.get(),
        )
    }
