/*
 * Builds an AcceptSubjectTaskUseCase from a Koin scope, in the function shape Koin uses for a
 * definition: the resolving scope plus the caller's parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.AcceptSubjectTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AcceptSubjectTaskUseCaseFactory : Function2<Scope, ParametersHolder, AcceptSubjectTaskUseCase> {
    /**
     * Caller parameters are ignored. The subject log repository and the signed-user use case are
     * each looked up by class alone, and Koin throws if either has no definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AcceptSubjectTaskUseCase = AcceptSubjectTaskUseCase(
        logDbRepository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = InventSubjectLogDbRepository::class
        ),
        getSignedUserUseCase = scope.get(
            qualifier = null,
            parameters = null,
            clazz = GetSignedUserUseCase::class
        )
    )
}
