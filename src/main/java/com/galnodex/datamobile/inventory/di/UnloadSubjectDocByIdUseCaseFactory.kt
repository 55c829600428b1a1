/*
 * Builds UnloadSubjectDocByIdUseCase for Koin by pairing the subject document database repository
 * with an UnloadSubjectDocUseCase, both resolved from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnloadSubjectDocByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, UnloadSubjectDocByIdUseCase> {
    /**
     * The constructor parameter here is unloadDocSubjectDocUseCase, not the
     * unloadArticleDocUseCase of the article counterpart. Keep each named argument matched to its
     * own constructor when editing either factory.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = UnloadSubjectDocByIdUseCase(
        inventSubjectDocDbRepository = scope.get(InventSubjectDocDbRepository::class),
        unloadDocSubjectDocUseCase = scope.get(UnloadSubjectDocUseCase::class)
    )
}
