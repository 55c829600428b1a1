package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleLogsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Three scope lookups typed by the constructor; adding a parameter needs another scope.get() here.
 */
internal object UnloadArticleLogsFactory :
	Function2<Scope, ParametersHolder, UnloadArticleLogsUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleLogsUseCase = let {
	UnloadArticleLogsUseCase(scope.get(), scope.get(), scope.get())
	}
}
