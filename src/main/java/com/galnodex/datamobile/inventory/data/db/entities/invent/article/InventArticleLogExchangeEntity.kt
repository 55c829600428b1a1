/*
 * Holds one article id with a quantity; equality and hashing compare both values.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

data class InventArticleLogExchangeEntity(
    val articleId: String,
    val qty: Float,
)
