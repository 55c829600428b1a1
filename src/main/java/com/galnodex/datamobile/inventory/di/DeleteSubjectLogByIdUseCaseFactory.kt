/*
 * Builds a DeleteSubjectLogByIdUseCase for Koin, supplying the subject log database repository
 * resolved in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSubjectLogByIdUseCaseFactory : Function2<Scope, ParametersHolder,
    DeleteSubjectLogByIdUseCase> {
  /**
   * No log id is taken from the parameters holder; only the repository lookup runs, and it throws
   * when no definition for that type exists.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteSubjectLogByIdUseCase =
      DeleteSubjectLogByIdUseCase(
      inventSubjectLogRepository = scope.get<InventSubjectLogDbRepository>()
  )}
