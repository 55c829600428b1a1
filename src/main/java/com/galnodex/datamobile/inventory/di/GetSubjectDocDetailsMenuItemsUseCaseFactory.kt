/*
 * Builds a GetSubjectDocDetailsMenuItemsUseCase for Koin, whose only dependency is the settings
 * manager resolved from the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsMenuItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectDocDetailsMenuItemsUseCaseFactory : Function2<Scope, ParametersHolder,
        GetSubjectDocDetailsMenuItemsUseCase> {
    /**
     * Unlike the subject document menu factory, no RFID manager or delete-check use case is passed
     * here; call-time parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubjectDocDetailsMenuItemsUseCase =
        GetSubjectDocDetailsMenuItemsUseCase(
            settingsManager = scope.get<SettingsManager>()
        )
}
