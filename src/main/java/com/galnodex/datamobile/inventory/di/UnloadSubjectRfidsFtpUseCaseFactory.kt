/*
 * Builds UnloadSubjectRfidsFtpUseCase for Koin from two dependencies resolved out of the given
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectRfidsFtpUseCaseFactory {
    /**
     * Both dependencies are looked up at each invocation, with types inferred from the
     * constructor.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectRfidsFtpUseCase =
        UnloadSubjectRfidsFtpUseCase(scope.get(), scope.get())
}
