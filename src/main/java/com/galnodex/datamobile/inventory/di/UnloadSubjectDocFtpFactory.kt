/*
 * Builds an UnloadSubjectDocFtpUseCase for Koin from four dependencies resolved by type out of the
 * scope; the parameters holder goes unread.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocFtpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadSubjectDocFtpFactory :
	Function2<Scope, ParametersHolder, UnloadSubjectDocFtpUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectDocFtpUseCase = let {
	// Every call constructs a new use case, and adding a constructor parameter needs one more
	// scope.get() here.
	UnloadSubjectDocFtpUseCase(scope.get(), scope.get(), scope.get(), scope.get())
	}
}
