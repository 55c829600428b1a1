/*
 * Koin definition that builds a CheckMigrationDataExistsUseCase from the Android application held
 * in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.CheckMigrationDataExistsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckMigrationDataExistsUseCaseDefinition : Function2<Scope, ParametersHolder, CheckMigrationDataExistsUseCase> {
  /**
   * Parameters are ignored; androidApplication() throws unless Koin was started with an Android
   * context.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): CheckMigrationDataExistsUseCase = CheckMigrationDataExistsUseCase(
    scope.androidApplication()
  )
}
