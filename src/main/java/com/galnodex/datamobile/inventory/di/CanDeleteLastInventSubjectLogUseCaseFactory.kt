/*
 * Builds a CanDeleteLastInventSubjectLogUseCase for Koin by taking the subject log database
 * repository from the resolving scope and passing it to the constructor, so the use case shares
 * whatever repository instance that scope supplies.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CanDeleteLastInventSubjectLogUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase {
        // A null qualifier and null parameters make get return the default binding of the
        // repository type, and it throws if none is registered.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository>(null, null),
        )
    }
}
