package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Sealed, so every exhaustive when over these actions must name each subclass, and adding one
 * breaks those until it is handled.
 */
sealed class InventSubjectDocScreenAction : ScreenAction {
    // Основной функционал
    data object LoadDoc : InventSubjectDocScreenAction()
    /**
     * Data objects compare equal by type alone, so two emissions of the same object are
     * indistinguishable.
     */
    data object ExitAfterUnload : InventSubjectDocScreenAction()

    data object ShowMenu : InventSubjectDocScreenAction()
    data object NavigateToHead : InventSubjectDocScreenAction()
    /**
     * Carries no document reference, so it acts on whatever document the handler holds.
     */
    data object SetCompletedDocStatus: InventSubjectDocScreenAction()
    data object UnloadDoc: InventSubjectDocScreenAction()
    data object UnloadDocCsv: InventSubjectDocScreenAction()

    data object CancelLastRow : InventSubjectDocScreenAction()

    // *** Ошибки ***
    data class ShowCommitCompleteUnloadDoc(val failure: Failure) : InventSubjectDocScreenAction()
    /**
     * Has no payload, and the Failure travels only with ShowLoadDocError.
     */
    data object ExitAfterLoadDocError : InventSubjectDocScreenAction()
    data class ShowLoadDocError(val failure: Failure): InventSubjectDocScreenAction()

    // Разрешить ручной ввод количества
    data class ApplyAllowManualInputQty(val isAllowManualQty: Boolean) :
        InventSubjectDocScreenAction()

    // Проверка + добавление в документ
    data class VerifyAndInsertLog(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * Equality and hashCode cover both docDetail and scanInfo, as for every data class here.
     */
    data class ConfirmSubjectTaskExceed(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * Has the same docDetail and scanInfo fields as ConfirmSubjectTaskExceed, so either can be
     * built from the other without losing data.
     */
    data class ShowConfirmSubjectTaskExceed(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * Carries no detail or scan, so a handler learns nothing from it about which subject was
     * refused.
     */
    data object ShowSubjectOwnerChangeForbidden : InventSubjectDocScreenAction()
    data object ShowSubjectPlaceChangeForbidden : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по внешнему ключу
    data class ConfirmChangeSubjectTask(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по ответственному
    data class ConfirmChangeSubjectOwner(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по местоположению
    data class ConfirmChangeSubjectPlace(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()


    // Проверка + добавление в документ
    data class VerifyAndInsertLogList(
        val docDetailList: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * List form of ConfirmSubjectTaskExceed, and this type does not reject an empty list.
     */
    data class ConfirmSubjectListTaskExceed(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * Has the same fields as ConfirmSubjectListTaskExceed, so either can be built from the other
     * without losing data.
     */
    data class ShowConfirmSubjectListTaskExceed(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * List counterpart of ShowSubjectOwnerChangeForbidden, which also carries no payload.
     */
    data object ShowSubjectListOwnerChangeForbidden : InventSubjectDocScreenAction()
    data object ShowSubjectListPlaceChangeForbidden : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по внешнему ключу
    data class ConfirmChangeSubjectListTask(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по ответственному
    data class ConfirmChangeSubjectListOwner(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Изменение значения отбора МХ по местоположению
    data class ConfirmChangeSubjectListPlace(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по внешнему ключу
    data class ShowConfirmChangeSubjectListTask(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по местоположению с ограничением
    data class ShowConfirmChangeSubjectListPlaceWithForbidden(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по ответственному
    data class ShowConfirmChangeSubjectListOwner(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по внешнему ключу
    data class ShowConfirmChangeSubjectTask(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по местоположению с ограничением
    data class ShowConfirmChangeSubjectPlaceWithForbidden(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по местоположению
    data class ShowConfirmChangeSubjectListPlace(
        val list: List<InventSubjectDocDetail>,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по ответственному
    data class ShowConfirmChangeSubjectOwner(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    // Показать диалог с запросом об изменении отбора МХ по местоположению
    data class ShowConfirmChangeSubjectPlace(
        val docDetail: InventSubjectDocDetail,
        val scanInfo: InventSubjectScanInfo,
    ) : InventSubjectDocScreenAction()

    /**
     * Any Int is accepted, because no range is checked at this point.
     */
    data class SetRfidPower(val value: Int): InventSubjectDocScreenAction()
}
