/*
 * Koin definition producing a GetPlaceByIdUseCase from the unqualified PlaceDbRepository binding.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPlaceByIdUseCaseDefinition : Function2<Scope, ParametersHolder, GetPlaceByIdUseCase> {
  /**
   * Parameters are ignored; resolution fails in Koin when no PlaceDbRepository is declared.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPlaceByIdUseCase =
		GetPlaceByIdUseCase(
    scope.get<PlaceDbRepository>(null, null)
  )
}
