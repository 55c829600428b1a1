/*
 * Builds a GetUsersUseCase for Koin by resolving its single constructor dependency from the scope
 * by type; the passed parameters are ignored.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.GetUsersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUsersFactory : Function2<Scope, ParametersHolder, GetUsersUseCase> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetUsersUseCase = let {
	GetUsersUseCase(scope.get())
	}
}
