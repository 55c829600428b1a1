/*
 * Builds a DeleteLocalSubjectLogsByDocIdUseCase for Koin by handing it the subject log database
 * repository from the resolving scope. This is the same repository type that the subject
 * delete-last and can-delete use cases receive.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteLocalSubjectLogsByDocIdUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase {
        // The repository is looked up with no qualifier and no parameters, so the default binding
        // of its type is used.
        return com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository>(null, null),
        )
    }
}
