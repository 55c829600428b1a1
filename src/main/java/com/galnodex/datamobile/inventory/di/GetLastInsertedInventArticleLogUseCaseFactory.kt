/*
 * Builds a GetLastInsertedInventArticleLogUseCase from the article document detail database
 * repository found in the resolving scope. It does not use the article log repository that the
 * delete-log use cases take.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastInsertedInventArticleLogUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetLastInsertedInventArticleLogUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetLastInsertedInventArticleLogUseCase {
        // If no default binding for the detail repository exists, get throws and no use case is
        // created.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetLastInsertedInventArticleLogUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository>(null, null),
        )
    }
}
