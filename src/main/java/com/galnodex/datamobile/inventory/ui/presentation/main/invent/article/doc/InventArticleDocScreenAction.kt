/*
 * Declares the closed set of actions that the inventory article document screen can receive, each
 * one a ScreenAction. Actions with no payload are data objects, and the rest are data classes
 * carrying the values they need. Most payload actions come in single-row and list forms that share
 * the same InventArticleScanInfo, so the scan context travels with the rows. Because the data
 * classes compare by value, two actions with equal payloads are equal.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import com.galnodex.datamobile.inventory.core.bus.InventArticleDocEvent
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch, so adding a
 * subclass makes such a when fail to compile until the new case is handled.
 */
sealed class InventArticleDocScreenAction : ScreenAction {
    data object Init : InventArticleDocScreenAction()
    data object NavigateUp : InventArticleDocScreenAction()
    data object ExitAfterUnload : InventArticleDocScreenAction()
    data object UnloadDoc : InventArticleDocScreenAction()
    data object UnloadDocCsv : InventArticleDocScreenAction()
    /**
     * Pairs one document row with the scan that produced it. VerifyAndInsertLogList below is the
     * form for several rows sharing one scan.
     */
    data class VerifyAndInsertLog(
        val docDetail: InventArticleDocDetail, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    data class VerifyAndInsertLogList(
        val docDetailList: List<InventArticleDocDetail>, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    /**
     * This and the three Confirm actions after it keep the same payload shapes as the verify
     * actions, so a handler can pass the row or list and scan along unchanged.
     */
    data class ConfirmTaskViolate(
        val docDetail: InventArticleDocDetail, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    data class ConfirmTaskExceed(
        val docDetail: InventArticleDocDetail, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    data class ConfirmListTaskViolate(
        val list: List<InventArticleDocDetail>, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    data class ConfirmListTaskExceed(
        val list: List<InventArticleDocDetail>, val scanInfo: InventArticleScanInfo
    ) : InventArticleDocScreenAction()

    /**
     * The power is a plain Int, and nothing here checks its range.
     */
    data class SetRfidPower(val power: Int) : InventArticleDocScreenAction()
    data class SendDocEvent(val event: InventArticleDocEvent) : InventArticleDocScreenAction()
    data object CancelLastRow : InventArticleDocScreenAction()
    data object SetCompletedDocStatus : InventArticleDocScreenAction()
    data class ApplyAllowManualInputQty(val isAllowManualQty: Boolean) :
        InventArticleDocScreenAction()

    data class PlaySuccessSound(val isCompleteRow: Boolean) : InventArticleDocScreenAction()
    data object ShowMenuBottomBar : InventArticleDocScreenAction()
    data class NavigateToDocHeader(val docId: String) : InventArticleDocScreenAction()
    /**
     * The Show actions reuse the row or list plus scan payload of the matching Confirm actions.
     */
    data class ShowListTaskViolated(
        val list: List<InventArticleDocDetail>,
        val scanInfo: InventArticleScanInfo
    ) :
        InventArticleDocScreenAction()

    data class ShowListTaskExceeded(
        val list: List<InventArticleDocDetail>,
        val scanInfo: InventArticleScanInfo
    ) :
        InventArticleDocScreenAction()

    data class ShowTaskViolated(
        val docDetail: InventArticleDocDetail,
        val scanInfo: InventArticleScanInfo
    ) :
        InventArticleDocScreenAction()

    data class ShowTaskExceeded(
        val docDetail: InventArticleDocDetail,
        val scanInfo: InventArticleScanInfo
    ) :
        InventArticleDocScreenAction()

    /**
     * Unload and load failures stay separate cases that carry the same Failure type, so a handler
     * can tell which operation failed.
     */
    data class ShowUnloadDocFailed(val failure: Failure) : InventArticleDocScreenAction()
    data class ShowLoadDocFailed(val failure: Failure) : InventArticleDocScreenAction()
}
