/*
 * Supplies Koin with a CheckRfidInventedInSubjectDocUseCase built on the subject inventory log
 * database repository taken from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.CheckRfidInventedInSubjectDocUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckRfidInventedInSubjectDocUseCaseFactory :
    Function2<Scope, ParametersHolder, CheckRfidInventedInSubjectDocUseCase> {
    /**
     * InventSubjectLogDbRepository is the only dependency; if it has no definition in reach of
     * this scope, the lookup throws and no use case is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CheckRfidInventedInSubjectDocUseCase(
            inventSubjectLogRepository = scope.get(InventSubjectLogDbRepository::class)
        )
}
