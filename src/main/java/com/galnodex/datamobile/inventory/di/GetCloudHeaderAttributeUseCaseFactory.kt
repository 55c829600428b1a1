/*
 * Koin definition function that creates a GetCloudHeaderAttributeUseCase around a device manager
 * taken from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudHeaderAttributeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCloudHeaderAttributeUseCaseFactory : Function2<Scope, ParametersHolder, GetCloudHeaderAttributeUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetCloudHeaderAttributeUseCase {
        // The parameters holder is never read, so any values passed at call time are ignored.
        return GetCloudHeaderAttributeUseCase(deviceManager = p1.get())
    }
}
