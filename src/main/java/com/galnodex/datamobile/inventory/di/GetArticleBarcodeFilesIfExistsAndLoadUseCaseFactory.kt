/*
 * Supplies Koin with a GetArticleBarcodeFilesIfExistsAndLoadUseCase, pulling its two dependencies
 * from the scope on every invocation while the parameters holder goes unused.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleBarcodeFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetArticleBarcodeFilesIfExistsAndLoadUseCase].
 */
internal object GetArticleBarcodeFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetArticleBarcodeFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetArticleBarcodeFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetArticleBarcodeFilesIfExistsAndLoadUseCase {
    // Both argument types come from the constructor's parameter types, and a missing definition
    // for either makes Koin throw here.
    return GetArticleBarcodeFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
