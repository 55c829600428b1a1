/*
 * Builds LoadOrganizationsFromFileUseCase for Koin by resolving its two constructor dependencies
 * from the given scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOrganizationsFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadOrganizationsFromFileUseCaseFactory {
    /**
     * Each untyped get() takes its type from the matching constructor parameter.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): LoadOrganizationsFromFileUseCase =
        LoadOrganizationsFromFileUseCase(scope.get(), scope.get())
}
