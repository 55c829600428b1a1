/*
 * Adds the task's article row, null when none was loaded.
 */
package com.galnodex.datamobile.inventory.data.db.entities.invent.article

class InventArticleTaskDbEntityWithData : InventArticleTaskDbEntity() {
    var article: ArticleDbEntity? = null
}
