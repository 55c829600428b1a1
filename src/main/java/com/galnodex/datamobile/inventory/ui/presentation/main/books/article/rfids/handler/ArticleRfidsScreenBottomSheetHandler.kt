/*
 * Turns bottom-sheet events from the article RFID screen into sheets shown through one shared
 * AppBottomSheetState. There are three sheets: a yes/no confirmation for deleting an RFID, a bind
 * prompt whose accept button is disabled, and a bind sheet that shows a scanned EPC value and can
 * be confirmed. Button callbacks launch coroutines on the injected scope; each one hides the sheet
 * first and only then sends a DeleteRfid or BindRfid action to the ArticleRfidsActionHandler
 * passed in with the event. All text is resolved through ResourcesProvider when the sheet is
 * built.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no per-event state. The action handler is not stored but arrives with each handle call, so
 * every sheet's callbacks capture the handler that was current when that sheet was shown.
 */
class ArticleRfidsScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Routes one BottomSheet event to the matching builder. It suspends for as long as
     * bottomSheetState.show does, while button clicks are handled later on coroutineScope.
     */
    suspend fun handle(
        event: ArticleRfidsScreenEvent.BottomSheet,
        actionHandler: ArticleRfidsActionHandler
    ) {
        when (event) {
            is ArticleRfidsScreenEvent.BottomSheet.ShowConfirmDeleteRfid -> {
                showConfirmDeleteRfid(event.rfid, actionHandler)
            }

            // Matched by identity rather than with is, so this event is a single object with no
            // data, unlike the two data-carrying cases around it.
            ArticleRfidsScreenEvent.BottomSheet.ShowBindRfidPlaceholder -> {
                showBindRfidPlaceholderBottomSheet()
            }

            is ArticleRfidsScreenEvent.BottomSheet.ShowBindRfidValue -> {
                showBindRfidValueBottomSheet(event.epcId, actionHandler)
            }
        }
    }

    /**
     * The message interpolates rfid.value, so the user sees which tag is meant. The same rfid
     * object is then put into the DeleteRfid action on confirmation.
     */
    private suspend fun showConfirmDeleteRfid(
        rfid: ArticleRfid,
        actionHandler: ArticleRfidsActionHandler
    ) {
        // In this Commit layout the positive (yes) button sits on the left and the negative (no)
        // button on the right. No divider follows the message.
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.dialog_delete_rfid_title),
                message = resourcesProvider.getString(R.string.dialog_delete_rfid_message, rfid.value),
                question = resourcesProvider.getString(R.string.dialog_delete_rfid_question),
                showDividerAfterContent = false,
                leftButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_yes),
                ),
                rightButtonData = negativeBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_no),
                ),
                onPositiveButtonClick = {
                    coroutineScope.launch {
                        // Hiding before handling means the sheet is already gone by the time the
                        // delete action runs, even if that action suspends or fails.
                        bottomSheetState.hide()
                        actionHandler.handle(
                            action = ArticleRfidsScreenAction.DeleteRfid(
                                rfid = rfid
                            )
                        )
                    }
                },
                onNegativeButtonClick = {
                    coroutineScope.launch {
                        // Declining only dismisses the sheet; no action reaches the action
                        // handler.
                        bottomSheetState.hide()
                    }
                }
            )
        )
    }

    /**
     * Has a disabled accept button and no onConfirm, so this sheet cannot commit anything. Only
     * the ShowBindRfidValue sheet, which carries an EPC, can send a BindRfid action.
     */
    private suspend fun showBindRfidPlaceholderBottomSheet() {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.CommitWithContent(
                title = resourcesProvider.getString(R.string.dialog_bind_rfid_title),
                showDividerAfterContent = true,
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                    isEnabled = false
                ),
                content = {
                    Row(
                        modifier = Modifier.padding(bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // A null contentDescription marks the icon as decorative for accessibility
                        // services.
                        Image(
                            painter = painterResource(id = R.drawable.icon_bind_rfid),
                            contentDescription = null
                        )
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The subtitle is uppercased in code when the sheet is built, so the
                            // string resource can stay in normal case.
                            TitleText(
                                text = resourcesProvider.getString(R.string.dialog_bind_rfid_subtitle)
                                    .uppercase(),
                                fontSize = 14.sp,
                                color = AppTheme.colors.material.primary
                            )
                            HintText(
                                text = resourcesProvider.getString(R.string.dialog_bind_rfid_message),
                                style = AppTheme.typography.h5
                            )
                        }
                    }
                }
            )
        )
    }

    private suspend fun showBindRfidValueBottomSheet(
        epcId: String,
        actionHandler: ArticleRfidsActionHandler
    ) {
        // Uses the same title as the placeholder sheet, so both bind sheets share one heading.
        val title = resourcesProvider.getString(R.string.dialog_bind_rfid_title)
        bottomSheetState.show(
            content = AppBottomSheetState.Content.CommitWithContent(
                title = title,
                showDividerAfterContent = true,
                positiveButtonData = positiveBottomSheetButtonData(
                    title = resourcesProvider.getString(R.string.action_accept),
                ),
                onConfirm = {
                    coroutineScope.launch {
                        // Same order as the delete flow: hide first, then send BindRfid with the
                        // epcId captured when the sheet was shown.
                        bottomSheetState.hide()
                        actionHandler.handle(
                            action = ArticleRfidsScreenAction.BindRfid(
                                epcId = epcId
                            )
                        )
                    }
                },
                content = {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        HintText(text = resourcesProvider.getString(R.string.dialog_bind_rfid))
                        // Shows the raw epcId in an extra-small outlined chip, so the user can
                        // check the exact value that confirming will bind.
                        AppChip(
                            text = epcId,
                            style = AppTheme.style.chip.lightOutlined(ChipSize.EXTRA_SMALL)
                        )
                    }
                }
            )
        )
    }
}
