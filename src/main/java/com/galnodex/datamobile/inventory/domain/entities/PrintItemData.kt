package com.galnodex.datamobile.inventory.domain.entities

import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/**
 * What the printing screen sends to the printer: the subject or the article, the barcode to print
 * for it, and how many labels.
 */
data class PrintItemData(
    val subject: Subject?,
    val article: Article?,
    val subjectBarcode: String?,
    val articleBarcode: String?,
    val quantity: Int,
)
