package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.data.repositories.CloudRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the cloud repository over the shared cloud service. Parameters are unused. */
internal object CloudRepositoryDefinition :
    Function2<Scope, ParametersHolder, CloudRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudRepository {
        return CloudRepositoryImpl(scope.get<CloudService>())
    }
}
