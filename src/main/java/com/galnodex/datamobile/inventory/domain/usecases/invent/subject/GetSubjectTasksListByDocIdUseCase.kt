/*
 * Lists the task rows of one document and maps each to InventSubjectTask. It mirrors the
 * by-subject query but filters by document id.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectTask

/** The task (planned subjects and quantities) of a subject document. */
class GetSubjectTasksListByDocIdUseCase(
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository,
) : UseCase<List<InventSubjectTask>, GetSubjectTasksListByDocIdUseCase.Params>() {

    /**
     * A Failure from getListByDocId comes back unmapped. On success every row is converted in
     * order.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventSubjectTask>> =
        inventSubjectTaskDbRepository.getListByDocId(params.docId).map { list -> list.map { it.toModel() } }

    /**
     * The document whose planned lines are read.
     */
    data class Params(val docId: String)
}
