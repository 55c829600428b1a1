/*
 * Builds EnableDemoLicenseDataUseCase for Koin from two other use cases, the table cleaner and the
 * demo data filler, both resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.EnableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.FillDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ClearDatabaseTablesUseCase is the same dependency the disable factory uses, and the filler's
 * definition brings in many more repositories that must all resolve before this constructor runs.
 */
internal val EnableDemoLicenseDataUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	EnableDemoLicenseDataUseCase(
		clearDatabaseTablesUseCase = scope.get<ClearDatabaseTablesUseCase>(),
		fillDemoLicenseUseCase = scope.get<FillDemoLicenseDataUseCase>()
	)
}
