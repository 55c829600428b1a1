/*
 * Koin definition that builds a GetSubjectDocsByFilterListUseCase around the
 * InventSubjectDocDbRepository bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectDocsByFilterListUseCaseDefinition : Function2<Scope, ParametersHolder, GetSubjectDocsByFilterListUseCase> {
  /**
   * The two nulls mean no qualifier and no parameters, so the unqualified repository binding is
   * used; Koin throws if none is declared.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetSubjectDocsByFilterListUseCase = GetSubjectDocsByFilterListUseCase(
    scope.get<InventSubjectDocDbRepository>(null, null)
  )
}
