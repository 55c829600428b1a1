/*
 * Koin definition that builds a PrepareSubjectLogListConfirmUseCase from another use case,
 * GetOrCreateSubjectDocDetailsUseCase, rather than from a repository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrepareSubjectLogListConfirmUseCaseDefinition : Function2<Scope, ParametersHolder, PrepareSubjectLogListConfirmUseCase> {
  /**
   * Resolving the inner use case runs its own definition first, so that use case and everything it
   * needs must also be declared in the module graph.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): PrepareSubjectLogListConfirmUseCase = PrepareSubjectLogListConfirmUseCase(
    scope.get<GetOrCreateSubjectDocDetailsUseCase>(null, null)
  )
}
