/*
 * Tells whether a tag value is still free by asking the repository for the bindings with that
 * value and testing the list for emptiness; a lookup failure is returned instead of a Boolean.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository

/** True when the RFID tag is bound to no subject yet. */
class IsSubjectRfidUniqueUseCase(
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
) : UseCase<Boolean, IsSubjectRfidUniqueUseCase.Params>() {

    /**
     * Example: one binding found gives Right(false).
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        subjectRfidDbRepository.getListByValue(params.rfid).map { it.isEmpty() }

    data class Params(val rfid: String)
}
