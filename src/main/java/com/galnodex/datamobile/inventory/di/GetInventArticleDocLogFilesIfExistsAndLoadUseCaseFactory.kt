/*
 * Provides GetInventArticleDocLogFilesIfExistsAndLoadUseCase as a Koin factory lambda, resolving
 * both constructor dependencies from the scope passed in and disregarding the parameters holder.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocLogFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetInventArticleDocLogFilesIfExistsAndLoadUseCase].
 */
internal object GetInventArticleDocLogFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetInventArticleDocLogFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetInventArticleDocLogFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetInventArticleDocLogFilesIfExistsAndLoadUseCase {
    // The two lookups are typed by the constructor's parameters, and each invocation returns a
    // freshly constructed use case.
    return GetInventArticleDocLogFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
