/*
 * Builds a DeleteArticleLogByArticleIdUseCase for Koin, handing it the article log database
 * repository resolved in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogByArticleIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteArticleLogByArticleIdUseCaseFactory : Function2<Scope, ParametersHolder,
    DeleteArticleLogByArticleIdUseCase> {
  /**
   * The parameters holder goes unused, so no article id is bound at creation; Koin throws if
   * InventArticleLogDbRepository has no definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteArticleLogByArticleIdUseCase =
      DeleteArticleLogByArticleIdUseCase(
      inventArticleLogRepository = scope.get<InventArticleLogDbRepository>()
  )}
