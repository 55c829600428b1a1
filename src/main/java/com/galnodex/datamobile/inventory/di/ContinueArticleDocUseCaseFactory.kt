/*
 * Builds a ContinueArticleDocUseCase for Koin from the settings, file, FTP, Yandex Disk and
 * article status-update dependencies found in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.ContinueArticleDocUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContinueArticleDocUseCaseFactory : Function2<Scope, ParametersHolder, ContinueArticleDocUseCase> {
	/**
	 * Each scope.get() picks its definition by the parameter's declared type. A missing definition
	 * makes Koin throw here, before the use case exists.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): ContinueArticleDocUseCase = ContinueArticleDocUseCase(
		settingsManager = scope.get(),
		fileRepository = scope.get(),
		ftpRepository = scope.get(),
		yandexDiskRepository = scope.get(),
		updateArticleDocStatusByDocIdUseCase = scope.get()
	)
}
