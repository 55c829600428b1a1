/*
 * Builds UnloadArticleDocByIdUseCase for Koin by pairing the article document database repository
 * with an UnloadArticleDocUseCase, both resolved from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadArticleDocByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, UnloadArticleDocByIdUseCase> {
    /**
     * UnloadArticleDocUseCase is itself a Koin-managed type, so its own dependencies are resolved
     * here too. A failure anywhere in that chain surfaces from this call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = UnloadArticleDocByIdUseCase(
        inventArticleDocDbRepository = scope.get(InventArticleDocDbRepository::class),
        unloadArticleDocUseCase = scope.get(UnloadArticleDocUseCase::class)
    )
}
