/*
 * Supplies Koin with a ResetCloudLicenseUseCase built from the license provider, token-forgetting
 * use case, settings manager and file repository in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetCloudLicenseUseCaseFactory : Function2<Scope, ParametersHolder, ResetCloudLicenseUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): ResetCloudLicenseUseCase {
        // Named arguments tie each lookup to its parameter, whatever order the constructor
        // declares them in.
        return ResetCloudLicenseUseCase(
            licenseProvider = p1.get(),
            forgetCloudTokenUseCase = p1.get(),
            settingsManager = p1.get(),
            fileRepository = p1.get()
        )
    }
}
