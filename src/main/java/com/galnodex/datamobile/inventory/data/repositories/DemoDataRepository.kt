/*
 * Gives the demo rows one table per call. The entities link by ids: a subject's ownerId and
 * placeId, and a barcode's subjectId or articleId. The lists are therefore meant to be inserted
 * together.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity

/**
 * Source of the demo data filled in when the demo licence is enabled (FillDemoLicenseDataUseCase).
 * Each call gives new entities, ready to insert.
 */
interface DemoDataRepository {
    fun owners(): List<OwnerDbEntity>
    fun places(): List<PlaceDbEntity>
    /**
     * Each subject refers to an owner and a place from owners() and places() by id.
     */
    fun subjects(): List<SubjectDbEntity>
    fun subjectBarcodes(): List<SubjectBarcodeDbEntity>
    fun warehouses(): List<WarehouseDbEntity>
    fun articles(): List<ArticleDbEntity>
    fun articleBarcodes(): List<ArticleBarcodeDbEntity>
    fun writeOffs(): List<WriteOffDbEntity>
}
