/*
 * Creates an OrganizationBookViewModelImpl whose only dependency, an OrganizationDbRepository,
 * comes from the Koin scope; no call parameters are read.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganizationBookViewModelDefinition :
    Function2<Scope, ParametersHolder, OrganizationBookViewModel> {
    /**
     * The scope argument is named it here, so it.get is a lookup in the Koin scope rather than a
     * lambda's implicit parameter.
     */
    override fun invoke(it: Scope, parameters: ParametersHolder): OrganizationBookViewModel {
        return OrganizationBookViewModelImpl(
            it.get<OrganizationDbRepository>(OrganizationDbRepository::class, null, null)
        )
    }
}
