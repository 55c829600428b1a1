/*
 * Builds a GetWriteOffsListUseCase for Koin from the write-off repository bound in the resolving
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.GetWriteOffsListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWriteOffsListUseCaseFactory :
    Function2<Scope, ParametersHolder, GetWriteOffsListUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetWriteOffsListUseCase {
        // No parameters are read, and scope.get() resolves the repository by type, failing if no
        // binding exists.
        return GetWriteOffsListUseCase(
            writeOffDbRepository = scope.get()
        )
    }
}
