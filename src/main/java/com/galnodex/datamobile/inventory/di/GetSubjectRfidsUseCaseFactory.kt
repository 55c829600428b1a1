/*
 * Builds a GetSubjectRfidsUseCase for Koin from the SubjectRfidDbRepository found in the resolving
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.GetSubjectRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubjectRfidsUseCaseFactory : Function2<Scope, ParametersHolder, GetSubjectRfidsUseCase> {
    /**
     * Nothing is taken from the caller's parameters, and none are passed on to the repository's
     * own definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GetSubjectRfidsUseCase = GetSubjectRfidsUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = SubjectRfidDbRepository::class
        )
    )
}
