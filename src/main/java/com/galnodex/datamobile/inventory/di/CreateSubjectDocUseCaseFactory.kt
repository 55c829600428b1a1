/*
 * Builds a CreateSubjectDocUseCase for Koin from four dependencies resolved in the scope: the
 * subject document, subject task and subject repositories, plus the SettingsManager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as Function2 over Scope and ParametersHolder, it matches the lambda shape Koin expects for
 * a definition.
 */
internal object CreateSubjectDocUseCaseFactory : Function2<Scope, ParametersHolder, CreateSubjectDocUseCase> {
    /**
     * Each invoke constructs a new use case and resolves all four dependencies at that moment. A
     * missing definition therefore surfaces when this use case is requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CreateSubjectDocUseCase(
            scope.get<InventSubjectDocDbRepository>(),
            scope.get<InventSubjectTaskDbRepository>(),
            scope.get<SubjectDbRepository>(),
            scope.get<SettingsManager>()
        )
}
