package com.galnodex.datamobile.inventory.data.models.invent.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A barcode bound to an article (table `article_barcode`).
 */
@Parcelize
data class ArticleBarcode(
    val rowId: Long? = null,
    val articleId: String,
    val value: String,
    val isUpdated: Boolean = false,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
) : Parcelable
