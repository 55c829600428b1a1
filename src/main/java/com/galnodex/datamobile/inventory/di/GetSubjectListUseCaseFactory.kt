/*
 * Builds a GetSubjectListUseCase for Koin backed by the subject database repository from the
 * requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectListUseCaseFactory : Function2<Scope, ParametersHolder, GetSubjectListUseCase> {
  /**
   * The parameters holder is ignored, so every list use case gets whatever the scope returns for
   * SubjectDbRepository.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubjectListUseCase = GetSubjectListUseCase(
    subjectRepository = scope.get<SubjectDbRepository>()
  )
}
