/*
 * Creates GetArticleRfidFilesIfExistsAndLoadUseCase for Koin from two scope-resolved dependencies,
 * and needs no runtime parameters, so the holder is left untouched.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleRfidFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetArticleRfidFilesIfExistsAndLoadUseCase].
 */
internal object GetArticleRfidFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetArticleRfidFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetArticleRfidFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetArticleRfidFilesIfExistsAndLoadUseCase {
    // Type inference from the constructor drives each lookup, and resolution fails with a Koin
    // exception if either type has no definition.
    return GetArticleRfidFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
