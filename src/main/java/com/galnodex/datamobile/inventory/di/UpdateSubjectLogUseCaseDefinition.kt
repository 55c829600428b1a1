/*
 * Koin definition that builds an UpdateSubjectLogUseCase around the InventSubjectLogDbRepository
 * bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectLogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateSubjectLogUseCaseDefinition : Function2<Scope, ParametersHolder, UpdateSubjectLogUseCase> {
  /**
   * Parameters are ignored; the null qualifier selects the default repository binding, and Koin
   * throws if it is absent.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSubjectLogUseCase =
		UpdateSubjectLogUseCase(
    scope.get<InventSubjectLogDbRepository>(null, null)
  )
}
