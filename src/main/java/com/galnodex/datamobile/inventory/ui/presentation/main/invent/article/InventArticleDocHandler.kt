package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries requests from the screens inside an open article document to the document screen,
 * which owns the document: the screens send, the document screen collects [eventFlow].
 */
interface InventArticleDocHandler {
    val eventFlow: SharedFlow<Event>

    suspend fun sendEvent(event: Event)

    sealed class Event {
        /** Check the scanned line and write it to the document. */
        data class VerifyAndInsertLog(
            val docDetail: InventArticleDocDetail,
            val scanInfo: InventArticleScanInfo,
        ) : Event()

        /** Check the lines found by one scan and write them to the document. */
        data class VerifyAndInsertLogList(
            val docDetailList: List<InventArticleDocDetail>,
            val scanInfo: InventArticleScanInfo,
        ) : Event()
    }
}
