package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

/**
 * Adds a barcode to a subject. An empty barcode and one that another subject (or this one) carries
 * already are refused. The new barcode is marked as updated so that it is unloaded.
 */
class SaveSubjectBarcodeUseCase(
    private val repository: SubjectBarcodeDbRepository,
    private val isUniqueUseCase: IsSubjectBarcodeUniqueUseCase,
) : UseCase<SubjectBarcode, SaveSubjectBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, SubjectBarcode> {
        val value = params.barcode.trim()
        if (value.isEmpty()) return Either.Left(Failure.Feature.SaveBarcode.EmptyBarcode)
        return isUniqueUseCase.run(IsSubjectBarcodeUniqueUseCase.Params(value)).flatMap { isUnique ->
            if (!isUnique) return@flatMap Either.Left(Failure.Feature.SaveBarcode.NotUniqueBarcode)
            val now = System.currentTimeMillis()
            val entity = SubjectBarcodeDbEntity().apply {
                subjectId = params.subjectId
                this.value = value
                isUpdated = true
                createdAt = now
                updatedAt = now
            }
            repository.insert(entity).map { rowId -> entity.apply { this.rowId = rowId }.toModel() }
        }
    }

    data class Params(val subjectId: String, val barcode: String)
}
