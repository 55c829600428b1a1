/*
 * Looks the barcode up in the subject book and then in the article book, with nested flatMap
 * calls. A Left from either query is returned, and the article query runs only after the subject
 * query succeeded. The entity lists are mapped to models only when at least one of them is
 * non-empty.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository

/**
 * The book items (subjects and articles) a label with the scanned barcode may be printed for.
 * SubjectOrArticleNotFound when neither book has it.
 */
class GetBooksByBarcodeUseCase(
    private val subjectsRepository: SubjectDbRepository,
    private val articlesRepository: ArticleDbRepository,
) : UseCase<GetBooksByBarcodeUseCase.Result, GetBooksByBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Result> {
        // The barcode is trimmed once so both queries and the failure carry the same value; for
        // example, " 123 " is searched as "123".
        val barcode = params.barcode.trim()
        return subjectsRepository.getListByBarcode(barcode).flatMap { subjects ->
            articlesRepository.getListByBarcode(barcode).flatMap { articles ->
                if (subjects.isEmpty() && articles.isEmpty()) {
                    // Two empty lists make a failure rather than an empty Result.
                    Either.Left(Failure.Feature.Invent.SubjectOrArticleNotFound(barcode))
                } else {
                    // One list may still be empty: a barcode found only among articles gives an
                    // empty subjects list.
                    Either.Right(Result(subjects.map { it.toModel() }, articles.map { it.toModel() }))
                }
            }
        }
    }

    data class Params(val barcode: String)

    data class Result(val subjects: List<Subject>, val articles: List<Article>)
}
