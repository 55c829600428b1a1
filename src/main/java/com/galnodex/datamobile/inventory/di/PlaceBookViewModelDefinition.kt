/*
 * Creates a PlaceBookViewModelImpl from a String in the caller's parameters plus a
 * PlaceDbRepository, two place barcode use cases and the SettingsManager. Everything except the
 * String is resolved from the Koin scope, in the same layout as the owner book definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.PlaceBookViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceBookViewModelDefinition :
    Function2<Scope, ParametersHolder, PlaceBookViewModel> {
    override fun invoke(it: Scope, parameters: ParametersHolder): PlaceBookViewModel {
        // elementAt(0, String::class) takes the first call parameter as a String. A request with
        // no parameters, or with another type first, therefore cannot build this view model. Every
        // get uses a null qualifier and so picks the default definition of its type.
        return PlaceBookViewModelImpl(
            parameters.elementAt(0, String::class),
            it.get<PlaceDbRepository>(PlaceDbRepository::class, null, null),
            it.get<GetPlaceByBarcodeUseCase>(GetPlaceByBarcodeUseCase::class, null, null),
            it.get<GetPlaceByBarcodeAndOrganizationUseCase>(
                GetPlaceByBarcodeAndOrganizationUseCase::class,
                null,
                null
            ),
            it.get<SettingsManager>(SettingsManager::class, null, null)
        )
    }
}
