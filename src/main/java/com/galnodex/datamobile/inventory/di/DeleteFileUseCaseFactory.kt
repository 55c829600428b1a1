/*
 * Supplies a DeleteFileUseCase whose single repository argument is resolved from the Koin scope
 * when the factory runs.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.DeleteFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteFileUseCaseFactory : Function2<Scope, ParametersHolder, DeleteFileUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DeleteFileUseCase {
        // The lookup type is inferred from the constructor's repository parameter.
        return DeleteFileUseCase(repository = scope.get())
    }
}
