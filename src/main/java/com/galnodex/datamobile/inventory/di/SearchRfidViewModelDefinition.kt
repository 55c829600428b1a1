/*
 * Builds the RFID search view model for Koin from dependencies in the calling scope: the subject
 * and article repositories, a barcode lookup, RFID lookups by subject and by article id, and the
 * RFID manager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the RFID search's view model; it takes no parameters. */
internal object SearchRfidViewModelDefinition : Function2<Scope, ParametersHolder, SearchRfidViewModel> {
    /**
     * Each scope.get() takes its type from the matching constructor parameter, so if any of these
     * six has no definition, Koin fails when the view model is requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SearchRfidViewModel = SearchRfidViewModelImpl(
        subjectRepository = scope.get(),
        articleRepository = scope.get(),
        getBooksByBarcodeUseCase = scope.get(),
        getSubjectRfidBySubjectIdUseCase = scope.get(),
        getArticleRfidByArticleIdUseCase = scope.get(),
        rfidManager = scope.get(),
    )
}
