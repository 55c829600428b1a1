/*
 * Builds a CheckAppLicenseAccessForOperationUseCase for Koin by pulling its single dependency from
 * the supplied scope, so one object can serve as the definition lambda.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckAppLicenseAccessForOperationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckAppLicenseAccessForOperationUseCaseFactory : Function2<Scope, ParametersHolder, CheckAppLicenseAccessForOperationUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CheckAppLicenseAccessForOperationUseCase {
        // Koin infers the requested type from the constructor parameter and throws if the scope
        // holds no matching definition.
        return CheckAppLicenseAccessForOperationUseCase(checkAppLicenseAccessUseCase = p1.get())
    }
}
