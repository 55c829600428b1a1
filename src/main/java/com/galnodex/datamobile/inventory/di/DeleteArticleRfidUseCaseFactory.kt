/*
 * Supplies a Koin definition that builds DeleteArticleRfidUseCase with its one repository
 * dependency taken from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.DeleteArticleRfidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The lookup runs each time the lambda is invoked, so a missing ArticleRfidDbRepository binding
 * fails only when this use case is first requested.
 */
internal val DeleteArticleRfidUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	DeleteArticleRfidUseCase(
		articleRfidDbRepository = scope.get<ArticleRfidDbRepository>(),
	)
}
