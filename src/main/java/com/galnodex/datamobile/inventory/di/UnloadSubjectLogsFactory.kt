package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectLogsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Three dependencies resolved by type; values passed in the parameters holder are never read.
 */
internal object UnloadSubjectLogsFactory :
	Function2<Scope, ParametersHolder, UnloadSubjectLogsUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectLogsUseCase = let {
	UnloadSubjectLogsUseCase(scope.get(), scope.get(), scope.get())
	}
}
