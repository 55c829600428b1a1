/*
 * Remembers one screen state per call site and keeps it across recreation through the map saver.
 */
@file:JvmName("CreateArticleDocScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

@Composable
fun rememberCreateInventDocScreenState(
    warehouse: Warehouse? = null,
    comment: String? = null,
): CreateArticleDocScreenState = rememberSaveable(saver = CreateArticleDocScreenStateImpl.saver()) {
    // The arguments only seed the first creation; later calls with other values leave the
    // remembered state as it is.
    CreateArticleDocScreenStateImpl(
        initialSelectedWarehouse = warehouse,
        initialComment = comment
    )
}
