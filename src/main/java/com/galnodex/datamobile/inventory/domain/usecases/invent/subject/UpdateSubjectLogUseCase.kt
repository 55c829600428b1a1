/*
 * Copies every field of an InventSubjectLog model into a new entity and saves it with the
 * repository's updateOrInsert. Only updatedAt is set here rather than taken from the model.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity

/** Saves the changes made to a subject log (quantity, comment, write-off, owner, place...). */
class UpdateSubjectLogUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<UseCase.None, UpdateSubjectLogUseCase.Params>() {

    /**
     * The log is written as a whole, so every field must carry its current value. A field left
     * unset in the model is saved as unset.
     */
    override suspend fun run(params: Params): Either<Failure, None> {
        val log = params.log
        // The entity is built from the model, not read from the database, so no stored value
        // survives unless the model holds it.
        val entity = InventSubjectLogDbEntity().apply {
            rowId = log.rowId
            id = log.id
            docId = log.docId
            subjectId = log.subjectId
            barcode = log.barcode
            rfid = log.rfid
            writeOffId = log.writeOffId
            ownerId = log.ownerId
            placeId = log.placeId
            employeeId = log.employeeId
            userId = log.userId
            comment = log.comment
            qty = log.qty
            source = log.source
            createdAt = log.createdAt
            // updatedAt takes the current time in milliseconds, while createdAt keeps the model's
            // value.
            updatedAt = System.currentTimeMillis()
        }
        // updateOrInsert covers both a log that exists and one that does not.
        return inventSubjectLogDbRepository.updateOrInsert(entity)
    }

    /**
     * The log to save, with its changes already applied.
     */
    data class Params(val log: InventSubjectLog)
}
