/*
 * Resolves each distinct RFID tag to the subjects bound to it and returns flat pairs of tag and
 * subject. A tag bound to two subjects yields two pairs. The first failed read ends the whole
 * call.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubject

/** For each read RFID tag, the subjects the tag is bound to; tags bound to nothing are left out. */
class GetSubjectListByRfidUseCase(
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
) : UseCase<List<RfidValueWithSubject>, GetSubjectListByRfidUseCase.Params>() {

    /**
     * The repository is queried once per tag, in the order of the distinct list.
     */
    override suspend fun run(params: Params): Either<Failure, List<RfidValueWithSubject>> {
        val result = mutableListOf<RfidValueWithSubject>()
        // distinct keeps the first of each repeat, so reads [A, A, B] query A and B once each.
        for (rfid in params.rfidValues.distinct()) {
            // A Left returns at once and drops pairs already gathered. mapNotNull skips rows whose
            // subject is null.
            when (val rows = subjectRfidDbRepository.getListWithObjectByValue(rfid)) {
                is Either.Left -> return rows
                is Either.Right -> rows.b.mapNotNull { it.subject?.toModel() }
                    .forEach { result += RfidValueWithSubject(rfid, it) }
            }
        }
        // The result is empty when no tag is bound to any subject.
        return Either.Right(result)
    }

    /**
     * Tag values as read; repeats are allowed and removed in run.
     */
    data class Params(val rfidValues: List<String>)
}
