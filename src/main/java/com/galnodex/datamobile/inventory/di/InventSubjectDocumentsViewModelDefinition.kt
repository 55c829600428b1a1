/*
 * Wires the subject documents screen's view model for Koin: invoke resolves one repository, eight
 * use cases and a logger from the calling scope and passes them by name to
 * InventSubjectDocumentsViewModelImpl. The use cases filter the document list, unload one document
 * or all of them, delete a document, its local logs or all documents, continue a document and
 * change its status. Each dependency needs its own definition reachable from the scope; if any is
 * missing, Koin fails when this view model is requested.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.ContinueSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The list of subject inventory documents; it takes no parameters.
 */
internal object InventSubjectDocumentsViewModelDefinition :
    Function2<Scope, ParametersHolder, InventSubjectDocumentsViewModel> {
    /**
     * Named arguments with explicit type parameters tie each binding to one constructor parameter,
     * so reordering that constructor does not change what is injected. The holder is never read,
     * so parameters passed at injection have no effect.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): InventSubjectDocumentsViewModel =
        InventSubjectDocumentsViewModelImpl(
            inventSubjectDocDbRepository = scope.get<InventSubjectDocDbRepository>(),
            getSubjectDocsByFilterListUseCase = scope.get<GetSubjectDocsByFilterListUseCase>(),
            unloadAllSubjectDocsUseCase = scope.get<UnloadAllSubjectDocsUseCase>(),
            deleteLocalSubjectLogsByDocIdUseCase = scope.get<DeleteLocalSubjectLogsByDocIdUseCase>(),
            deleteSubjectDocByIdUseCase = scope.get<DeleteSubjectDocByIdUseCase>(),
            deleteAllSubjectDocsUseCase = scope.get<DeleteAllSubjectDocsUseCase>(),
            continueSubjectDocUseCase = scope.get<ContinueSubjectDocUseCase>(),
            unloadSubjectDocUseCase = scope.get<UnloadSubjectDocUseCase>(),
            updateSubjectDocStatusByDocIdUseCase = scope.get<UpdateSubjectDocStatusByDocIdUseCase>(),
            logger = scope.get<Logger>(),
        )
}
