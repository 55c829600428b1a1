/*
 * Chains two use cases: clearing every table named by ClearDatabaseElement, then filling the demo
 * data. flatMap runs the fill only when clearing returned Right, and the fill's result becomes
 * this use case's result.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase

/** Replaces everything in the database with the demo data (clearing leaves the default admin). */
class EnableDemoLicenseDataUseCase(
    private val clearDatabaseTablesUseCase: ClearDatabaseTablesUseCase,
    private val fillDemoLicenseUseCase: FillDemoLicenseDataUseCase,
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> = try {
        // Passing all ClearDatabaseElement entries clears every listed table; a Left from clearing
        // skips the fill entirely.
        clearDatabaseTablesUseCase.run(ClearDatabaseTablesUseCase.Params(ClearDatabaseElement.entries))
            .flatMap { fillDemoLicenseUseCase.run(None) }
    } catch (e: Exception) {
        // Only thrown exceptions are wrapped as EnableDemo; Left results from either step are
        // returned as they are.
        Either.Left(Failure.License.EnableDemo(e))
    }
}
