/*
 * Builds a BindRfidToArticleUseCase each time it is invoked, resolving both constructor arguments
 * from the given Koin scope. Its Function2 shape matches a Koin definition lambda.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.BindRfidToArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BindRfidToArticleUseCaseFactory :
    Function2<Scope, ParametersHolder, BindRfidToArticleUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): BindRfidToArticleUseCase {
        // Each get() infers its type from the matching constructor parameter, so the two arguments
        // must stay in constructor order.
        return BindRfidToArticleUseCase(
            scope.get(),
            scope.get()
        )
    }
}
