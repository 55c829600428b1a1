/*
 * Defines the events that the article inventory document screen hands to its UI, split into two
 * independent sealed hierarchies: Notification for the progress and results of operations, and
 * BottomSheet for requests to open a bottom sheet. Most operation groups share the same InProcess,
 * Finished and Failed shape, so a when over one group covers an operation's whole lifecycle.
 * Failures travel as Failure values. Task-related events pair an InventArticleDocDetail, or a list
 * of them, with the InventArticleScanInfo of the scan involved.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

/**
 * Notification and BottomSheet are nested here but do not extend this class, so it only groups
 * them by name and consumers match on each hierarchy separately.
 */
sealed class InventArticleDocScreenEvent {

    /**
     * Возникающие уведомления предназначенные для обработки UI.
     */
    sealed class Notification {
        // Ошибка
        data class Failed(val failure: Failure) : Notification()

        // Загрузка данных документа для инвентаризации
        sealed class LoadData : Notification() {
            data object Finished : LoadData()
            data object InProcess : LoadData()
            /**
             * This is a separate type from the top-level Notification.Failed, so a load error can
             * be handled apart from generic errors.
             */
            data class Failed(val failure: Failure) : LoadData()

            sealed class Warning : LoadData() {
                /**
                 * Warning is itself a LoadData subtype, so an exhaustive when over LoadData must
                 * also cover WarehouseNotLoaded.
                 */
                data object WarehouseNotLoaded : Warning()
            }
        }

        // Предупреждения при выгрузке документа
        sealed class UnloadDoc : Notification() {
            data object Finished : UnloadDoc()
            data object InProcess : UnloadDoc()
            data class Failed(val failure: Failure) : UnloadDoc()
        }

        // Предупреждения при проведении документа
        sealed class CompleteDoc : Notification() {
            data object Finished : CompleteDoc()
            data object InProcess : CompleteDoc()
            data class Failed(val failure: Failure) : CompleteDoc()
        }

        // Предупреждения при запросе на смену задания
        sealed class TaskChange : Notification() {
            /**
             * Carries the single detail row and the scan that triggered the forbidden task change.
             */
            data class TaskViolateForbidden(
                val docDetail: InventArticleDocDetail,
                val scanInfo: InventArticleScanInfo
            ) : TaskChange()

            /**
             * This is the list form of TaskViolateForbidden, used when a scan involves several
             * detail rows at once.
             */
            data class ListTaskViolateForbidden(
                val list: List<InventArticleDocDetail>,
                val scanInfo: InventArticleScanInfo
            ) : TaskChange()
        }

        // Отмена последней строки
        sealed class CancelLastRow : Notification() {
            data object Finished : CancelLastRow()
            data object InProcess : CancelLastRow()
            /**
             * This is a third outcome beside Finished and Failed, for when there is no logged row
             * to cancel.
             */
            data object HasNotLastLogForCancel : CancelLastRow()
            data class Failed(val failure: Failure) : CancelLastRow()
        }

        // Изменение признака ручного ввода
        sealed class ChangAllowManualInputQty : Notification() {
            data object Finished : ChangAllowManualInputQty()
            data object InProcess : ChangAllowManualInputQty()
            data class Failed(val failure: Failure) : ChangAllowManualInputQty()
        }

        // Предупреждения при выгрузке документа в CSV
        sealed class UnloadDocCsv : Notification() {
            data object Finished : UnloadDocCsv()
            data object InProcess : UnloadDocCsv()
            data class Failed(val failure: Failure) : UnloadDocCsv()
        }

        // Предупреждения при записи логов
        sealed class WriteLog : Notification() {
            data object Finished : WriteLog()
            data object InProcess : WriteLog()
            data class Failed(val failure: Failure) : WriteLog()
        }
    }

    /**
     * Возникающие события BottomSheet предназначенные для обработки UI.
     */
    sealed class BottomSheet {
        /**
         * Like the other task sheets, it pairs the detail row with its scan so the sheet can show
         * both.
         */
        data class ShowTaskExceeded(
            val docDetail: InventArticleDocDetail,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        data class ShowTaskViolated(
            val docDetail: InventArticleDocDetail,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        data class ShowLoadDocFailed(
            val failure: Failure
        ) : BottomSheet()

        /**
         * This is the list counterpart of ShowTaskExceeded, with the scan info shared by all rows
         * in the list.
         */
        data class ShowListTaskExceeded(
            val list: List<InventArticleDocDetail>,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        data class ShowListTaskViolated(
            val list: List<InventArticleDocDetail>,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        data class ShowUnloadDocFailed(
            val failure: Failure
        ) : BottomSheet()

        /**
         * RFID power and menu items are passed as suspend lambdas, so they are fetched only when
         * the sheet calls them. rfidPowerData may yield null.
         */
        data class ShowMenu(
            val rfidPowerData: suspend () -> RfidPowerData?,
            val docMenuItems: suspend () -> List<InventDocDetailsMenuItem>,
            val isPieceQty: Boolean,
            val isPieceQtyVisible: Boolean
        ) : BottomSheet()
    }
}
