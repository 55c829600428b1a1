/*
 * Builds a DeleteLastInventSubjectLogUseCase from two scope lookups: the subject log database
 * repository and a CanDeleteLastInventSubjectLogUseCase, which
 * CanDeleteLastInventSubjectLogUseCaseFactory can build from that same repository type.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteLastInventSubjectLogUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase {
        // Arguments are positional, so they must follow the constructor's parameter order, and a
        // missing binding for either type makes get throw before the use case exists.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository>(null, null),
            _scope.get<com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase>(null, null),
        )
    }
}
