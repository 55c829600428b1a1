/*
 * Builds the article RFID view model from a caller-supplied article id plus three use cases
 * resolved from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleRfidsViewModelDefinition : Function2<Scope, ParametersHolder, ArticleRfidsViewModel> {
    /**
     * Reads the article id from parameter position 0, so callers must pass it first; each
     * scope.get() resolves by the type of the constructor parameter it fills.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ArticleRfidsViewModel = ArticleRfidsViewModelImpl(
        articleId = holder.elementAt(0, String::class),
        getArticleRfidsUseCase = scope.get(),
        deleteArticleRfidUseCase = scope.get(),
        bindRfidToArticleUseCase = scope.get(),
    )
}
