package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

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

class InventArticleDocHandlerImpl : InventArticleDocHandler {
    private val _eventFlow = MutableSharedFlow<InventArticleDocHandler.Event>()

    override val eventFlow: SharedFlow<InventArticleDocHandler.Event> = _eventFlow.asSharedFlow()

    override suspend fun sendEvent(event: InventArticleDocHandler.Event) {
        _eventFlow.emit(event)
    }
}

/** Created once per composition; recompositions reuse the same handler. */
@Composable
fun rememberInventArticleDocHandler(): InventArticleDocHandler = remember { InventArticleDocHandlerImpl() }
