package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

/**
 * What the printing screen opens with: a subject or an article by id, the barcode to print and
 * how many labels. All may be missing; with no quantity one label is printed.
 */
data class PrintingParams(
    val subjectId: String? = null,
    val articleId: String? = null,
    val barcode: String? = null,
    val quantity: Int? = null,
)
