/*
 * Turns a document line into a stored log row and returns that row as read back from the database.
 * The subject id and the user are resolved first, and a missing one ends the call before anything
 * is written. The row is then filled from the line and the scan params, inserted, and fetched
 * again by its new id.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import java.util.UUID

/**
 * Writes one scan of a subject in a document: a new log row with the entered quantity (1 when
 * none was entered), the write-off reason, owner, place (the subject's own place when its place
 * may not change) and employee chosen for it, and the
 * signed user. Returns the stored log.
 */
class CreateSubjectLogAndInsertUseCase(
    private val sessionSettingsRepository: SessionSettingsRepository,
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<InventSubjectLog, CreateSubjectLogAndInsertUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, InventSubjectLog> {
        val detail = params.docDetail
        // The explicit subjectId wins over the id of the attached subject. With neither, the call
        // fails with SubjectIsNull and no row is inserted.
        val subjectId = detail.subjectId ?: detail.subject?.id
            ?: return Either.Left(Failure.Feature.Invent.InventSubject.SubjectIsNull)
        // The session settings are read only when the line carries no user. With no signed user
        // either, the result is Unauthorized.
        val userId = detail.user?.id ?: sessionSettingsRepository.settings().lastSignedUserId
            ?: return Either.Left(Failure.User.Unauthorized)
        // One timestamp serves both fields, so a new row has equal createdAt and updatedAt.
        val now = System.currentTimeMillis()
        val entity = InventSubjectLogDbEntity().apply {
            id = UUID.randomUUID().toString()
            docId = params.docId
            this.subjectId = subjectId
            // A barcode or RFID passed in the params overrides the one held on the line.
            barcode = params.barcode ?: detail.barcode
            rfid = params.rfid ?: detail.rfid
            writeOffId = detail.logWriteOff?.id
            ownerId = detail.logOwner?.id
            // When isUseSubjectPlace is set but the line has no subject object, placeId stays
            // null.
            placeId = if (detail.isUseSubjectPlace) detail.subject?.placeId else detail.logPlace?.id
            employeeId = detail.logEmployee?.id
            this.userId = userId
            comment = detail.comment
            qty = detail.inputQty ?: 1
            // Rows marked Local are the ones the local-only deletes in this package remove.
            source = DocLogSource.Local
            createdAt = now
            updatedAt = now
        }
        // getById runs only after a successful insert, so a failed insert is returned unchanged.
        return inventSubjectLogDbRepository.insert(entity)
            .flatMap { inventSubjectLogDbRepository.getById(entity.id) }
            .map { it.toModel() }
    }

    data class Params(
        val docId: String,
        val docDetail: InventSubjectDocDetail,
        val barcode: String? = null,
        val rfid: String? = null,
    )
}
