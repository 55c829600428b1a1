/*
 * Builds GetOwnerFilesIfExistsAndLoadUseCase for Koin from two dependencies found in the supplied
 * scope, with the parameters holder unused.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOwnerFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetOwnerFilesIfExistsAndLoadUseCase].
 */
internal object GetOwnerFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetOwnerFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetOwnerFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetOwnerFilesIfExistsAndLoadUseCase {
    // Each scope.get() infers the type its constructor slot needs, and a fresh instance results
    // per call.
    return GetOwnerFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
