package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity

/**
 * Binds an RFID tag to a subject. An empty tag, a subject that does not exist and a tag bound to a
 * subject already (this one or another) are refused. The new binding is marked as updated so
 * that it is unloaded.
 */
class BindRfidToSubjectUseCase(
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
    private val subjectDbRepository: SubjectDbRepository,
) : UseCase<SubjectRfid, BindRfidToSubjectUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, SubjectRfid> {
        val rfid = params.rfid.trim()
        if (rfid.isEmpty()) return Either.Left(Failure.Feature.SaveRfid.EmptyRfid)
        return subjectDbRepository.getById(params.subjectId)
            .flatMap { subjectRfidDbRepository.getListByValue(rfid) }
            .flatMap { bound ->
                if (bound.isNotEmpty()) return@flatMap Either.Left(Failure.Feature.SaveRfid.NotUniqueInSubject)
                val now = System.currentTimeMillis()
                val entity = SubjectRfidDbEntity().apply {
                    subjectId = params.subjectId
                    value = rfid
                    isUpdated = true
                    createdAt = now
                    updatedAt = now
                }
                subjectRfidDbRepository.insert(entity).map { rowId -> entity.apply { this.rowId = rowId }.toModel() }
            }
    }

    data class Params(val subjectId: String, val rfid: String)
}
