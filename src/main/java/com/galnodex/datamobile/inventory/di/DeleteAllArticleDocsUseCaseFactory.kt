/*
 * Creates a DeleteAllArticleDocsUseCase for Koin, wiring in the article document database
 * repository taken from the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteAllArticleDocsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteAllArticleDocsUseCaseFactory : Function2<Scope, ParametersHolder,
    DeleteAllArticleDocsUseCase> {
  /**
   * Parameters passed at injection time are not read; a missing InventArticleDocDbRepository
   * definition makes the scope lookup throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteAllArticleDocsUseCase =
    DeleteAllArticleDocsUseCase(
      inventArticleDocRepository = scope.get<InventArticleDocDbRepository>()
  )
}
