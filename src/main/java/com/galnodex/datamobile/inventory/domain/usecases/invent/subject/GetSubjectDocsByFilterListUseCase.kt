/*
 * Lists the subject documents whose status is in a given set, mapping each entity to
 * InventSubjectDoc. The repository does the filtering, so this class only converts the rows.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/** The subject documents whose status is one of [Params.statuses]. */
class GetSubjectDocsByFilterListUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) : UseCase<List<InventSubjectDoc>, GetSubjectDocsByFilterListUseCase.Params>() {

    /**
     * The inner map keeps the repository order and size: n entities give n models.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventSubjectDoc>> =
        inventSubjectDocDbRepository.getListByStatuses(params.statuses).map { list -> list.map { it.toModel() } }

    /**
     * The list is passed as is; what an empty list matches is decided by the repository query.
     */
    data class Params(val statuses: List<InventDocStatus>)
}
