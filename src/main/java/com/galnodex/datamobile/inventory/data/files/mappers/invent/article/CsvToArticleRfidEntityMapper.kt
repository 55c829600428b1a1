/*
 * Builds an article RFID link from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.article

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

/**
 * Article RFID line: articleId;value
 */
class CsvToArticleRfidEntityMapper : CsvToEntityMapper<ArticleRfid> {
    /**
     * Both columns go through idColumn, so a missing or blank article id or value throws and the
     * line is rejected.
     */
    override fun map(fields: List<String>): ArticleRfid = ArticleRfid(
        articleId = fields.idColumn(0),
        value = fields.idColumn(1),
    )
}
