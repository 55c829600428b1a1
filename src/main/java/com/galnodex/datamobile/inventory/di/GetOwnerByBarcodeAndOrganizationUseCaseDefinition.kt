/*
 * Koin definition that builds a GetOwnerByBarcodeAndOrganizationUseCase on top of the
 * OwnerDbRepository bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOwnerByBarcodeAndOrganizationUseCaseDefinition : Function2<Scope, ParametersHolder, GetOwnerByBarcodeAndOrganizationUseCase> {
  /**
   * Incoming parameters are unused; the repository is looked up with no qualifier, so a missing or
   * only-qualified binding makes Koin throw.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetOwnerByBarcodeAndOrganizationUseCase = GetOwnerByBarcodeAndOrganizationUseCase(
    scope.get<OwnerDbRepository>(null, null)
  )
}
