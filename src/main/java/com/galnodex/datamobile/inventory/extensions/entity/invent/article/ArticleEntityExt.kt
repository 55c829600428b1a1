/*
 * Maps each model of the article inventory part to the entity saved in the database. Entities read
 * back are mapped into models through the shared toModel mappers.
 */
package com.galnodex.datamobile.inventory.extensions.entity.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleTask
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

// Models of the article part turned into the rows the repositories save, and back. The related
// objects a model may hold (article, warehouse…) are not saved: only their ids are.

fun Article.toDbEntity() = ArticleDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.comment = comment; it.isAllowQty = isAllowQty
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun ArticleBarcode.toDbEntity() = ArticleBarcodeDbEntity().also {
    // isUpdated is copied, so a barcode saved with the mark set keeps it in the database until
    // something clears it.
    it.rowId = rowId; it.articleId = articleId; it.value = value; it.isUpdated = isUpdated
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun ArticleRfid.toDbEntity() = ArticleRfidDbEntity().also {
    // Carries isUpdated in the same way as the barcode mapping.
    it.rowId = rowId; it.articleId = articleId; it.value = value; it.isUpdated = isUpdated
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun Warehouse.toDbEntity() = WarehouseDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.barcode = barcode
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventArticleDoc.toDbEntity() = InventArticleDocDbEntity().also {
    it.rowId = rowId; it.id = id; it.number = number; it.comment = comment; it.warehouseId = warehouseId
    // The document's list filter and its view mode are saved with the document itself.
    it.status = status; it.filterViewMode = filterViewMode; it.filter = filter
    it.isAllowManualInputQty = isAllowManualInputQty; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventArticleLog.toDbEntity() = InventArticleLogDbEntity().also {
    it.rowId = rowId; it.id = id; it.docId = docId; it.articleId = articleId; it.barcode = barcode
    it.rfid = rfid; it.writeOffId = writeOffId; it.userId = userId; it.comment = comment
    // qty is saved through toString, so the column holds its text form, and a null qty stays null.
    it.qty = qty?.toString(); it.source = source; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventArticleTask.toDbEntity() = InventArticleTaskDbEntity().also {
    // The task's qty is saved as text in the same way as the log's.
    it.rowId = rowId; it.docId = docId; it.articleId = articleId; it.qty = qty?.toString()
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

/**
 * Each read mapper only delegates to toModel, so any conversion back from the stored forms, such
 * as the text qty, happens in those mappers.
 */
fun ArticleDbEntity.fromDbEntity(): Article = toModel()
fun ArticleBarcodeDbEntity.fromDbEntity(): ArticleBarcode = toModel()
fun ArticleRfidDbEntity.fromDbEntity(): ArticleRfid = toModel()
fun WarehouseDbEntity.fromDbEntity(): Warehouse = toModel()
/**
 * Documents, logs and tasks are read from their WithData entities, not from the bare entities that
 * the write mappers above produce.
 */
fun InventArticleDocDbEntityWithData.fromDbEntity(): InventArticleDoc = toModel()
fun InventArticleLogDbEntityWithData.fromDbEntity(): InventArticleLog = toModel()
fun InventArticleTaskDbEntityWithData.fromDbEntity(): InventArticleTask = toModel()
