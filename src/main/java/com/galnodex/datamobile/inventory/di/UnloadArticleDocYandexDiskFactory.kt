/*
 * Supplies Koin with an UnloadArticleDocYandexDiskUseCase built from four scope lookups, one for
 * each constructor argument, without reading the parameters holder.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadArticleDocYandexDiskFactory :
	Function2<Scope, ParametersHolder, UnloadArticleDocYandexDiskUseCase> {
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): UnloadArticleDocYandexDiskUseCase = let {
	// Construction fails if the scope lacks a definition for any of the four types inferred from
	// the constructor.
	UnloadArticleDocYandexDiskUseCase(scope.get(), scope.get(), scope.get(), scope.get())
	}
}
