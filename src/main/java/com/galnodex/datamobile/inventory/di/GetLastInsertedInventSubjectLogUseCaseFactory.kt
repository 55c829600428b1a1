/*
 * Builds a GetLastInsertedInventSubjectLogUseCase from the subject document detail database
 * repository found in the resolving scope. It does not use the subject log repository that the
 * delete-log use cases take.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastInsertedInventSubjectLogUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase {
        // If no default binding for the detail repository exists, get throws and no use case is
        // created.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository>(null, null),
        )
    }
}
