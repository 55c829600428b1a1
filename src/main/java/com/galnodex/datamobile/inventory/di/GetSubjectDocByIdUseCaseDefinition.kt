/*
 * Koin definition that builds a GetSubjectDocByIdUseCase around the InventSubjectDocDbRepository
 * bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectDocByIdUseCaseDefinition : Function2<Scope, ParametersHolder, GetSubjectDocByIdUseCase> {
  /**
   * Parameters are ignored; the null qualifier selects the default repository binding, and Koin
   * throws if it is absent.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubjectDocByIdUseCase =
		GetSubjectDocByIdUseCase(
    scope.get<InventSubjectDocDbRepository>(null, null)
  )
}
