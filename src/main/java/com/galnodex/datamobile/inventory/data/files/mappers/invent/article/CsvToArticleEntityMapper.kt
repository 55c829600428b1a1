/*
 * Builds an article from the fields of one exchange line.
 */
package com.galnodex.datamobile.inventory.data.files.mappers.invent.article

import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.boolColumn
import com.galnodex.datamobile.inventory.data.files.mappers.idColumn
import com.galnodex.datamobile.inventory.data.files.mappers.optColumn
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

/**
 * Article line: id;name;comment;isAllowQty
 */
class CsvToArticleEntityMapper : CsvToEntityMapper<Article> {
    /**
     * Only the id is required; an empty or missing name or comment becomes null, and isAllowQty is
     * true only for "1" or "true", so "yes" or a missing column gives false.
     */
    override fun map(fields: List<String>): Article = Article(
        id = fields.idColumn(0),
        name = fields.optColumn(1),
        comment = fields.optColumn(2),
        isAllowQty = fields.boolColumn(3),
    )
}
