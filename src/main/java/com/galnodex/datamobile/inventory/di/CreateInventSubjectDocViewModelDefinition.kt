/*
 * Builds a CreateInventSubjectDocViewModel from two dependencies resolved in the Koin scope, in
 * the shape of a Koin definition lambda Scope.(ParametersHolder) -> T.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.CreateInventSubjectDocViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateInventSubjectDocViewModelDefinition :
    Function2<Scope, ParametersHolder, CreateInventSubjectDocViewModel> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): CreateInventSubjectDocViewModel {
        // holder is never read, so any injection parameters are ignored; if
        // CreateSubjectDocUseCase or Logger has no binding, get throws and no view model is
        // created.
        return CreateInventSubjectDocViewModelImpl(
            createSubjectDocUseCase = scope.get<CreateSubjectDocUseCase>(),
            logger = scope.get<Logger>()
        )
    }
}
