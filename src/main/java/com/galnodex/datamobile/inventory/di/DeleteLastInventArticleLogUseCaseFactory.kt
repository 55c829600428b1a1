/*
 * Builds a DeleteLastInventArticleLogUseCase from two scope lookups: the article log database
 * repository and a CanDeleteLastInventArticleLogUseCase, which
 * CanDeleteLastInventArticleLogUseCaseFactory can build from that same repository type.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteLastInventArticleLogUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLastInventArticleLogUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLastInventArticleLogUseCase {
        // Arguments are positional, so they must follow the constructor's parameter order, and a
        // missing binding for either type makes get throw before the use case exists.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLastInventArticleLogUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository>(null, null),
            _scope.get<com.galnodex.datamobile.inventory.domain.usecases.invent.article.CanDeleteLastInventArticleLogUseCase>(null, null),
        )
    }
}
