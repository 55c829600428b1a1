/*
 * Builds an UpdateArticleDocStatusByDocIdUseCase for Koin around the article document repository
 * in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateArticleDocStatusByDocIdUseCaseFactory : Function2<Scope, ParametersHolder, UpdateArticleDocStatusByDocIdUseCase> {
	/**
	 * ContinueArticleDocUseCaseFactory asks the scope for this use case. A definition using this
	 * factory must be registered for that lookup to succeed.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateArticleDocStatusByDocIdUseCase = UpdateArticleDocStatusByDocIdUseCase(
		inventArticleDocRepository = scope.get()
	)
}
