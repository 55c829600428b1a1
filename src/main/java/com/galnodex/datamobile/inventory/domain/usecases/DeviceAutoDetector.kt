package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.component.device.identify.type.DeviceType
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceManager
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode

/**
 * Sets the scanner settings for the device the app runs on: a data-collection terminal scans with
 * its own scanner (the on-screen button starts it), any other device with the camera.
 */
class DeviceAutoDetector(
    private val deviceManager: DeviceManager,
    private val settingsRepository: DeviceSettingsRepository,
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        val isTerminal = deviceManager.deviceType != DeviceType.OTHER
        settingsRepository.saveScannerVendor(BarcodeScannerVendor.UNIVERSAL)
        settingsRepository.saveSoftScannerButtonMode(
            if (isTerminal) SoftScannerButtonMode.INTERNAL_SCANNER else SoftScannerButtonMode.CAMERA
        )
        return None.toRight()
    }
}
