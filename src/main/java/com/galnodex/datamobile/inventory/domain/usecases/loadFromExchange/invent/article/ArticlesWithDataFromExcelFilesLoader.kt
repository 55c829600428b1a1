/*
 * Saves article rows from the incoming ARTICLE_EXCEL files. loadIncomingExcelFiles reads each
 * file, checks the header width against COLUMNS_COUNT, and hands every non-empty data row, trimmed
 * and padded, to saveRow. saveRow writes up to three things in order: the warehouse, the article,
 * and its barcode. A failure at any step makes that row count as not loaded.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingExcelFiles
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.toDbEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads articles with their data from the incoming Excel files (*article.xlsx). One row an
 * article: code;name;barcode;warehouse;comment;qty allowed (1 or "true").
 * The warehouse is given by name and saved with its name as its id. Empty cells leave the field
 * empty.
 */
class ArticlesWithDataFromExcelFilesLoader(
    private val fileRepository: FileRepository,
    private val warehouseDbRepository: WarehouseDbRepository,
    private val articleDbRepository: ArticleDbRepository,
    private val articleBarcodeDbRepository: ArticleBarcodeDbRepository,
    // Named by the DI definitions of this loader; rows of these files hold no document data and
    // no setting changes how they are read.
    @Suppress("unused") private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    @Suppress("unused") private val settingsManager: SettingsManager,
) {

    /**
     * Being an operator, the loader is called as loader(progressListener, isFromRemoteExchange).
     * Because loadIncomingExcelFiles pads each row to COLUMNS_COUNT cells, saveRow can read row[0]
     * to row[5]; cells past the sixth are ignored.
     */
    suspend operator fun invoke(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, Boolean> = fileRepository.loadIncomingExcelFiles(
        ExchangeFileType.ARTICLE_EXCEL, COLUMNS_COUNT, progressListener, isFromRemoteExchange
    ) { row -> saveRow(row) }

    /**
     * Writes already done for a row are not undone here when a later step fails; for example, the
     * warehouse stays saved if the article write returns Left.
     */
    private fun saveRow(row: List<String>): Either<Failure, UseCase.None> {
        // The return inside ifEmpty leaves saveRow. The failure carries the row joined by ';', so
        // cells "", "Chair", "", "", "", "" give ";Chair;;;;". A code made only of spaces is empty
        // after trimming.
        val articleId = row[0].ifEmpty { return Either.Left(Failure.FileExchange.WrongItemFormat(row.joinToString(";"))) }
        val warehouseId = row[3].ifEmpty { null }
        // With no warehouse cell, save skips the block and returns Right, so the article is still
        // written.
        return save(warehouseId) {
            warehouseDbRepository.updateOrInsert(Warehouse(id = it, name = it, barcode = null).toDbEntity())
        }
            .flatMap {
                // isAllowQty is true only for "1" or for "true" in any letter case; "0", "yes" or
                // an empty cell give false. Empty name and comment cells become null.
                articleDbRepository.updateOrInsert(
                    Article(
                        id = articleId,
                        name = row[1].ifEmpty { null },
                        comment = row[4].ifEmpty { null },
                        isAllowQty = row[5] == "1" || row[5].equals("true", ignoreCase = true),
                    ).toDbEntity()
                )
            }
            .flatMap {
                // hasBarcode is asked first, so a row that repeats a known article and barcode
                // pair adds no duplicate, while a new barcode for the same code is inserted as
                // another barcode. An empty cell skips this step.
                save(row[2].ifEmpty { null }) { barcode ->
                    articleBarcodeDbRepository.hasBarcode(articleId, barcode).flatMap { hasBarcode ->
                        if (hasBarcode) UseCase.None.toRight()
                        else articleBarcodeDbRepository.insert(ArticleBarcode(articleId = articleId, value = barcode).toDbEntity())
                    }
                }
            }
    }

    /**
     * A null id means there is nothing to save, and the method returns Right without running
     * block. Otherwise a Left from block passes through and any Right value is reduced to None, so
     * every step of saveRow chains on the same type.
     */
    private inline fun save(id: String?, block: (String) -> Either<Failure, Any>): Either<Failure, UseCase.None> =
        if (id == null) UseCase.None.toRight()
        else when (val result = block(id)) {
            is Either.Left -> result
            is Either.Right -> UseCase.None.toRight()
        }

    private companion object {
        /**
         * Must cover the highest index that saveRow reads (row[5]). With a smaller value, short
         * rows would be padded too little and row[5] would throw.
         */
        const val COLUMNS_COUNT = 6
    }
}
