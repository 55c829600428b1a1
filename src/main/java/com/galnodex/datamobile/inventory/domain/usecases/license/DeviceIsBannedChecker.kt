package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase

/**
 * The device is banned when either black list names it. The old list is asked only when the new
 * one does not ban the device; a failing new list is the result.
 */
class DeviceIsBannedChecker(
    private val deviceInBlackListChecker: DeviceInBlackListChecker,
    private val deviceInOldBlackListChecker: DeviceInOldBlackListChecker,
) : UseCase<Boolean, DeviceIsBannedChecker.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        val inBlackList = deviceInBlackListChecker.run()
        if (inBlackList !is Either.Right || inBlackList.b) return inBlackList
        return deviceInOldBlackListChecker.run().let { if (it is Either.Right) it.b.toRight() else it }
    }

    object Params
}
