/*
 * Gives Koin a factory function for the processes view model, whose only dependency is the license
 * provider resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.processes.ProcessesViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.processes.ProcessesViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProcessesViewModelDefinition : Function2<Scope, ParametersHolder, ProcessesViewModel> {
    /**
     * Any parameters passed when requesting this view model are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessesViewModel {
        return ProcessesViewModelImpl(
            licenseProvider = scope.get()
        )
    }
}
