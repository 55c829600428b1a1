/*
 * Koin definition that builds a PrepareArticleLogListConfirmUseCase from another use case,
 * GetOrCreateArticleDocDetailsUseCase, rather than from a repository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.PrepareArticleLogListConfirmUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrepareArticleLogListConfirmUseCaseDefinition : Function2<Scope, ParametersHolder, PrepareArticleLogListConfirmUseCase> {
  /**
   * Resolving the inner use case runs its own definition first, so that use case and everything it
   * needs must also be declared in the module graph.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): PrepareArticleLogListConfirmUseCase = PrepareArticleLogListConfirmUseCase(
    scope.get<GetOrCreateArticleDocDetailsUseCase>(null, null)
  )
}
