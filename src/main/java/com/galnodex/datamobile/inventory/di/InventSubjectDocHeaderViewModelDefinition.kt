/*
 * Gives Koin a definition lambda that builds the subject document header view model. The document
 * comes in as a positional parameter, and the comment-update use case is resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Index 0 must hold an InventSubjectDoc, or elementAt fails its class check. Any later parameters
 * are never read.
 */
internal val InventSubjectDocHeaderViewModelDefinition: (Scope, ParametersHolder) -> InventSubjectDocHeaderViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventSubjectDoc>(0, InventSubjectDoc::class)
        InventSubjectDocHeaderViewModelImpl(
            doc,
            updateSubjectDocCommentUseCase = scope.get()
        )
    }
