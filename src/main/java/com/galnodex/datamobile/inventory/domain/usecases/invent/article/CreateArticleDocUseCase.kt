/*
 * Builds a new article document row from a number, an optional comment and an optional warehouse.
 * It stores the row, then reads it back and returns it as a model. A settings flag can refuse the
 * creation when no warehouse is given.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.timestampInSeconds
import java.util.UUID

/** Creates an article document; the settings may require a warehouse before the work starts. */
class CreateArticleDocUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val settingsManager: SettingsManager,
) : UseCase<InventArticleDoc, CreateArticleDocUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, InventArticleDoc> {
        // The check runs before anything is written, so a refused document leaves no row behind.
        // Only null is refused; a blank but non-null warehouseId passes.
        if (settingsManager.inventArticle.isMandatoryWarehouseOnStart && params.warehouseId == null) {
            return Either.Left(Failure.Feature.Invent.InventArticle.NeedValueForWarehouse)
        }
        // The time is taken once, so createdAt and updatedAt of a fresh document are exactly
        // equal.
        val now = timestampInSeconds()
        val entity = InventArticleDocDbEntity().apply {
            // The random UUID string is the key; the same entity.id is used after the insert to
            // read the row back.
            id = UUID.randomUUID().toString()
            number = params.number
            comment = params.comment
            warehouseId = params.warehouseId
            // Every new document starts as NEW.
            status = InventDocStatus.NEW
            createdAt = now
            updatedAt = now
        }
        // The returned model comes from the stored row read by getById, not from the entity built
        // above. A Left from insert skips the read.
        return inventArticleDocDbRepository.insert(entity)
            .flatMap { inventArticleDocDbRepository.getById(entity.id) }
            .map { it.toModel() }
    }

    data class Params(val number: String, val comment: String? = null, val warehouseId: String? = null)
}
