/*
 * Supplies Koin with an UnloadArticleDocUseCase whose seven constructor arguments are each
 * resolved from the scope by type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadArticleDocFactory :
	Function2<Scope, ParametersHolder, UnloadArticleDocUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleDocUseCase = let {
	// Construction fails if the scope has no definition for any of the seven inferred types, and
	// each call builds a new instance.
	UnloadArticleDocUseCase(
		scope.get(), scope.get(), scope.get(), scope.get(),
		scope.get(), scope.get(), scope.get()
	)
	}
}
