package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the users repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object UserDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, UserDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserDbRepository {
        return UserDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
