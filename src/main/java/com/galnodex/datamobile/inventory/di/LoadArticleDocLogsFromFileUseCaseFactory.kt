/*
 * Builds a LoadArticleDocLogsFromFileUseCase for Koin. It hands the use case a file repository
 * plus the article document and article log database repositories, all resolved from the scope
 * that runs this definition.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocLogsFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadArticleDocLogsFromFileUseCaseFactory : Function2<Scope, ParametersHolder, LoadArticleDocLogsFromFileUseCase> {
    /**
     * The caller's parameters are ignored. The three repositories are fetched by class in the
     * order written, each without a qualifier. If any of them has no definition, Koin throws
     * before the use case is constructed.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): LoadArticleDocLogsFromFileUseCase = LoadArticleDocLogsFromFileUseCase(
        fileRepository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = FileRepository::class
        ),
        inventArticleDocDbRepository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = InventArticleDocDbRepository::class
        ),
        inventArticleLogDbRepository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = InventArticleLogDbRepository::class
        )
    )
}
