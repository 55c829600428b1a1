/*
 * Supplies the write-off repository to Koin. It resolves the inventory database from the scope and
 * hands it to the implementation, returned as the interface type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WriteOffDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, WriteOffDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WriteOffDbRepository {
        // The explicit type argument fixes which definition is looked up, independent of the
        // constructor parameter's declared type.
        return WriteOffDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
