/*
 * Reads the antenna power values from the RFID manager, but only when a reader is connected.
 * Params carries nothing.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.RfidPowerData

/** The antenna power of the connected RFID reader and the range it may be set in. */
class GetRfidPowerDataUseCase(
    @Suppress("unused") private val settingsManager: SettingsManager,
    private val rfidManager: RfidManager,
) : UseCase<RfidPowerData, GetRfidPowerDataUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, RfidPowerData> {
        // With no reader connected the result is a generic Unknown failure, not one specific to
        // RFID.
        if (!rfidManager.isConnected) return Either.Left(Failure.Unknown())
        // Any value the manager returns as null is reported as 0, so a result of 0/0/0 can mean
        // the reader gave no power data.
        return Either.Right(
            RfidPowerData(
                current = rfidManager.antennaPower ?: 0,
                minimum = rfidManager.minAntennaPower ?: 0,
                maximum = rfidManager.maxAntennaPower ?: 0,
            )
        )
    }

    class Params
}
