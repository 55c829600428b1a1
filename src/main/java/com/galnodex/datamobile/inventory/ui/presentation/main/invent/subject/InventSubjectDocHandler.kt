package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries requests from the screens inside an open subject document to the document screen,
 * which owns the document: the screens send, the document screen collects [eventFlow].
 */
interface InventSubjectDocHandler {
    val eventFlow: SharedFlow<Event>

    suspend fun sendEvent(event: Event)

    sealed class Event {
        /** Check the scanned line and write it to the document. */
        data class VerifyAndInsertLog(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : Event()

        /** Check the lines found by one scan and write them to the document. */
        data class VerifyAndInsertLogList(
            val docDetailList: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : Event()
    }
}

class InventSubjectDocHandlerImpl : InventSubjectDocHandler {
    private val _eventFlow = MutableSharedFlow<InventSubjectDocHandler.Event>()

    override val eventFlow: SharedFlow<InventSubjectDocHandler.Event> = _eventFlow.asSharedFlow()

    override suspend fun sendEvent(event: InventSubjectDocHandler.Event) {
        _eventFlow.emit(event)
    }
}

/**
 * Created once per composition; recompositions reuse this same handler instance.
 */
@Composable
fun rememberInventSubjectDocHandler(): InventSubjectDocHandler =
    remember {
        InventSubjectDocHandlerImpl()
    }
