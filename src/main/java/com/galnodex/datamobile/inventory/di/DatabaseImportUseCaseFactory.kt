/*
 * Creates a DatabaseImportUseCase by resolving three dependencies from the Koin scope on every
 * invocation.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseImportUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseImportUseCaseFactory : Function2<Scope, ParametersHolder, DatabaseImportUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DatabaseImportUseCase {
        // The three get() calls are positional, and each takes its type from the constructor's
        // parameter type at that position.
        return DatabaseImportUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
