/*
 * Builds a LoadArticleDocWithTasksFromFileUseCase for Koin, giving it a file repository together
 * with the article document and article task database repositories, all resolved from the
 * requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocWithTasksFromFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadArticleDocWithTasksFromFileUseCaseFactory : Function2<Scope, ParametersHolder, LoadArticleDocWithTasksFromFileUseCase> {
  /**
   * The three lookups run in the order written before the constructor runs, so if any definition
   * is missing Koin throws and no use case is created; parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadArticleDocWithTasksFromFileUseCase = LoadArticleDocWithTasksFromFileUseCase(
    fileRepository = scope.get<FileRepository>(),
    inventArticleDocDbRepository = scope.get<InventArticleDocDbRepository>(),
    inventArticleTaskDbRepository = scope.get<InventArticleTaskDbRepository>()
  )
}
