/*
 * Acts as the Koin definition lambda for GetPlaceFilesIfExistsAndLoadUseCase, resolving two
 * dependencies from the scope and reading no parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetPlaceFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetPlaceFilesIfExistsAndLoadUseCase].
 */
internal object GetPlaceFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetPlaceFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetPlaceFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetPlaceFilesIfExistsAndLoadUseCase {
    // Both lookups are typed by the constructor, so a missing definition for either type fails
    // here with a Koin exception.
    return GetPlaceFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
