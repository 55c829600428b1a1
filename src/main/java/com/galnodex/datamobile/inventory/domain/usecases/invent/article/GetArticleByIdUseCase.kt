/*
 * Loads one article row by its id and converts it to the Article model with toModel.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

/** Reads one article with its organization, owner, place and employee. */
class GetArticleByIdUseCase(
    private val articlesRepository: ArticleDbRepository,
) : UseCase<Article, GetArticleByIdUseCase.Params>() {

    /**
     * A Left from getById, such as a not-found failure, is returned as is. The mapper runs only on
     * a found row.
     */
    override suspend fun run(params: Params): Either<Failure, Article> =
        articlesRepository.getById(params.articleId).map { it.toModel() }

    data class Params(val articleId: String)
}
