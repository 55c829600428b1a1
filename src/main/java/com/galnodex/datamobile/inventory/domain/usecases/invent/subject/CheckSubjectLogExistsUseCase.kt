/*
 * Reports in one result whether a subject has logs in the given document, in other documents, or
 * from a file. It gets these answers from three repository checks chained in that order.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** Where a subject has been counted already: in this document, in another one, from a file. */
class CheckSubjectLogExistsUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<CheckSubjectLogExistsUseCase.Result, CheckSubjectLogExistsUseCase.Params>() {

    /**
     * The checks run one after another. The first Left stops the chain and is returned, so no
     * partial Result is ever built.
     */
    override suspend fun run(params: Params): Either<Failure, Result> =
        inventSubjectLogDbRepository.hasInDoc(params.docId, params.subjectId).flatMap { inCurrent ->
            inventSubjectLogDbRepository.hasInOtherDocs(params.docId, params.subjectId).flatMap { inOther ->
                inventSubjectLogDbRepository.hasFromFile(params.subjectId).map { fromFile ->
                    Result(isInCurrentDoc = inCurrent, isInOtherDoc = inOther, isFromFile = fromFile)
                }
            }
        }

    /**
     * docId is the document counted as the current one; every other document counts as another.
     */
    data class Params(val docId: String, val subjectId: String)

    /**
     * The three flags are independent, so any combination, including all true, can occur.
     */
    data class Result(val isInCurrentDoc: Boolean, val isInOtherDoc: Boolean, val isFromFile: Boolean)
}
