/*
 * Builds an UpdateSubjectDocStatusByDocIdUseCase for Koin around the subject document repository
 * in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateSubjectDocStatusByDocIdUseCaseFactory : Function2<Scope, ParametersHolder, UpdateSubjectDocStatusByDocIdUseCase> {
	/**
	 * ContinueSubjectDocUseCaseFactory asks the scope for this use case. A definition using this
	 * factory must be registered for that lookup to succeed.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSubjectDocStatusByDocIdUseCase = UpdateSubjectDocStatusByDocIdUseCase(
		inventSubjectDocRepository = scope.get()
	)
}
