/*
 * Creates GetSubjectFilesIfExistsAndLoadUseCase whenever Koin invokes this stateless object,
 * taking both dependencies from the given scope and leaving the parameters unread.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetSubjectFilesIfExistsAndLoadUseCase].
 */
internal object GetSubjectFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetSubjectFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetSubjectFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetSubjectFilesIfExistsAndLoadUseCase {
    // The constructor's parameter types decide what each get resolves, and every call yields a
    // newly built instance.
    return GetSubjectFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
