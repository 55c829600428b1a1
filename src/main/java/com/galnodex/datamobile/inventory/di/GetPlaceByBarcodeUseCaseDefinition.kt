/*
 * Koin definition that wraps the scope's PlaceDbRepository in a new GetPlaceByBarcodeUseCase.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPlaceByBarcodeUseCaseDefinition : Function2<Scope, ParametersHolder, GetPlaceByBarcodeUseCase> {
  /**
   * Each run constructs a fresh use case; whether Koin reuses it depends on how the definition is
   * registered.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetPlaceByBarcodeUseCase = GetPlaceByBarcodeUseCase(
    scope.get<PlaceDbRepository>(null, null)
  )
}
