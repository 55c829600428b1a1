/*
 * Builds the printing screen's view model for Koin. It gives PrintingViewModelImpl the subject and
 * article repositories, use cases that look up one subject or article by id, use cases that fetch
 * their barcodes, and a use case that finds subjects and articles by one barcode.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the printing screen's view model; it takes no parameters. */
internal object PrintingViewModelDefinition : Function2<Scope, ParametersHolder, PrintingViewModel> {
    /**
     * Each scope.get() takes its type from the constructor parameter, so all seven of these need
     * their own Koin definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PrintingViewModel = PrintingViewModelImpl(
        subjectRepository = scope.get(),
        articleRepository = scope.get(),
        getSubjectByIdUseCase = scope.get(),
        getArticleByIdUseCase = scope.get(),
        getSubjectBarcodesUseCase = scope.get(),
        getArticleBarcodesUseCase = scope.get(),
        getSubjectsAndArticlesByBarcodeUseCase = scope.get(),
    )
}
