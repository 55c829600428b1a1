/*
 * Creates an IsSubjectRfidUniqueUseCase whose only dependency is the SubjectRfidDbRepository
 * resolved from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.IsSubjectRfidUniqueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsSubjectRfidUniqueUseCaseFactory :
    Function2<Scope, ParametersHolder, IsSubjectRfidUniqueUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): IsSubjectRfidUniqueUseCase {
        return IsSubjectRfidUniqueUseCase(
            scope.get(SubjectRfidDbRepository::class),
        )
    }
}
