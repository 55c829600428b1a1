/*
 * Builds an UpdateArticleDocAllowManualInputQtyUseCase from the article document database
 * repository in the resolving scope. This is the document-level repository, separate from the
 * detail and log repositories used elsewhere in these factories.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateArticleDocAllowManualInputQtyUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocAllowManualInputQtyUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocAllowManualInputQtyUseCase {
        // A null qualifier and null parameters select the repository type's default binding.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocAllowManualInputQtyUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository>(null, null),
        )
    }
}
