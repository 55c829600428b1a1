/*
 * Supplies GetOrganizationFilesIfExistsAndLoadUseCase to Koin, resolving both constructor
 * dependencies from the scope given to invoke and ignoring the parameters holder.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOrganizationFilesIfExistsAndLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [GetOrganizationFilesIfExistsAndLoadUseCase].
 */
internal object GetOrganizationFilesIfExistsAndLoadUseCaseFactory : (Scope, ParametersHolder) -> GetOrganizationFilesIfExistsAndLoadUseCase {
  /**
   * Внедрение зависимостей [GetOrganizationFilesIfExistsAndLoadUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): GetOrganizationFilesIfExistsAndLoadUseCase {
    // Lookup types follow the constructor's parameters, and Koin throws if either has no
    // definition in scope.
    return GetOrganizationFilesIfExistsAndLoadUseCase(scope.get(), scope.get())
  }
}
