/*
 * Builds UpdateInventSubjectDocCommentUseCase for Koin around the subject document database
 * repository resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateInventSubjectDocCommentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This is the counterpart of the article comment factory, and a missing
 * InventSubjectDocDbRepository binding shows up only when this use case is first resolved.
 */
internal val UpdateInventSubjectDocCommentUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	UpdateInventSubjectDocCommentUseCase(
		inventSubjectDocDbRepository = scope.get<InventSubjectDocDbRepository>(),
	)
}
