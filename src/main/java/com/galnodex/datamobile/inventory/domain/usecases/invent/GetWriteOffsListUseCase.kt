/*
 * Reads the write-off list from WriteOffDbRepository and maps each entity to a WriteOff model,
 * keeping the repository's order; a database failure is passed through as its Left.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository

/** The write-off reasons a log may be given, by name. */
class GetWriteOffsListUseCase(
    private val writeOffDbRepository: WriteOffDbRepository,
) : UseCase<List<WriteOff>, GetWriteOffsListUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<WriteOff>> =
        writeOffDbRepository.getList().map { list -> list.map { it.toModel() } }

    /**
     * Params carries no data; the list does not depend on any input.
     */
    data object Params
}
