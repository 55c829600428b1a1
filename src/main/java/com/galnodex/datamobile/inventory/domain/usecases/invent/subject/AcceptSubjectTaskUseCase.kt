/*
 * Records the rest of a planned quantity as counted for one subject line. run first checks the
 * subject id, then derives the missing amount from the task and logged quantities. Only when
 * something is missing does it fetch the signed user and insert one local log. That log takes the
 * owner, place and employee from the line's log values, or else from the subject.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import java.util.UUID

/**
 * Accepts the task of a document line as counted: writes a log for the quantity still missing
 * (planned minus counted) by the signed user. Nothing is written when nothing is missing.
 */
class AcceptSubjectTaskUseCase(
    private val logDbRepository: InventSubjectLogDbRepository,
    private val getSignedUserUseCase: GetSignedUserUseCase,
) : UseCase<UseCase.None, AcceptSubjectTaskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val detail = params.docDetail
        // A line without a subject id fails at once, before any read or write.
        val subjectId = detail.subjectId ?: return Either.Left(Failure.Feature.Invent.InventSubject.SubjectIsNull)
        // Null quantities count as zero. For example, taskQty 5 and logQty 2 give 3, while taskQty
        // null and logQty 1 give -1.
        val missing = (detail.taskQty ?: 0) - (detail.logQty ?: 0)
        // A missing amount of zero or less, as when more was counted than planned, is a success
        // with no write.
        if (missing <= 0) return Either.Right(None)
        // If the signed user cannot be obtained, that failure is returned and nothing is inserted.
        return getSignedUserUseCase.run(GetSignedUserUseCase.Params).flatMap { user ->
            val now = System.currentTimeMillis()
            // On success the insert's result is replaced by None; a failed insert comes back as
            // its Left.
            logDbRepository.insert(
                InventSubjectLogDbEntity().apply {
                    // Each call inserts a new row under a fresh random id.
                    id = UUID.randomUUID().toString()
                    docId = detail.docId
                    this.subjectId = subjectId
                    // Owner, place and employee are each chosen separately: the value from the
                    // line's log wins, and the subject's own value is the fallback, which may also
                    // be null.
                    ownerId = detail.logOwner?.id ?: detail.subject?.ownerId
                    placeId = detail.logPlace?.id ?: detail.subject?.placeId
                    employeeId = detail.logEmployee?.id ?: detail.subject?.employeeId
                    userId = user.id
                    qty = missing
                    source = DocLogSource.Local
                    createdAt = now
                    updatedAt = now
                }
            ).map { None }
        }
    }

    data class Params(val docDetail: InventSubjectDocDetail)
}
