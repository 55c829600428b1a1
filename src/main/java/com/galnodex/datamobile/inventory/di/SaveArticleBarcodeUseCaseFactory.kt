/*
 * Creates a SaveArticleBarcodeUseCase for Koin from an ArticleBarcodeDbRepository and an
 * IsArticleBarcodeUniqueUseCase, both taken from the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.IsArticleBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.SaveArticleBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveArticleBarcodeUseCaseFactory : Function2<Scope, ParametersHolder, SaveArticleBarcodeUseCase> {
    /**
     * The uniqueness check is resolved through Koin rather than built here, so it needs its own
     * definition. If that definition is IsArticleBarcodeUniqueUseCaseFactory, it fetches the
     * barcode repository as well. Caller parameters are unused.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SaveArticleBarcodeUseCase = SaveArticleBarcodeUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = ArticleBarcodeDbRepository::class
        ),
        isUniqueUseCase = scope.get(
            qualifier = null,
            parameters = null,
            clazz = IsArticleBarcodeUniqueUseCase::class
        )
    )
}
