/*
 * Supplies a GetPrintTemplateFilesListUseCase whose single dependency is the FileRepository
 * resolved from the Koin scope. Other factories here, such as the app-init and employee-loading
 * ones, take that same repository type.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPrintTemplateFilesListUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase {
        // The repository comes from a lookup with no qualifier or parameters, which selects the
        // default binding.
        return com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.repositories.FileRepository>(null, null),
        )
    }
}
