/*
 * Supplies the warehouse repository to Koin by building its implementation on the inventory
 * database resolved from the scope. The implementation is exposed under the interface type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WarehouseDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, WarehouseDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WarehouseDbRepository {
        // If no database definition is reachable from this scope, Koin throws and no repository is
        // produced.
        return WarehouseDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
