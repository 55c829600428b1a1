package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Представляет события, которые могут УПРАВЛЯТЬ UI показывая или скрывая какие то элементы.
 * Относится к LoadDataScreen
 */
sealed class LoadDataScreenEvent {

    /** Представляет события для управления нижними листами */
    sealed class BottomSheet {

        /**
         * Событие для отображения листа с ошибкой справочника (книги)
         *
         * @param element Элемент справочника, к которому относится ошибка
         * @param data Данные справочника
         */
        data class ShowBookError(
            val element: LoadDataScreenState.BookElement,
            val data: LoadDataScreenState.BookData
        ) : BottomSheet()

        /**
         * Событие для отображения листа с подтверждением отмены загрузки, без выхода (Logout)
         */
        data object ShowConfirmCancelLoading : BottomSheet()

        /**
         * Событие для отображения листа с подтверждением отмены загрузки и выходом (Logout)
         */
        data object ShowConfirmCancelLoadingAndExit : BottomSheet()

    }

    /** Представляет события для уведомления */
    sealed class Notification {
        /**
         * Sealed, so an exhaustive when over Loading must cover InProcess, Finished, Failed and
         * Canceled.
         */
        sealed class Loading : Notification() {
            object InProcess : Loading()
            /**
             * Matching Finished catches both outcomes; its subclasses tell whether the loaded data
             * was empty.
             */
            sealed class Finished : Loading() {
                object WithSomeData : Finished()
                object WithEmptyData : Finished()
            }
            /**
             * Data class, so two Failed events are equal when their failures are equal.
             */
            data class Failed (val failure: Failure) : Loading()
            object Canceled : Loading()
        }

        /**
         * Событие уведомляет о том, что данные пользователей загрузились и нужно завершить сессию
         */
        object LogoutAfterLoadUsers : Notification()
    }

}
