/*
 * A singleton (String) -> Unit whose invoke ignores its argument.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.view

internal object PreviewCardActionWithWarehouseAllData : (String) -> Unit { override fun invoke(it: String) {} }
