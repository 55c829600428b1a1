/*
 * Asks the subject lookup, then the article lookup, for the same barcode and wraps both lists in a
 * Result. A Left from the subject lookup skips the article lookup, and a Left from either one is
 * returned as it is.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase

/**
 * The subjects and the articles that carry a scanned barcode. SubjectOrArticleNotFound when
 * neither book has it.
 */
class GetSubjectsAndArticlesByBarcodeUseCase(
    private val getSubjectListByBarcodeUseCase: GetSubjectListByBarcodeUseCase,
    private val getArticleListByBarcodeUseCase: GetArticleListByBarcodeUseCase,
) : UseCase<GetSubjectsAndArticlesByBarcodeUseCase.Result, GetSubjectsAndArticlesByBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Result> =
        getSubjectListByBarcodeUseCase.run(GetSubjectListByBarcodeUseCase.Params(params.barcode)).flatMap { subjects ->
            getArticleListByBarcodeUseCase.run(GetArticleListByBarcodeUseCase.Params(params.barcode)).flatMap { articles ->
                if (subjects.isEmpty() && articles.isEmpty()) {
                    // Raised only when both lists are empty; the failure carries the barcode so
                    // the caller can show what was scanned.
                    Either.Left(Failure.Feature.Invent.SubjectOrArticleNotFound(params.barcode))
                } else {
                    // One empty list is not an error: for example two subjects and no articles
                    // give a Result holding two subjects and an empty article list.
                    Either.Right(Result(subjects, articles))
                }
            }
        }

    data class Params(val barcode: String)

    /**
     * Both are lists because each lookup returns a list for the barcode, so one scan may match
     * several entries.
     */
    data class Result(val subjects: List<Subject>, val articles: List<Article>)
}
