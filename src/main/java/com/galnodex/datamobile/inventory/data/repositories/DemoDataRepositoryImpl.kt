/*
 * Builds the demo entities in code from fixed name lists. Ids, barcodes and inventory numbers are
 * derived from list positions, so each call yields the same ids and the links between lists line
 * up.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity

/** A small fixed set: two owners and places, four subjects, one warehouse, three articles. */
class DemoDataRepositoryImpl(
    private val fileRepository: FileRepository,
    private val resources: ResourcesProvider,
) : DemoDataRepository {

    /**
     * The barcode is a fixed prefix plus the id's last character, so owner2 gets 2000000002; ids
     * must end in distinct single digits for barcodes to differ.
     */
    override fun owners() = listOf("owner1" to "Иванов И. И.", "owner2" to "Петров П. П.").map { (id, name) ->
        OwnerDbEntity().also { it.id = id; it.name = name; it.barcode = "200000000${id.last()}" }
    }

    override fun places() = listOf("place1" to "Кабинет 101", "place2" to "Склад").map { (id, name) ->
        PlaceDbEntity().also { it.id = id; it.name = name; it.barcode = "300000000${id.last()}" }
    }

    override fun subjects() = SUBJECTS.mapIndexed { index, name ->
        SubjectDbEntity().also {
            it.id = "subject${index + 1}"
            it.name = name
            // Zero-padded to four digits: the third subject gets INV-0003.
            it.inventoryNumber = "INV-%04d".format(index + 1)
            // index % 2 alternates between the two owners and places: subjects 1 and 3 go to
            // owner1 and place1, 2 and 4 to owner2 and place2.
            it.ownerId = "owner${index % 2 + 1}"
            it.placeId = "place${index % 2 + 1}"
        }
    }

    /**
     * Follows SUBJECTS' indices, so subjectN gets barcode 10000000000N, matching the ids made in
     * subjects().
     */
    override fun subjectBarcodes() = SUBJECTS.indices.map { index ->
        SubjectBarcodeDbEntity().also { it.subjectId = "subject${index + 1}"; it.value = "10000000000${index + 1}" }
    }

    override fun warehouses() = listOf(WarehouseDbEntity().also { it.id = "warehouse1"; it.name = "Основной склад"; it.barcode = "4000000001" })

    override fun articles() = ARTICLES.mapIndexed { index, name ->
        ArticleDbEntity().also { it.id = "article${index + 1}"; it.name = name; it.isAllowQty = true }
    }

    /**
     * Same scheme as the subject barcodes: article2 gets 460000000002.
     */
    override fun articleBarcodes() = ARTICLES.indices.map { index ->
        ArticleBarcodeDbEntity().also { it.articleId = "article${index + 1}"; it.value = "46000000000${index + 1}" }
    }

    override fun writeOffs() = listOf(WriteOffDbEntity().also { it.id = "writeOff1"; it.name = "Износ" })

    private companion object {
        val SUBJECTS = listOf("Ноутбук", "Монитор", "Стол письменный", "Кресло офисное")
        val ARTICLES = listOf("Бумага А4", "Картридж", "Ручка шариковая")
    }
}
