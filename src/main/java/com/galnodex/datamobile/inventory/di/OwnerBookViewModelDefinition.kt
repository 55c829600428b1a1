/*
 * Creates an OwnerBookViewModelImpl from one String supplied by the caller and four dependencies
 * taken from the Koin scope. Those dependencies are an OwnerDbRepository, two owner barcode use
 * cases (one also keyed by organization) and the SettingsManager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.OwnerBookViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OwnerBookViewModelDefinition :
    Function2<Scope, ParametersHolder, OwnerBookViewModel> {
    override fun invoke(it: Scope, parameters: ParametersHolder): OwnerBookViewModel {
        // The String must be the first parameter passed when the view model is requested, since it
        // is read at index 0. The remaining arguments follow the constructor's positional order,
        // and each uses the default definition of its type.
        return OwnerBookViewModelImpl(
            parameters.elementAt(0, String::class),
            it.get<OwnerDbRepository>(OwnerDbRepository::class, null, null),
            it.get<GetOwnerByBarcodeUseCase>(GetOwnerByBarcodeUseCase::class, null, null),
            it.get<GetOwnerByBarcodeAndOrganizationUseCase>(
                GetOwnerByBarcodeAndOrganizationUseCase::class, null, null
            ),
            it.get<SettingsManager>(SettingsManager::class, null, null)
        )
    }
}
