/*
 * Supplies the subject RFID repository to Koin. It resolves the inventory database from the scope
 * and passes it to the implementation, which callers see only through the interface type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectRfidDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, SubjectRfidDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubjectRfidDbRepository {
        // The database type is given explicitly, so resolution does not rely on the
        // implementation's constructor signature.
        return SubjectRfidDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
