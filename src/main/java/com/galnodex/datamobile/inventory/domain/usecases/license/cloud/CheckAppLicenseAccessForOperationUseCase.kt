/*
 * Gates an operation by delegating to CheckAppLicenseAccessUseCase, so this gate and the app-entry
 * gate always give the same answer: Demo mode passes, otherwise the clock, cloud refresh and
 * licence state decide.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase

/**
 * The licence gate before an operation (printing, scanner, RFID search): the same check as for
 * entering the app.
 */
class CheckAppLicenseAccessForOperationUseCase(
    private val checkAppLicenseAccessUseCase: CheckAppLicenseAccessUseCase,
) : UseCase<Boolean, CheckAppLicenseAccessForOperationUseCase.Params?>() {

    /**
     * Lets callers skip the Params object; it forwards null, which run ignores.
     */
    suspend fun run(): Either<Failure, Boolean> = run(null)

    /**
     * params is not read; any failure from the general check, such as IsNone, is returned
     * unchanged.
     */
    override suspend fun run(params: Params?): Either<Failure, Boolean> = checkAppLicenseAccessUseCase.run()

    object Params
}
