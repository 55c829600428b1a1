/*
 * Builds a SignInUserByBarcodeUseCase from the user repository, one inferred dependency and the
 * session settings repository, all taken from the Koin scope on each invocation.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.usecases.SignInUserByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInUserByBarcodeUseCaseFactory :
    Function2<Scope, ParametersHolder, SignInUserByBarcodeUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SignInUserByBarcodeUseCase {
        return SignInUserByBarcodeUseCase(
            scope.get(UserDbRepository::class),
            scope.get(),
            scope.get(SessionSettingsRepository::class)
        )
    }
}
