/*
 * Builds a DeleteSubjectLogBySubjectIdUseCase for Koin from the same subject log database
 * repository type that the by-id delete factory requests.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogBySubjectIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSubjectLogBySubjectIdUseCaseFactory : Function2<Scope, ParametersHolder,
    DeleteSubjectLogBySubjectIdUseCase> {
  /**
   * Parameters are ignored; whether both subject log delete use cases share one repository
   * instance depends on how InventSubjectLogDbRepository is registered in Koin.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteSubjectLogBySubjectIdUseCase =
      DeleteSubjectLogBySubjectIdUseCase(
      inventSubjectLogRepository = scope.get<InventSubjectLogDbRepository>()
  )}
