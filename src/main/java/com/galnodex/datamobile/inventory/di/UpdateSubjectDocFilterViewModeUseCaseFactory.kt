/*
 * Builds an UpdateSubjectDocFilterViewModeUseCase for Koin around the subject document repository
 * in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterViewModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateSubjectDocFilterViewModeUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateSubjectDocFilterViewModeUseCase> {
    /**
     * This factory holds no state, so its single object instance can build the use case on every
     * resolution Koin asks for.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): UpdateSubjectDocFilterViewModeUseCase = UpdateSubjectDocFilterViewModeUseCase(
        inventSubjectDocRepository = scope.get()
    )
}
