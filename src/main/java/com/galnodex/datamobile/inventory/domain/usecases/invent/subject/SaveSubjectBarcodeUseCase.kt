package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

/**
 * Saves a barcode of a subject: a new one (no rowId) is added, a loaded one is written over its
 * row. An empty barcode and one that another row carries already are refused. The saved barcode is
 * marked as updated so that it is unloaded.
 */
class SaveSubjectBarcodeUseCase(
    private val repository: SubjectBarcodeDbRepository,
    private val isUniqueUseCase: IsSubjectBarcodeUniqueUseCase,
) : UseCase<SubjectBarcode, SaveSubjectBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, SubjectBarcode> {
        val barcode = params.barcode
        val value = barcode.value.trim()
        if (value.isEmpty()) return Either.Left(Failure.Feature.SaveBarcode.EmptyBarcode)
        return isUniqueUseCase.run(IsSubjectBarcodeUniqueUseCase.Params(value)).flatMap { isUnique ->
            if (!isUnique && !isOwnValue(barcode, value)) return@flatMap Either.Left(Failure.Feature.SaveBarcode.NotUniqueBarcode)
            val now = System.currentTimeMillis()
            val entity = SubjectBarcodeDbEntity().apply {
                rowId = barcode.rowId
                subjectId = barcode.subjectId
                this.value = value
                isUpdated = true
                createdAt = barcode.createdAt ?: now
                updatedAt = now
            }
            // The dao inserts with REPLACE, so a row with the same rowId is overwritten.
            repository.insert(entity).map { rowId -> entity.apply { this.rowId = rowId }.toModel() }
        }
    }

    /** True when the row being saved carries this value already (saved again unchanged). */
    private fun isOwnValue(barcode: SubjectBarcode, value: String): Boolean =
        barcode.rowId != null && repository.getListBySubjectId(barcode.subjectId)
            .getOrElse(emptyList()).any { it.rowId == barcode.rowId && it.value == value }

    data class Params(val barcode: SubjectBarcode)
}
