/*
 * Builds a DeleteSubjectDocByIdUseCase for Koin with the subject document database repository from
 * the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteSubjectDocByIdUseCaseFactory : Function2<Scope, ParametersHolder, DeleteSubjectDocByIdUseCase> {
  /**
   * Ignores the parameters holder, so the constructor receives only the repository; a fresh use
   * case is constructed on every call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteSubjectDocByIdUseCase = DeleteSubjectDocByIdUseCase(
    inventSubjectDocRepository = scope.get<InventSubjectDocDbRepository>()
  )
}
