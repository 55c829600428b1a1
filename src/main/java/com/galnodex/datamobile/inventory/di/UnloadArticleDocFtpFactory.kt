/*
 * Builds an UnloadArticleDocFtpUseCase for Koin from four dependencies resolved by type out of the
 * scope; the parameters holder goes unread.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadArticleDocFtpFactory :
	Function2<Scope, ParametersHolder, UnloadArticleDocFtpUseCase> {
	/**
	 * The let on the object only returns the block's value, the freshly built use case.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleDocFtpUseCase = let {
	UnloadArticleDocFtpUseCase(scope.get(), scope.get(), scope.get(), scope.get())
	}
}
