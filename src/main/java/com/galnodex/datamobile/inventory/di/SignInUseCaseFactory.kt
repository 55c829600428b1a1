/*
 * Creates SignInUseCase for Koin through a (Scope, ParametersHolder) function and injects the
 * IsMatchPasswordWithUserUseCase found in the calling scope, the same single dependency the
 * settings-access factory takes.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.IsMatchPasswordWithUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания SignInUseCase.
 *
 * Возвращает каждый раз новый экземпляр.
 */
object SignInUseCaseFactory : (Scope, ParametersHolder) -> SignInUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInUseCase {
        // The matcher is looked up on every invoke, so whether instances are shared depends on how
        // it is registered in the module.
        return SignInUseCase(
            scope.get<IsMatchPasswordWithUserUseCase>(),
        )
    }
}
