/*
 * Builds an article barcode link from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.article

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

/**
 * Article barcode line: articleId;value
 */
class CsvToArticleBarcodeEntityMapper : CsvToEntityMapper<ArticleBarcode> {
    /**
     * Both columns go through idColumn, so a missing or blank article id or value throws and the
     * line is rejected.
     */
    override fun map(fields: List<String>): ArticleBarcode = ArticleBarcode(
        articleId = fields.idColumn(0),
        value = fields.idColumn(1),
    )
}
