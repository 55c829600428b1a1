/*
 * Builds an UpdateArticleDocFilterUseCase for Koin around the article document repository in the
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateArticleDocFilterUseCaseFactory : Function2<Scope, ParametersHolder, UpdateArticleDocFilterUseCase> {
	/**
	 * The only dependency is resolved by type. If no definition for it exists, Koin throws when
	 * this is called.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateArticleDocFilterUseCase = UpdateArticleDocFilterUseCase(
		inventArticleDocRepository = scope.get()
	)
}
