/*
 * Koin definition that builds a GetArticleDocsByFilterListUseCase around the
 * InventArticleDocDbRepository bound in the resolving scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleDocsByFilterListUseCaseDefinition : Function2<Scope, ParametersHolder, GetArticleDocsByFilterListUseCase> {
  /**
   * The two nulls mean no qualifier and no parameters, so the unqualified repository binding is
   * used; Koin throws if none is declared.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): GetArticleDocsByFilterListUseCase = GetArticleDocsByFilterListUseCase(
    scope.get<InventArticleDocDbRepository>(null, null)
  )
}
