/*
 * Supplies Koin with a SubjectsWithDataFromExcelFilesLoader built from eight scope lookups, one
 * for each constructor argument, and never reads the passed parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.SubjectsWithDataFromExcelFilesLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectsWithDataFromExcelFilesLoaderFactory :
	Function2<Scope, ParametersHolder, SubjectsWithDataFromExcelFilesLoader> {
	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder
	): SubjectsWithDataFromExcelFilesLoader = let {
	// Each scope.get() infers its type from the constructor parameter in that position, so adding
	// a parameter needs one more lookup here.
	SubjectsWithDataFromExcelFilesLoader(
		scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
		scope.get(), scope.get()
	)
	}
}
