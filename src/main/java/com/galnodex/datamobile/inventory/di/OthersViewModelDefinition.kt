/*
 * Gives Koin a factory function that builds OthersViewModelImpl from the signed-user use case, the
 * license provider and the session provider resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OthersViewModelDefinition : Function2<Scope, ParametersHolder, OthersViewModel> {
    /**
     * Call-site parameters are ignored. Each dependency must already be registered, or scope.get()
     * throws while the view model is created.
     */
    override fun invoke(scope: Scope, p1: ParametersHolder): OthersViewModel {
        return OthersViewModelImpl(
            getSignedUserUseCase = scope.get(),
            licenseProvider = scope.get(),
            sessionProvider = scope.get()
        )
    }
}
