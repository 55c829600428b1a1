package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * Базовый класс View Model экрана загрузки данных.
 */
abstract class LoadDataViewModel : AppViewModel<LoadDataViewModel.Event>() {

    /**
     * Выполняет инициализацию экрана.
     */
    abstract fun init()

    /**
     * Обрабатывает нажатие на кнопку "Назад".
     */
    abstract fun handleBackPress(): Boolean

    /**
     * Запускает загрузку данных.
     */
    abstract fun loadData()

    /**
     * Отменяет загрузку данных.
     */
    abstract fun cancelLoadData()

    /**
     * Базовый класс событий ViewModel.
     */
    sealed class Event : VMEvent {

        /**
         * Класс событий, связанных с загрузкой данных.
         */
        sealed class Loading : Event() {
            /**
             * Each loading state without data is a single shared object. Because Loading is
             * sealed, a when over it that covers all four states needs no else branch.
             */
            object InProcess : Loading()
            object Finished : Loading()
            /**
             * A cancellation carries no Failure, so it is kept apart from Failed.
             */
            object Canceled : Loading()
            /**
             * The only loading state that carries data. As a data class, two Failed events holding
             * equal failures compare equal.
             */
            data class Failed(val failure: Failure) : Loading()
        }

        /**
         * Событие для запроса пользователя на подтверждение отмены загрузки.
         */
        object ConfirmCancelLoading : Event()

        /**
         * Событие для запроса пользователя на подтверждение отмены загрузки с последующим переходом назад.
         */
        object ConfirmCancelLoadingAndNavigateBack : Event()

        /**
         * Событие запроса выхода пользователя из системы после загрузки данных пользователей.
         */
        object RequestLogoutAfterLoadingUsers : Event()

        /**
         * Событие для отображения прогресса загрузки из Yandex Disk.
         */
        data class YandexDiskProgress(val loadingProgress: LoadingProgress.YandexDiskProgress) : Event()

        /**
         * Событие для отображения прогресса загрузки из Файла.
         */
        data class FileProgress(val loadingProgress: LoadingProgress.FileProgress) : Event()

        /**
         * Событие для отображения прогресса загрузки с FTP.
         */
        data class FtpProgress(val loadingProgress: LoadingProgress.FtpProgress) : Event()

    }

}
