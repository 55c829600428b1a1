/*
 * Builds UpdateInventArticleDocCommentUseCase for Koin around the article document database
 * repository from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateInventArticleDocCommentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The subject-side comment factory is wired the same way with InventSubjectDocDbRepository, so
 * keep the two in step when changing either one.
 */
internal val UpdateInventArticleDocCommentUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	UpdateInventArticleDocCommentUseCase(
		inventArticleDocDbRepository = scope.get<InventArticleDocDbRepository>(),
	)
}
