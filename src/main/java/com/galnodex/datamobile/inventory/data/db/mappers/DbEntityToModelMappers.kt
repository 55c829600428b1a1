/*
 * Converts database rows into model objects with one toModel extension per entity type, and the
 * larger mappers call the smaller ones for each related row. The place, owner and subject mappers
 * take the base entity and use a safe cast to check for the WithData subclass, so one function
 * serves both plain and joined rows. Article log and task quantities are parsed from text to
 * Float, while the subject mappers pass qty on unchanged. Both detail mappers turn a null docId
 * into an empty string and set inputQty to null.
 */
package com.galnodex.datamobile.inventory.data.db.mappers

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleTask
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectTask
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

// Rows read by the DAOs turned into the models the use cases and screens work with. Related rows
// that a query did not load stay null.

fun UserDbEntity.toModel() = User(rowId, id, name, barcode, password, isAdmin, createdAt, updatedAt)

/**
 * Positional arguments: their order must match the WriteOff constructor, because a swap between
 * two arguments of the same type would still compile.
 */
fun WriteOffDbEntity.toModel() = WriteOff(rowId, id, name, createdAt, updatedAt)

/**
 * Positional like WriteOff, so the same care over argument order applies.
 */
fun OrganizationDbEntity.toModel() = Organization(rowId, id, name, createdAt, updatedAt)

/**
 * The organization is mapped only when the row is a PlaceDbEntityWithData with one loaded; a plain
 * PlaceDbEntity gives null even when organizationId is set.
 */
fun PlaceDbEntity.toModel() = Place(
    rowId = rowId, id = id, name = name, barcode = barcode, organizationId = organizationId,
    organization = (this as? PlaceDbEntityWithData)?.organization?.toModel(),
    createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Casts to OwnerDbEntityWithData separately for organization and for place; for a plain
 * OwnerDbEntity both models are null, while organizationId and placeId still pass through.
 */
fun OwnerDbEntity.toModel() = Owner(
    rowId = rowId, id = id, name = name, barcode = barcode, organizationId = organizationId,
    organization = (this as? OwnerDbEntityWithData)?.organization?.toModel(),
    placeId = placeId, place = (this as? OwnerDbEntityWithData)?.place?.toModel(),
    createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Positional arguments, in the order of the Employee constructor.
 */
fun EmployeeDbEntity.toModel() = Employee(rowId, id, name, barcode, createdAt, updatedAt)

/**
 * The safe cast is done once and reused; for a plain SubjectDbEntity all four related models are
 * null, yet their ids are copied, so a set id does not mean the model is present.
 */
fun SubjectDbEntity.toModel(): Subject {
    val data = this as? SubjectDbEntityWithData
    return Subject(
        rowId = rowId, id = id, name = name, inventoryNumber = inventoryNumber, comment = comment,
        organizationId = organizationId, organization = data?.organization?.toModel(),
        ownerId = ownerId, owner = data?.owner?.toModel(),
        placeId = placeId, place = data?.place?.toModel(),
        employeeId = employeeId, employee = data?.employee?.toModel(),
        isAllowQty = isAllowQty, createdAt = createdAt, updatedAt = updatedAt,
    )
}

/**
 * isUpdated is copied as read; the argument order follows the SubjectBarcode constructor.
 */
fun SubjectBarcodeDbEntity.toModel() = SubjectBarcode(rowId, subjectId, value, isUpdated, createdAt, updatedAt)

/**
 * Same as the barcode mapper above, with arguments in the order of the SubjectRfid constructor.
 */
fun SubjectRfidDbEntity.toModel() = SubjectRfid(rowId, subjectId, value, isUpdated, createdAt, updatedAt)

/**
 * Takes the WithData class directly, so no cast is needed; status, filterViewMode, filter and
 * isAllowManualInputQty are copied exactly as read.
 */
fun InventSubjectDocDbEntityWithData.toModel() = InventSubjectDoc(
    rowId = rowId, id = id, number = number, comment = comment,
    organizationId = organizationId, organization = organization?.toModel(),
    ownerId = ownerId, owner = owner?.toModel(), placeId = placeId, place = place?.toModel(),
    status = status, filterViewMode = filterViewMode, filter = filter,
    isAllowManualInputQty = isAllowManualInputQty, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * qty is passed on as read, with none of the text-to-number parsing that the article log mapper
 * below does.
 */
fun InventSubjectLogDbEntityWithData.toModel() = InventSubjectLog(
    rowId = rowId, id = id, docId = docId, subjectId = subjectId, subject = subject?.toModel(),
    barcode = barcode, rfid = rfid, writeOffId = writeOffId, writeOff = writeOff?.toModel(),
    ownerId = ownerId, owner = owner?.toModel(), placeId = placeId, place = place?.toModel(),
    employeeId = employeeId, employee = employee?.toModel(), userId = userId, user = user?.toModel(),
    comment = comment, qty = qty, source = source, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * As with the subject log, qty is copied as read.
 */
fun InventSubjectTaskDbEntityWithData.toModel() = InventSubjectTask(
    rowId = rowId, docId = docId, subjectId = subjectId, subject = subject?.toModel(), qty = qty,
    createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * inputQty is always null from this mapper, whatever the row holds; logQty and taskQty come
 * straight from the joined row.
 */
fun InventSubjectDocDetailEntity.toModel() = InventSubjectDocDetail(
    logId = logId, docId = docId.orEmpty(), subjectId = subjectId, subject = subject?.toModel(),
    barcode = barcode, rfid = rfid, logWriteOff = logWriteOff?.toModel(), logOwner = logOwner?.toModel(),
    logPlace = logPlace?.toModel(), logEmployee = logEmployee?.toModel(),
    hasLogWithLocalSource = hasLogWithLocalSource, user = user?.toModel(), comment = comment,
    inputQty = null, logQty = logQty, taskQty = taskQty,
    logCreatedAt = logCreatedAt, logUpdatedAt = logUpdatedAt,
)

/**
 * Positional arguments, in the order of the Article constructor.
 */
fun ArticleDbEntity.toModel() = Article(rowId, id, name, comment, isAllowQty, createdAt, updatedAt)

fun ArticleBarcodeDbEntity.toModel() = ArticleBarcode(rowId, articleId, value, isUpdated, createdAt, updatedAt)

fun ArticleRfidDbEntity.toModel() = ArticleRfid(rowId, articleId, value, isUpdated, createdAt, updatedAt)

/**
 * Positional arguments, in the order of the Warehouse constructor.
 */
fun WarehouseDbEntity.toModel() = Warehouse(rowId, id, name, barcode, createdAt, updatedAt)

/**
 * warehouseId is copied even when the joined warehouse is missing, so a model can carry an id with
 * a null warehouse.
 */
fun InventArticleDocDbEntityWithData.toModel() = InventArticleDoc(
    rowId = rowId, id = id, number = number, comment = comment,
    warehouseId = warehouseId, warehouse = warehouse?.toModel(),
    status = status, filterViewMode = filterViewMode, filter = filter,
    isAllowManualInputQty = isAllowManualInputQty, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * qty goes from text to Float through toFloatOrNull: "1.5" gives 1.5, while "", "abc" or a comma
 * decimal such as "3,5" give null, the same as a missing qty.
 */
fun InventArticleLogDbEntityWithData.toModel() = InventArticleLog(
    rowId = rowId, id = id, docId = docId, articleId = articleId, article = article?.toModel(),
    barcode = barcode, rfid = rfid, writeOffId = writeOffId, writeOff = writeOff?.toModel(),
    userId = userId, user = user?.toModel(), comment = comment, qty = qty?.toFloatOrNull(),
    source = source, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Same parsing as the log mapper, so "2" gives 2.0 and text that is not a number gives null.
 */
fun InventArticleTaskDbEntityWithData.toModel() = InventArticleTask(
    rowId = rowId, docId = docId, articleId = articleId, article = article?.toModel(),
    qty = qty?.toFloatOrNull(), createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Same shape as the subject detail mapper, without owner, place and employee; logQty and taskQty
 * are already Float on the row, so they need no parsing.
 */
fun InventArticleDocDetailEntity.toModel() = InventArticleDocDetail(
    logId = logId, docId = docId.orEmpty(), articleId = articleId, article = article?.toModel(),
    barcode = barcode, rfid = rfid, logWriteOff = logWriteOff?.toModel(),
    hasLogWithLocalSource = hasLogWithLocalSource, user = user?.toModel(), comment = comment,
    inputQty = null, logQty = logQty, taskQty = taskQty,
    logCreatedAt = logCreatedAt, logUpdatedAt = logUpdatedAt,
)
