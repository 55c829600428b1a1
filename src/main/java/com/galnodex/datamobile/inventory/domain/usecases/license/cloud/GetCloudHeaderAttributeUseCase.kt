package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.component.device.identify.type.DeviceType
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceManager

/**
 * Gives the device-type attribute sent to the cloud (the terminal maker, lower case). A device the
 * app does not know as a terminal has none (HeaderAttributeNotFound).
 */
class GetCloudHeaderAttributeUseCase(
    private val deviceManager: DeviceManager,
) : UseCase<String, GetCloudHeaderAttributeUseCase.Params?>() {

    suspend fun run(): Either<Failure, String> = run(null)

    override suspend fun run(params: Params?): Either<Failure, String> {
        val type = deviceManager.deviceType
        return if (type == DeviceType.OTHER) Failure.License.Cloud.HeaderAttributeNotFound.toLeft()
        else type.name.lowercase().toRight()
    }

    object Params
}
