package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CloudUserAccountDeleter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для CloudUserAccountDeleter.
 */
@Suppress("FunctionName")
internal val CloudUserAccountDeleterFactory: (Scope, ParametersHolder) -> CloudUserAccountDeleter = { s, _ ->
        CloudUserAccountDeleter(
            s.get<NetworkManager>(),
            s.get<CloudRepository>(),
        )
    }
