/*
 * Creates GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase for Koin by fetching its two
 * dependencies from the calling scope; runtime parameters are not read.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase].
 */
internal object GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase {
    // A new use case is constructed per invocation, with each get typed by the constructor
    // parameter it supplies.
    return GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
