/*
 * Supplies Koin with a LoginCloudByPinCodeUseCase built from NetworkManager and CloudRepository,
 * both taken from the scope that requests the use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для авторизации в облачном сервисе по Pin-коду. */
internal object LoginCloudByPinCodeUseCaseFactory : Function2<Scope, ParametersHolder, LoginCloudByPinCodeUseCase> {
    /**
     * Parameters passed at injection are ignored. Each invocation wraps whatever instances the
     * scope returns in a fresh use case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginCloudByPinCodeUseCase {
        return LoginCloudByPinCodeUseCase(
            scope.get<NetworkManager>(),
            scope.get<CloudRepository>()
        )
    }
}
