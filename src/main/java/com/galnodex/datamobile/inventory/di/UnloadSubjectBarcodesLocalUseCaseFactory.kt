/*
 * Builds UnloadSubjectBarcodesLocalUseCase for Koin from two dependencies resolved out of the
 * given scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesLocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectBarcodesLocalUseCaseFactory {
    /**
     * Arguments are matched by inferred type, so reordering constructor parameters of different
     * types needs no change here.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectBarcodesLocalUseCase =
        UnloadSubjectBarcodesLocalUseCase(scope.get(), scope.get())
}
