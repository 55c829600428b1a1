/*
 * Constructs a DeviceAutoDetector from the DeviceManager and DeviceSettingsRepository found in the
 * Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceManager
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.domain.usecases.DeviceAutoDetector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceAutoDetectorFactory : Function2<Scope, ParametersHolder, DeviceAutoDetector> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DeviceAutoDetector {
        // Typed locals fix which class each lookup asks for.
        val settingsRepository = scope.get<DeviceSettingsRepository>()
        val deviceManager = scope.get<DeviceManager>()
        // The constructor takes the device manager first, the reverse of the order in which the
        // locals were resolved. Keep the arguments matched by type, not by line order.
        return DeviceAutoDetector(deviceManager, settingsRepository)
    }
}
