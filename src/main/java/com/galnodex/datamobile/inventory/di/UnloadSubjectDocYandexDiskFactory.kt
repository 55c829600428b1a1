/*
 * Supplies Koin with an UnloadSubjectDocYandexDiskUseCase built from four scope lookups, one for
 * each constructor argument, without reading the parameters holder.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadSubjectDocYandexDiskFactory :
	Function2<Scope, ParametersHolder, UnloadSubjectDocYandexDiskUseCase> {
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): UnloadSubjectDocYandexDiskUseCase = let {
	// The types come from the constructor's parameter order, so a new constructor parameter needs
	// one more scope.get() here.
	UnloadSubjectDocYandexDiskUseCase(scope.get(), scope.get(), scope.get(), scope.get())
	}
}
