/*
 * Koin definition that builds a GetPlaceByBarcodeAndOrganizationUseCase on top of the
 * PlaceDbRepository bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeAndOrganizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPlaceByBarcodeAndOrganizationUseCaseDefinition : Function2<Scope, ParametersHolder, GetPlaceByBarcodeAndOrganizationUseCase> {
  /**
   * Incoming parameters are unused; the repository is looked up with no qualifier, so a missing or
   * only-qualified binding makes Koin throw.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetPlaceByBarcodeAndOrganizationUseCase = GetPlaceByBarcodeAndOrganizationUseCase(
    scope.get<PlaceDbRepository>(null, null)
  )
}
