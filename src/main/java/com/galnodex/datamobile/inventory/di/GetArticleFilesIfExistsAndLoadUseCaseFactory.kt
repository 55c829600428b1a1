/*
 * Acts as a Koin definition for GetArticleFilesIfExistsAndLoadUseCase, building it from two
 * dependencies found in the calling scope; the passed parameters are ignored.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetArticleFilesIfExistsAndLoadUseCase].
 */
internal object GetArticleFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetArticleFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetArticleFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetArticleFilesIfExistsAndLoadUseCase {
    // A new instance is built on every invocation, with each scope.get() typed by the constructor
    // parameter it fills.
    return GetArticleFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
