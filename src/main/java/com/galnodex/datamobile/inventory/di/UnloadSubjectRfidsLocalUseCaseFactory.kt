/*
 * Builds UnloadSubjectRfidsLocalUseCase for Koin from two dependencies resolved out of the given
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsLocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectRfidsLocalUseCaseFactory {
    /**
     * Koin throws if either inferred type has no definition reachable from this scope.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectRfidsLocalUseCase =
        UnloadSubjectRfidsLocalUseCase(scope.get(), scope.get())
}
