package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase

/** Removes the demo data: every table is emptied, the default admin is left to sign in with. */
class DisableDemoLicenseDataUseCase(
    private val clearDatabaseTablesUseCase: ClearDatabaseTablesUseCase,
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> = try {
        clearDatabaseTablesUseCase.run(ClearDatabaseTablesUseCase.Params(ClearDatabaseElement.entries))
    } catch (e: Exception) {
        Either.Left(Failure.License.DisableDemo(e))
    }
}
