/*
 * Creates a DeleteAllSubjectDocsUseCase for Koin with the subject document database repository
 * resolved from the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteAllSubjectDocsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteAllSubjectDocsUseCaseFactory : Function2<Scope, ParametersHolder, DeleteAllSubjectDocsUseCase> {
  /**
   * Only the scope is used; the parameters holder is ignored, and each invocation constructs a new
   * use case instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteAllSubjectDocsUseCase =
      DeleteAllSubjectDocsUseCase(
      inventSubjectDocRepository = scope.get<InventSubjectDocDbRepository>()
  )}
