/*
 * Creates an IsCanCheckCloudLicenseByLastTimestampUseCase for Koin, wiring in a session provider
 * and a build info provider looked up in the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.IsCanCheckCloudLicenseByLastTimestampUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsCanCheckCloudLicenseByLastTimestampUseCaseFactory : Function2<Scope, ParametersHolder, IsCanCheckCloudLicenseByLastTimestampUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): IsCanCheckCloudLicenseByLastTimestampUseCase {
        // Each get() is typed by the named parameter it fills, and a missing definition aborts
        // construction.
        return IsCanCheckCloudLicenseByLastTimestampUseCase(
            sessionProvider = p1.get(),
            buildInfoProvider = p1.get()
        )
    }
}
