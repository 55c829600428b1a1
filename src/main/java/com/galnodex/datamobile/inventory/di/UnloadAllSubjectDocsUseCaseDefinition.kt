/*
 * Koin definition that builds an UnloadAllSubjectDocsUseCase from two bindings in the resolving
 * scope: the subject document repository and the single-document UnloadSubjectDocByIdUseCase.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadAllSubjectDocsUseCaseDefinition : Function2<Scope, ParametersHolder, UnloadAllSubjectDocsUseCase> {
  /**
   * Arguments are resolved left to right in constructor order, all unqualified and without
   * parameters; if either binding is missing Koin throws before the use case is constructed.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): UnloadAllSubjectDocsUseCase = UnloadAllSubjectDocsUseCase(
    scope.get<InventSubjectDocDbRepository>(null, null),
    scope.get<UnloadSubjectDocByIdUseCase>(null, null)
  )
}
