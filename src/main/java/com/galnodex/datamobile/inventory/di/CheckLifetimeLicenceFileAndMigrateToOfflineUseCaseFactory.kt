/*
 * Builds a CheckLifetimeLicenceFileAndMigrateToOfflineUseCase for Koin: the stateless object is
 * itself the definition lambda, and each call takes all four constructor dependencies from the
 * scope it is given and ignores the parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLifetimeLicenceFileAndMigrateToOfflineUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Статичный класс для внедрения зависимостей [CheckLifetimeLicenceFileAndMigrateToOfflineUseCase].
 */
internal object CheckLifetimeLicenceFileAndMigrateToOfflineUseCaseFactory : (Scope, ParametersHolder) -> CheckLifetimeLicenceFileAndMigrateToOfflineUseCase {
  /**
   * Внедрение зависимостей [CheckLifetimeLicenceFileAndMigrateToOfflineUseCase].
   */
  override fun invoke(scope: Scope, params: ParametersHolder): CheckLifetimeLicenceFileAndMigrateToOfflineUseCase {
    // Each scope.get() infers its type from the matching constructor parameter, and Koin throws if
    // that type has no definition.
    return CheckLifetimeLicenceFileAndMigrateToOfflineUseCase(scope.get(), scope.get(), scope.get(), scope.get())
  }
}
