/*
 * Builds a CheckSubjectLogExistsUseCase for Koin, handing it the subject log repository resolved
 * from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckSubjectLogExistsUseCaseFactory :
    Function2<Scope, ParametersHolder, CheckSubjectLogExistsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckSubjectLogExistsUseCase {
        // Nothing is read from the parameters, and scope.get() picks the repository by its
        // declared type, so resolution fails if nothing is bound for it.
        return CheckSubjectLogExistsUseCase(
            inventSubjectLogDbRepository = scope.get()
        )
    }
}
