/*
 * Gives Koin the subject repository: invoke resolves DmInventDatabase from the calling scope and
 * wraps it in SubjectDbRepositoryImpl, which is returned as SubjectDbRepository.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object SubjectDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, SubjectDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubjectDbRepository {
        // Koin throws here if no DmInventDatabase definition is reachable from this scope.
        return SubjectDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
