/*
 * Serves as the Koin definition for GetInventSubjectDocLogFilesIfExistsAndLoadUseCase, assembling
 * it from two dependencies looked up in the scope while the parameters go unused.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocLogFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetInventSubjectDocLogFilesIfExistsAndLoadUseCase].
 */
internal object GetInventSubjectDocLogFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetInventSubjectDocLogFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetInventSubjectDocLogFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetInventSubjectDocLogFilesIfExistsAndLoadUseCase {
    // Both argument types are inferred from the constructor, and an unresolvable one makes Koin
    // throw during this call.
    return GetInventSubjectDocLogFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
