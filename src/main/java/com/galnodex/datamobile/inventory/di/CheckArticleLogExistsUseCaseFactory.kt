/*
 * Builds a CheckArticleLogExistsUseCase for Koin, handing it the article log repository resolved
 * from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CheckArticleLogExistsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckArticleLogExistsUseCaseFactory :
    Function2<Scope, ParametersHolder, CheckArticleLogExistsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckArticleLogExistsUseCase {
        // The parameters holder goes unused, and scope.get() picks the repository by its declared
        // type, so resolution fails if no such binding exists.
        return CheckArticleLogExistsUseCase(
            inventArticleLogDbRepository = scope.get()
        )
    }
}
