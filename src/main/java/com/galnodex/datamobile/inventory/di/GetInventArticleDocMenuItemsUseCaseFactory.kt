/*
 * Builds a GetInventArticleDocMenuItemsUseCase for Koin from the settings manager, the RFID
 * manager and another use case, CanDeleteLastInventArticleLogUseCase, all resolved from the
 * requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CanDeleteLastInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocMenuItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInventArticleDocMenuItemsUseCaseFactory : Function2<Scope, ParametersHolder,
        GetInventArticleDocMenuItemsUseCase> {
    /**
     * Because a use case is itself fetched with scope.get, Koin must also hold a definition for
     * CanDeleteLastInventArticleLogUseCase or this call throws; the parameters holder is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInventArticleDocMenuItemsUseCase =
        GetInventArticleDocMenuItemsUseCase(
            settingsManager = scope.get<SettingsManager>(),
            rfidManager = scope.get<RfidManager>(),
            canDeleteLastInventArticleLogUseCase = scope.get<CanDeleteLastInventArticleLogUseCase>()
        )
}
