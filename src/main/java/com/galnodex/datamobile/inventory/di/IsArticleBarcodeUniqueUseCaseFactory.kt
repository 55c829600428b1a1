/*
 * Creates an IsArticleBarcodeUniqueUseCase for Koin, in the scope-plus-parameters function shape
 * of a Koin definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.IsArticleBarcodeUniqueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsArticleBarcodeUniqueUseCaseFactory : Function2<Scope, ParametersHolder, IsArticleBarcodeUniqueUseCase> {
    /**
     * The ParametersHolder is not read. The ArticleBarcodeDbRepository is resolved by type with no
     * qualifier, and Koin throws if it has no definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): IsArticleBarcodeUniqueUseCase = IsArticleBarcodeUniqueUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = ArticleBarcodeDbRepository::class
        )
    )
}
