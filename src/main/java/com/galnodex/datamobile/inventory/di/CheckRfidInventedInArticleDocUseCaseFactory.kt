/*
 * Supplies Koin with a CheckRfidInventedInArticleDocUseCase built on the article inventory log
 * database repository taken from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.CheckRfidInventedInArticleDocUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckRfidInventedInArticleDocUseCaseFactory :
    Function2<Scope, ParametersHolder, CheckRfidInventedInArticleDocUseCase> {
    /**
     * InventArticleLogDbRepository is the only dependency; if it has no definition in reach of
     * this scope, the lookup throws and no use case is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CheckRfidInventedInArticleDocUseCase(
            inventArticleLogRepository = scope.get(InventArticleLogDbRepository::class)
        )
}
