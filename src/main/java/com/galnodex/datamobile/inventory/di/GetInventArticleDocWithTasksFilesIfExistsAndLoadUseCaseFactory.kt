/*
 * Builds GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase whenever Koin invokes this
 * stateless object, taking its two dependencies from the supplied scope and ignoring any
 * parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase].
 */
internal object GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase {
    // Each scope.get() resolves the type the constructor expects at that position, so the scope
    // must hold definitions for both.
    return GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
