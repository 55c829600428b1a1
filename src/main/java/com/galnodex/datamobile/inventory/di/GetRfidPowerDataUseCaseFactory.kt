/*
 * Builds GetRfidPowerDataUseCase for Koin from the SettingsManager and RfidManager resolved in the
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.GetRfidPowerDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies are data-layer managers rather than repositories, so the scope must bind those
 * manager types directly.
 */
internal val GetRfidPowerDataUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	GetRfidPowerDataUseCase(
		settingsManager = scope.get<SettingsManager>(),
		rfidManager = scope.get<RfidManager>()
	)
}
