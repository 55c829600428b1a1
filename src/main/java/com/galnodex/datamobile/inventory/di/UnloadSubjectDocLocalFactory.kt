/*
 * Builds an UnloadSubjectDocLocalUseCase for Koin from three dependencies resolved by type out of
 * the scope, ignoring the passed parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocLocalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadSubjectDocLocalFactory :
	Function2<Scope, ParametersHolder, UnloadSubjectDocLocalUseCase> {
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): UnloadSubjectDocLocalUseCase = let {
	// Each lookup takes its type from the matching constructor parameter, and a missing definition
	// makes construction fail.
	UnloadSubjectDocLocalUseCase(scope.get(), scope.get(), scope.get())
	}
}
