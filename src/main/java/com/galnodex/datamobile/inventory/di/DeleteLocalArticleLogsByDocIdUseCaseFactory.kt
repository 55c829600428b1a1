/*
 * Builds a DeleteLocalArticleLogsByDocIdUseCase for Koin by handing it the article log database
 * repository from the resolving scope. This is the same repository type that the article
 * delete-last and can-delete use cases receive.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteLocalArticleLogsByDocIdUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase {
        // The repository is looked up with no qualifier and no parameters, so the default binding
        // of its type is used.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository>(null, null),
        )
    }
}
