/*
 * Builds IsCanOpenSettingsFromSignInUseCase for Koin through a (Scope, ParametersHolder) function,
 * taking its single dependency, IsMatchPasswordWithUserUseCase, from whatever scope invokes it.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.IsCanOpenSettingsFromSignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.IsMatchPasswordWithUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика для создания IsCanOpenSettingsFromSignInUseCase.
 *
 * Возвращает каждый раз новый экземпляр.
 */
object IsCanOpenSettingsFromSignInUseCaseFactory : (Scope, ParametersHolder) -> IsCanOpenSettingsFromSignInUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsCanOpenSettingsFromSignInUseCase {
        // The matcher must be registered in the given scope, since Koin's get throws when no
        // definition is found.
        return IsCanOpenSettingsFromSignInUseCase(
            scope.get<IsMatchPasswordWithUserUseCase>(),
        )
    }
}
