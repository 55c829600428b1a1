package com.galnodex.datamobile.inventory.data.db.entities.invent.article

/**
 * The document with its warehouse, null when warehouse_id is null or names no warehouse.
 */
class InventArticleDocDbEntityWithData : InventArticleDocDbEntity() {
    var warehouse: WarehouseDbEntity? = null
}
