/*
 * Converts between the inventory models and their database entities in both directions. Each
 * toDbEntity creates an empty entity, copies the model's fields into it inside also and returns
 * that entity. Nothing is checked or given a default on the way, so nulls and timestamps pass
 * through unchanged. Each fromDbEntity adds no logic of its own and hands the entity to the
 * toModel overload for its type.
 */
package com.galnodex.datamobile.inventory.extensions.entity.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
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

// Models of the subject part (and write-offs) turned into the rows the repositories save, and
// back. The related objects a model may hold are not saved: only their ids are.

fun WriteOff.toDbEntity() = WriteOffDbEntity().also {
    // The mapping never assigns a rowId itself. A model whose rowId is unset gives an entity with
    // the same unset rowId.
    it.rowId = rowId; it.id = id; it.name = name; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun Organization.toDbEntity() = OrganizationDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.createdAt = createdAt; it.updatedAt = updatedAt
}

/**
 * Owner links to both an organization and a place. Place below links only to an organization, and
 * Employee to neither.
 */
fun Owner.toDbEntity() = OwnerDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.barcode = barcode; it.organizationId = organizationId
    it.placeId = placeId; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun Place.toDbEntity() = PlaceDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.barcode = barcode; it.organizationId = organizationId
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun Employee.toDbEntity() = EmployeeDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.barcode = barcode
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun Subject.toDbEntity() = SubjectDbEntity().also {
    // isAllowQty belongs to the subject. The document has its own isAllowManualInputQty, copied
    // below, and the two are separate fields.
    it.rowId = rowId; it.id = id; it.name = name; it.inventoryNumber = inventoryNumber; it.comment = comment
    it.organizationId = organizationId; it.ownerId = ownerId; it.placeId = placeId
    it.employeeId = employeeId; it.isAllowQty = isAllowQty; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun SubjectBarcode.toDbEntity() = SubjectBarcodeDbEntity().also {
    // Barcode and RFID rows copy no id. A value is tied to its subject only by subjectId, and
    // isUpdated is kept as the model has it.
    it.rowId = rowId; it.subjectId = subjectId; it.value = value; it.isUpdated = isUpdated
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun SubjectRfid.toDbEntity() = SubjectRfidDbEntity().also {
    it.rowId = rowId; it.subjectId = subjectId; it.value = value; it.isUpdated = isUpdated
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventSubjectDoc.toDbEntity() = InventSubjectDocDbEntity().also {
    it.rowId = rowId; it.id = id; it.number = number; it.comment = comment
    it.organizationId = organizationId; it.ownerId = ownerId; it.placeId = placeId
    // status, filterViewMode and filter are assigned without conversion, so each entity field must
    // accept the model's type. Changing one type means changing both.
    it.status = status; it.filterViewMode = filterViewMode; it.filter = filter
    it.isAllowManualInputQty = isAllowManualInputQty; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventSubjectLog.toDbEntity() = InventSubjectLogDbEntity().also {
    it.rowId = rowId; it.id = id; it.docId = docId; it.subjectId = subjectId; it.barcode = barcode
    // The log copies its own ownerId, placeId and employeeId, apart from those held by its subject
    // and document.
    it.rfid = rfid; it.writeOffId = writeOffId; it.ownerId = ownerId; it.placeId = placeId
    it.employeeId = employeeId; it.userId = userId; it.comment = comment; it.qty = qty
    it.source = source; it.createdAt = createdAt; it.updatedAt = updatedAt
}

fun InventSubjectTask.toDbEntity() = InventSubjectTaskDbEntity().also {
    // A task copies no id: only rowId, docId, subjectId, qty and the timestamps.
    it.rowId = rowId; it.docId = docId; it.subjectId = subjectId; it.qty = qty
    it.createdAt = createdAt; it.updatedAt = updatedAt
}

/**
 * Each fromDbEntity only forwards to the toModel overload chosen by its receiver type, so any
 * change to how a row becomes a model belongs in those mappers.
 */
fun WriteOffDbEntity.fromDbEntity(): WriteOff = toModel()
fun OrganizationDbEntity.fromDbEntity(): Organization = toModel()
fun OwnerDbEntity.fromDbEntity(): Owner = toModel()
fun PlaceDbEntity.fromDbEntity(): Place = toModel()
fun EmployeeDbEntity.fromDbEntity(): Employee = toModel()
fun SubjectDbEntity.fromDbEntity(): Subject = toModel()
fun SubjectBarcodeDbEntity.fromDbEntity(): SubjectBarcode = toModel()
fun SubjectRfidDbEntity.fromDbEntity(): SubjectRfid = toModel()
/**
 * Documents, logs and tasks are read back from the WithData types, not from the plain entities
 * their toDbEntity returns. A query must load the WithData form before it can be turned back into
 * a model.
 */
fun InventSubjectDocDbEntityWithData.fromDbEntity(): InventSubjectDoc = toModel()
fun InventSubjectLogDbEntityWithData.fromDbEntity(): InventSubjectLog = toModel()
fun InventSubjectTaskDbEntityWithData.fromDbEntity(): InventSubjectTask = toModel()
