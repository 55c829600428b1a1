/*
 * Builds UnloadSubjectBarcodesFtpUseCase for Koin from two dependencies resolved out of the given
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectBarcodesFtpUseCaseFactory {
    /**
     * Koin throws if either inferred type has no definition reachable from this scope.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectBarcodesFtpUseCase =
        UnloadSubjectBarcodesFtpUseCase(scope.get(), scope.get())
}
