/*
 * Creates a DeleteArticleBarcodeUseCase for Koin, in the scope-plus-parameters function shape of a
 * Koin definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteArticleBarcodeUseCaseFactory : Function2<Scope, ParametersHolder, DeleteArticleBarcodeUseCase> {
    /**
     * The ParametersHolder is not read. The ArticleBarcodeDbRepository is resolved by type with no
     * qualifier, so a qualified definition of it will not match.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DeleteArticleBarcodeUseCase = DeleteArticleBarcodeUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = ArticleBarcodeDbRepository::class
        )
    )
}
