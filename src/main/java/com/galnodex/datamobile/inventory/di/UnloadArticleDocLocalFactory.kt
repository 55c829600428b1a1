/*
 * Builds an UnloadArticleDocLocalUseCase for Koin from three dependencies resolved by type out of
 * the scope, ignoring the passed parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocLocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadArticleDocLocalFactory :
	Function2<Scope, ParametersHolder, UnloadArticleDocLocalUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleDocLocalUseCase =
		let {
			// Each lookup takes its type from the matching constructor parameter, so the order
			// here follows the constructor.
			UnloadArticleDocLocalUseCase(scope.get(), scope.get(), scope.get())
		}
}
