package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the scanner test's view model; it takes no parameters and no dependencies. */
internal object ScannerViewModelDefinition : Function2<Scope, ParametersHolder, ScannerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ScannerViewModel = ScannerViewModelImpl()
}
