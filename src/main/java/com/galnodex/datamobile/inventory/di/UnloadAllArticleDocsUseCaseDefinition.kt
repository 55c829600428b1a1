/*
 * Koin definition that builds an UnloadAllArticleDocsUseCase from two bindings in the resolving
 * scope: the article document repository and the single-document UnloadArticleDocByIdUseCase.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadAllArticleDocsUseCaseDefinition : Function2<Scope, ParametersHolder, UnloadAllArticleDocsUseCase> {
  /**
   * Arguments are resolved left to right in constructor order, all unqualified and without
   * parameters; if either binding is missing Koin throws before the use case is constructed.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): UnloadAllArticleDocsUseCase = UnloadAllArticleDocsUseCase(
    scope.get<InventArticleDocDbRepository>(null, null),
    scope.get<UnloadArticleDocByIdUseCase>(null, null)
  )
}
