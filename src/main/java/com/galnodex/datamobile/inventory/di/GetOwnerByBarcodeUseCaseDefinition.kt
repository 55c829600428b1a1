/*
 * Koin definition that wraps the scope's OwnerDbRepository in a new GetOwnerByBarcodeUseCase.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOwnerByBarcodeUseCaseDefinition : Function2<Scope, ParametersHolder, GetOwnerByBarcodeUseCase> {
  /**
   * Each run constructs a fresh use case; whether Koin reuses it depends on how the definition is
   * registered.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetOwnerByBarcodeUseCase = GetOwnerByBarcodeUseCase(
    scope.get<OwnerDbRepository>(null, null)
  )
}
