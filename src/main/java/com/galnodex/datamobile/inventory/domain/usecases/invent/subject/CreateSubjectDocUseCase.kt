/*
 * Creates a new subject document and, when it is tied to an owner or a place, its task lines. run
 * checks the start requirements from the subject settings and builds the row with status NEW and a
 * random id. It then inserts the row, calls createTask and reads the stored document back, each
 * step running only after the previous one succeeded. createTask selects subjects from the full
 * subject list by the document's organization, owner and place, and inserts one task of quantity
 * one per matching subject.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import java.util.UUID

/**
 * Creates a subject document. The settings may require an organization, and an owner or a place,
 * before the work starts (not for a document the app makes itself, [Params.isStartedByUser] false,
 * such as the one of migrated logs). A document bound to an owner or a place gets a task: the
 * subjects of that owner and place, one of each.
 */
class CreateSubjectDocUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository,
    private val subjectDbRepository: SubjectDbRepository,
    private val settingsManager: SettingsManager,
) : UseCase<InventSubjectDoc, CreateSubjectDocUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, InventSubjectDoc> {
        val settings = settingsManager.inventSubject
        // The organization check applies only to documents started by the user. With the setting
        // on, a null organizationId fails before anything is written.
        if (params.isStartedByUser && settings.isMandatoryOrganizationOnStart && params.organizationId == null) {
            return Either.Left(Failure.Feature.Invent.InventSubject.NeedValueForOrganization)
        }
        // Either an owner or a place is enough, because this failure needs both to be null.
        if (params.isStartedByUser && settings.isMandatoryOwnerAndPlaceOnStart && params.ownerId == null && params.placeId == null) {
            return Either.Left(Failure.Feature.Invent.InventSubject.NeedValueForPlaceOrOwner)
        }
        // The document and all of its tasks share this one timestamp.
        val now = timestampInSeconds()
        val entity = InventSubjectDocDbEntity().apply {
            id = UUID.randomUUID().toString()
            number = params.number
            comment = params.comment
            organizationId = params.organizationId
            ownerId = params.ownerId
            placeId = params.placeId
            status = InventDocStatus.NEW
            createdAt = now
            updatedAt = now
        }
        // The document is read back after the tasks are inserted, so the returned model comes from
        // the stored row.
        return inventSubjectDocDbRepository.insert(entity)
            .flatMap { createTask(entity, now) }
            .flatMap { inventSubjectDocDbRepository.getById(entity.id) }
            .map { it.toModel() }
    }

    /**
     * Returns None without reading subjects when the document has neither owner nor place, so an
     * organization alone creates no task.
     */
    private fun createTask(doc: InventSubjectDocDbEntity, now: Long): Either<Failure, None> {
        if (doc.ownerId == null && doc.placeId == null) return Either.Right(None)
        // Subjects are read in full and filtered in memory. Each null field of the document
        // matches any subject. For example, owner X with no place takes every subject of owner X
        // in any place, restricted to the organization when one is set.
        return subjectDbRepository.getList().flatMap { subjects ->
            subjects
                .filter { subject ->
                    (doc.organizationId == null || subject.organizationId == doc.organizationId) &&
                        (doc.ownerId == null || subject.ownerId == doc.ownerId) &&
                        (doc.placeId == null || subject.placeId == doc.placeId)
                }
                .forEach { subject ->
                    val task = InventSubjectTaskDbEntity().apply {
                        docId = doc.id
                        subjectId = subject.id
                        // Each task plans a quantity of one for its subject.
                        qty = 1
                        createdAt = now
                        updatedAt = now
                    }
                    // Tasks are inserted one by one. The first failed insert ends createTask with
                    // its Left, and the tasks inserted before it stay in place.
                    val inserted = inventSubjectTaskDbRepository.insert(task)
                    if (inserted is Either.Left) return inserted
                }
            // A filter that matches no subject still succeeds, leaving the document without tasks.
            Either.Right(None)
        }
    }

    /**
     * With isStartedByUser false, both start checks are skipped. number is required, and every
     * other field may be null.
     */
    data class Params(
        val number: String,
        val comment: String? = null,
        val organizationId: String? = null,
        val ownerId: String? = null,
        val placeId: String? = null,
        val isStartedByUser: Boolean = true,
    )
}
