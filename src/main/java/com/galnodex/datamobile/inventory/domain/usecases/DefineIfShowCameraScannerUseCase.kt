package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.providers.SystemServiceProvider
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode

/** True when the soft scan button is set to use the camera and the device has one. Takes no arguments. */
class DefineIfShowCameraScannerUseCase(
    private val systemServiceProvider: SystemServiceProvider,
    private val settingsRepository: DeviceSettingsRepository,
) : UseCase<Boolean, Any?>() {

    override suspend fun run(params: Any?): Either<Failure, Boolean> =
        Either.Right(
            settingsRepository.settings().softScannerButtonMode == SoftScannerButtonMode.CAMERA &&
                systemServiceProvider.hasCamera
        )
}
