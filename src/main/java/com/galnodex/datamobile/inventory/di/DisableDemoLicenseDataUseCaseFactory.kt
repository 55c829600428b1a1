/*
 * Supplies a Koin definition that builds DisableDemoLicenseDataUseCase around a
 * ClearDatabaseTablesUseCase resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.DisableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The table cleaner is itself a use case resolved through Koin, so its own definition must also be
 * registered for this lookup to succeed.
 */
internal val DisableDemoLicenseDataUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DisableDemoLicenseDataUseCase(
		clearDatabaseTablesUseCase = scope.get<ClearDatabaseTablesUseCase>(),
	)
}
