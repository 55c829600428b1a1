package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectViewModel.Event

/**
 * Состояние экрана выбора объекта учета.
 */
@Stable
abstract class ChooseSubjectScreenState : BaseScreenState() {

    /** ID документа объекта учета */
    abstract val docId: String?

    /** Текущий фильтр */
    abstract val filter: SubjectsFilter

    /** Элементы фильтра */
    abstract val filterItems: SnapshotStateList<SubjectFilterItem>

    /** Обрабатывает события из [ChooseSubjectViewModel] */
    abstract suspend fun handleEvent(
        event: Event,
        notificationEvent: suspend (NotificationEvent) -> Unit
    )

    /** События для показа уведомлений, сообщений пользователю */
    sealed class NotificationEvent {
        /** Событие для показа диалогового окна ошибки */
        data class Failed(val failure: Failure) : NotificationEvent()

        /** События сканирования штрих-кода */
        sealed class ScanBarcode : NotificationEvent() {
            /**
             * Sent for the view model's InProcess scan event. The screen state translates
             * InProcess into Loading before it calls the notification callback.
             */
            object Loading : ScanBarcode()
            /**
             * Sent when the view model reports a Finished scan event. It maps one to one.
             */
            object Finished : ScanBarcode()
            /**
             * Sent when a scanned barcode matches no subject. No notification corresponds to
             * ManySubjectsFound.
             */
            object SubjectNotFound : ScanBarcode()
        }
    }
}
