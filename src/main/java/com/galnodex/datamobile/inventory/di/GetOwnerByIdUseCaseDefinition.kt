/*
 * Koin definition producing a GetOwnerByIdUseCase from the unqualified OwnerDbRepository binding.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOwnerByIdUseCaseDefinition : Function2<Scope, ParametersHolder, GetOwnerByIdUseCase> {
  /**
   * Parameters are ignored; resolution fails in Koin when no OwnerDbRepository is declared.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetOwnerByIdUseCase =
		GetOwnerByIdUseCase(
    scope.get<OwnerDbRepository>(null, null)
  )
}
