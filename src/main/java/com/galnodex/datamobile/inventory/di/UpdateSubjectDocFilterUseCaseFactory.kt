/*
 * Builds an UpdateSubjectDocFilterUseCase for Koin around the subject document repository in the
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateSubjectDocFilterUseCaseFactory : Function2<Scope, ParametersHolder, UpdateSubjectDocFilterUseCase> {
	/**
	 * The only dependency is resolved by type. If no definition for it exists, Koin throws when
	 * this is called.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSubjectDocFilterUseCase = UpdateSubjectDocFilterUseCase(
		inventSubjectDocRepository = scope.get()
	)
}
