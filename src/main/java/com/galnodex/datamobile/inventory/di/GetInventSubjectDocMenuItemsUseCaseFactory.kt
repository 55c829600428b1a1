/*
 * Builds a GetInventSubjectDocMenuItemsUseCase for Koin from the settings and RFID managers plus
 * CanDeleteLastInventSubjectLogUseCase, mirroring the article menu factory with subject types.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocMenuItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInventSubjectDocMenuItemsUseCaseFactory : Function2<Scope, ParametersHolder,
        GetInventSubjectDocMenuItemsUseCase> {
    /**
     * The nested use case is resolved like any other dependency, so a definition for it must be
     * registered as well; a missing one makes this lookup throw, and the parameters holder is not
     * read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInventSubjectDocMenuItemsUseCase =
        GetInventSubjectDocMenuItemsUseCase(
            settingsManager = scope.get<SettingsManager>(),
            rfidManager = scope.get<RfidManager>(),
            canDeleteLastInventSubjectLogUseCase = scope.get<CanDeleteLastInventSubjectLogUseCase>()
        )
}
