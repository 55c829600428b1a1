/*
 * Builds a GetInventArticleDocByIdUseCase for Koin around the InventArticleDocDbRepository, the
 * same repository type that CreateArticleDocUseCaseFactory passes to its use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInventArticleDocByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetInventArticleDocByIdUseCase> {
    /**
     * If no InventArticleDocDbRepository is registered, get() throws here when the use case is
     * requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetInventArticleDocByIdUseCase(
            scope.get<InventArticleDocDbRepository>()
        )
}
