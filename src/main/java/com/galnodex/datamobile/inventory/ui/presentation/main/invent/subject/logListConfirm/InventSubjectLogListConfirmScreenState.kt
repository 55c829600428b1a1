/*
 * Holds the list-confirm screen's state in Compose snapshot state and updates it from the view
 * model's events. handleEvent maps each event to a change of the content state, the line list or
 * the photo map. It then passes a matching NotificationEvent to the caller's callback. The confirm
 * event changes nothing here. The implementation is private and is obtained only through
 * rememberInventLogListConfirmScreenState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

/** The lines being confirmed, the photos of their subjects, and whether they are loaded yet. */
interface InventSubjectLogListConfirmScreenState {
    val contentState: ContentState
    val list: SnapshotStateList<InventSubjectDocDetail>
    /**
     * Photos keyed by subject id. A subject with no entry has had no photos loaded yet.
     */
    val images: Map<String, List<ImageData>>

    /** Applies a view-model event to the state and passes on what the user must be told. */
    suspend fun handleEvent(
        event: InventSubjectLogListConfirmViewModel.Event,
        notificationEvent: suspend (NotificationEvent) -> Unit,
    )

    /**
     * Only a failed data load sets ERROR; photo failures leave the content state as it is.
     */
    enum class ContentState { LOADING, CONTENT, ERROR }

    /**
     * Notifications mirror the view model's load events. LoadImages.Finished stands for both the
     * all-subjects result and the single-subject result.
     */
    sealed class NotificationEvent {
        sealed class LoadData : NotificationEvent() {
            data object InProcess : LoadData()
            data object Finished : LoadData()
            data class Failed(val failure: Failure) : LoadData()
        }

        sealed class LoadImages : NotificationEvent() {
            data object InProcess : LoadImages()
            data object Finished : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
        }
    }
}

private class InventSubjectLogListConfirmScreenStateImpl : InventSubjectLogListConfirmScreenState {
    /**
     * Starts as LOADING, so the screen shows loading until the first LoadData result. Only
     * handleEvent changes it.
     */
    override var contentState by mutableStateOf(InventSubjectLogListConfirmScreenState.ContentState.LOADING)
        private set
    /**
     * A snapshot list, so composables reading it recompose when the lines are replaced.
     */
    override val list: SnapshotStateList<InventSubjectDocDetail> = emptyList<InventSubjectDocDetail>().toMutableStateList()
    override val images = mutableStateMapOf<String, List<ImageData>>()

    override suspend fun handleEvent(
        event: InventSubjectLogListConfirmViewModel.Event,
        notificationEvent: suspend (InventSubjectLogListConfirmScreenState.NotificationEvent) -> Unit,
    ) {
        when (event) {
            is InventSubjectLogListConfirmViewModel.Event.LoadData.InProcess -> {
                contentState = InventSubjectLogListConfirmScreenState.ContentState.LOADING
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.InProcess)
            }

            is InventSubjectLogListConfirmViewModel.Event.LoadData.Finished -> {
                // Clearing first makes a repeated load replace the lines rather than append to
                // them. For example, two loads of 3 lines leave 3 lines, not 6.
                list.clear()
                list.addAll(event.docDetailList)
                // CONTENT is set only after the new lines are in place.
                contentState = InventSubjectLogListConfirmScreenState.ContentState.CONTENT
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.Finished)
            }

            is InventSubjectLogListConfirmViewModel.Event.LoadData.Failed -> {
                // Lines from an earlier successful load stay in the list; only the content state
                // changes.
                contentState = InventSubjectLogListConfirmScreenState.ContentState.ERROR
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadData.Failed(event.failure))
            }

            is InventSubjectLogListConfirmViewModel.Event.LoadImages.InProcess ->
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.InProcess)

            is InventSubjectLogListConfirmViewModel.Event.LoadImages.Failed ->
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.Failed(event.failure))

            is InventSubjectLogListConfirmViewModel.Event.LoadImages.FinishedAll -> {
                // putAll merges, so subjects from an earlier result that are missing from this map
                // keep their photos.
                images.putAll(event.images)
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.Finished)
            }

            is InventSubjectLogListConfirmViewModel.Event.LoadImages.FinishedItem -> {
                // Replaces only this key's photos and leaves every other entry untouched.
                images[event.subjectId] = event.images
                notificationEvent(InventSubjectLogListConfirmScreenState.NotificationEvent.LoadImages.Finished)
            }

            // The lines go to the document, not to this state.
            is InventSubjectLogListConfirmViewModel.Event.VerifyAndInsert -> Unit
        }
    }
}

/**
 * Keyless remember gives one state object that is kept across recompositions.
 */
@Composable
fun rememberInventLogListConfirmScreenState(): InventSubjectLogListConfirmScreenState =
    remember { InventSubjectLogListConfirmScreenStateImpl() }
