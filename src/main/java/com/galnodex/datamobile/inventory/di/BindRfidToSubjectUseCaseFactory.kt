/*
 * Builds a BindRfidToSubjectUseCase each time it is invoked, resolving both constructor arguments
 * from the given Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.BindRfidToSubjectUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object  BindRfidToSubjectUseCaseFactory :
    Function2<Scope, ParametersHolder, BindRfidToSubjectUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): BindRfidToSubjectUseCase {
        // If either inferred type has no Koin definition, get() throws and no use case is created.
        return BindRfidToSubjectUseCase(
            scope.get(),
            scope.get()
        )
    }
}
