/*
 * Creates SaveAppValidateInformationUseCase with only a SettingsManager from the scope, and
 * InitCloudLicenseUseCaseFactory requests this type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.SaveAppValidateInformationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveAppValidateInformationUseCaseFactory :
    Function2<Scope, ParametersHolder, SaveAppValidateInformationUseCase> {
    /**
     * Parameters are ignored, so each resolution yields an instance backed by whatever
     * SettingsManager the scope returns.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveAppValidateInformationUseCase =
        SaveAppValidateInformationUseCase(
            settingsManager = scope.get<SettingsManager>(),
        )
}
