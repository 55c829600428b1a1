/*
 * Builds the view model for the list of article documents entirely from dependencies resolved in
 * the scope. These are a document repository, the logger, and use cases that list, continue,
 * delete, update the status of, and unload documents. It has the shape of a Koin definition
 * lambda. Because holder is never read, parameters passed at injection time have no effect.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.ContinueArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InventArticleDocumentsViewModelDefinition :
    Function2<Scope, ParametersHolder, InventArticleDocumentsViewModel> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): InventArticleDocumentsViewModel {
        // The arguments are named, so their order here need not match the constructor's. That
        // order still sets the order of resolution: logger is resolved before
        // GetArticleDocsByFilterListUseCase, and the first missing binding in this sequence is the
        // one that makes get throw. Each call returns a new instance.
        return InventArticleDocumentsViewModelImpl(
            inventArticleDocDbRepository = scope.get<InventArticleDocDbRepository>(),
            unloadAllArticleDocsUseCase = scope.get<UnloadAllArticleDocsUseCase>(),
            deleteLocalArticleLogsByDocIdUseCase = scope.get<DeleteLocalArticleLogsByDocIdUseCase>(),
            deleteArticleDocByIdUseCase = scope.get<DeleteArticleDocByIdUseCase>(),
            deleteAllArticleDocsUseCase = scope.get<DeleteAllArticleDocsUseCase>(),
            continueArticleDocUseCase = scope.get<ContinueArticleDocUseCase>(),
            logger = scope.get<Logger>(),
            getArticleDocsByFilterListUseCase = scope.get<GetArticleDocsByFilterListUseCase>(),
            unloadArticleDocUseCase = scope.get<UnloadArticleDocUseCase>(),
            updateArticleDocStatusByDocIdUseCase = scope.get<UpdateArticleDocStatusByDocIdUseCase>()
        )
    }
}
