/*
 * Builds the Operations tab's view model for Koin from three dependencies taken from the calling
 * scope: a license access check use case, a license provider and a logger.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.OperationsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.OperationsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the Operations tab's view model; it takes no parameters. */
internal object OperationsViewModelDefinition : Function2<Scope, ParametersHolder, OperationsViewModel> {
    /**
     * Each scope.get() takes its type from the matching constructor parameter, so changing a
     * parameter's type changes which definition Koin looks up.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OperationsViewModel = OperationsViewModelImpl(
        checkAppLicenseAccessUseCase = scope.get(),
        licenseProvider = scope.get(),
        logger = scope.get(),
    )
}
