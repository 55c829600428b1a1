/*
 * Builds a CreateSubjectLogAndInsertUseCase for Koin from the session settings repository and the
 * subject log repository in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateSubjectLogAndInsertUseCaseFactory :
    Function2<Scope, ParametersHolder, CreateSubjectLogAndInsertUseCase> {
    /**
     * Follows the same argument order as the article log factory: session settings first, then the
     * log repository, matching the constructor's positions.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CreateSubjectLogAndInsertUseCase(
            scope.get<SessionSettingsRepository>(),
            scope.get<InventSubjectLogDbRepository>()
        )
}
