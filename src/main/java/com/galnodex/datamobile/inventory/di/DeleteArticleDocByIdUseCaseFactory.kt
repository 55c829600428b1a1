/*
 * Builds a DeleteArticleDocByIdUseCase for Koin from the article document database repository in
 * the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleDocByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteArticleDocByIdUseCaseFactory : Function2<Scope, ParametersHolder, DeleteArticleDocByIdUseCase>
    {
  /**
   * Nothing is read from the parameters holder, so the constructor gets only the repository and no
   * document id.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteArticleDocByIdUseCase =
      DeleteArticleDocByIdUseCase(
      inventArticleDocRepository = scope.get<InventArticleDocDbRepository>()
  )}
