/*
 * Provides GetWarehouseFilesIfExistsAndLoadUseCase to Koin, assembling it from two scope-resolved
 * dependencies while the passed parameters holder is ignored.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetWarehouseFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetWarehouseFilesIfExistsAndLoadUseCase].
 */
internal object GetWarehouseFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetWarehouseFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetWarehouseFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetWarehouseFilesIfExistsAndLoadUseCase {
    // Each lookup takes its type from the matching constructor parameter, and Koin throws if that
    // type has no definition.
    return GetWarehouseFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
