/*
 * Builds a DeleteArticleLogOnRewriteLogUseCase for Koin, supplying the article log repository
 * resolved from the given scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogOnRewriteLogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteArticleLogOnRewriteLogUseCaseFactory :
    Function2<Scope, ParametersHolder, DeleteArticleLogOnRewriteLogUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeleteArticleLogOnRewriteLogUseCase {
        // Any injection parameters are ignored, and scope.get() resolves the repository by type,
        // so a missing binding makes creating this use case fail.
        return DeleteArticleLogOnRewriteLogUseCase(
            inventArticleLogDbRepository = scope.get()
        )
    }
}
