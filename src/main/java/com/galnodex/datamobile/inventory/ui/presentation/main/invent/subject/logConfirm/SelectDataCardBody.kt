/*
 * Renders the additional-data section of the log confirmation card inside a column: owner and
 * place selectors, a write-off selector, an optional employee selector, a comment field and, when
 * photo fixation is on, a photo button with an image counter. All displayed values come from the
 * screen state and the subject settings. Every click is wrapped in an action object built around
 * the shared action handler, so this composable only shows state and forwards events. Owner and
 * place buttons are editable only when the settings allow it and the document's value differs from
 * the subject's stored value. The photo button's trailing content goes through
 * SelectDataCardPhotoContent, which shows the count chip.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.prefs.entities.InventSubjectSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler

/**
 * This is an extension on ColumnScope so that the card column's receiver can be handed down to the
 * photo counter for its column-scoped animation. imagesCount comes in separately from screenState
 * and is used only for that counter.
 */
@Composable
internal fun ColumnScope.SelectDataCardBody(
    resourcesProvider: ResourcesProvider,
    screenState: InventSubjectLogConfirmScreenState,
    inventSubjectSettings: InventSubjectSettingsEntity,
    actionHandler: InventSubjectLogConfirmActionHandler,
    imagesCount: Int,
) {
    TitleText(
        text = resourcesProvider.getString(R.string.title_invent_subject_log_confirm_additional)
    )
    TitleSpacer()
    // Everything below reads selectedOwner, doc, docDetail, comment, isPhotofixationEnabled and
    // the other selections from screenState through this receiver.
    with(screenState) {
        // The owner label and button appear only when an owner has been selected; a null
        // selectedOwner hides both.
        selectedOwner?.let {
            HintText(
                text = resourcesProvider.getString(R.string.subtitle_invent_subject_doc_details_owner),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp))
            val isAllowChangeOwner =
                inventSubjectSettings.changeOwnerType != InventSubjectChangeOwnerType.NOT_ALLOW
            // Compares the document's owner id with the subject's stored owner id. If both are
            // null they count as equal and the button stays disabled, while a null document owner
            // against a stored id of 7 counts as changed.
            val isOwnerChanged = doc.owner?.id != docDetail?.subject?.ownerId
            // One flag drives both enabled and editable, so a disabled button is also shown as not
            // editable.
            val buttonEnabled = isAllowChangeOwner && isOwnerChanged
            OutlinedEditListButton(
                modifier = Modifier.padding(top = 4.dp),
                buttonModifier = Modifier.fillMaxWidth(),
                text = it.name ?: "",
                enabled = buttonEnabled,
                size = ButtonSize.SMALL,
                horizontalArrangement = Arrangement.Start,
                indicatorIconRes = R.drawable.icon_list_indicator,
                editable = buttonEnabled,
                placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
                onClick = NavigateToSelectOwnerAction(actionHandler)
            )
        }
        selectedPlace?.let {
            HintText(
                text = resourcesProvider.getString(R.string.subtitle_invent_subject_doc_details_place),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp))
            // A place change needs two settings at once: a change type other than NOT_ALLOW and
            // the forbidden flag unset.
            val isAllowChangePlace =
                inventSubjectSettings.changePlaceType != InventSubjectChangePlaceType.NOT_ALLOW && !inventSubjectSettings.isChangePlaceForbidden
            // Uses the same id comparison as the owner, here against the subject's stored place
            // id.
            val isPlaceChanged = doc.place?.id != docDetail?.subject?.placeId
            val buttonEnabled = isAllowChangePlace && isPlaceChanged
            OutlinedEditListButton(
                modifier = Modifier.padding(top = 4.dp),
                buttonModifier = Modifier.fillMaxWidth(),
                text = it.name ?: "",
                enabled = buttonEnabled,
                size = ButtonSize.SMALL,
                horizontalArrangement = Arrangement.Start,
                indicatorIconRes = R.drawable.icon_list_indicator,
                editable = buttonEnabled,
                placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
                onClick = NavigateToSelectPlaceAction(actionHandler)
            )
        }
        HintText(
            text = resourcesProvider.getString(R.string.subtitle_invent_subject_log_confirm_write_off),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp))
        // Unlike owner and place, the write-off button passes no enabled or editable value and
        // relies on the component's defaults.
        OutlinedEditListButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            buttonModifier = Modifier.fillMaxWidth(),
            text = selectedWriteOff?.name ?: "",
            size = ButtonSize.SMALL,
            placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
            indicatorIconRes = R.drawable.icon_list_indicator,
            onClick = RequestSelectWriteOffAction(actionHandler)
        )
        // The employee selector is shown only when the settings allow employees; otherwise its
        // label and its button are both omitted.
        if (inventSubjectSettings.isAllowEmployees) {
            HintText(
                text = resourcesProvider.getString(R.string.subtitle_invent_subject_log_confirm_employees),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
            )
            OutlinedEditListButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                buttonModifier = Modifier.fillMaxWidth(),
                text = selectedEmployee?.name ?: "",
                size = ButtonSize.SMALL,
                placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
                indicatorIconRes = R.drawable.icon_list_indicator,
                onClick = RequestSelectEmployeeAction(actionHandler)
            )
        }
        HintText(
            text = resourcesProvider.getString(R.string.title_comment),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp))
        OutlinedEditValueButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            buttonModifier = Modifier.fillMaxWidth(),
            text = comment ?: "",
            textAlign = TextAlign.Start,
            size = ButtonSize.SMALL,
            placeholder = resourcesProvider.getString(
                R.string.placeholder_edit_button_edit_value
            ),
            onClick = ShowInputCommentAction(actionHandler)
        )
        // Because with is inline, this return exits SelectDataCardBody itself. With photo fixation
        // off, the spacer and the photo button are never composed.
        if (!isPhotofixationEnabled) return
        Spacer(Modifier.height(AppTheme.sizes.listSpacer))
        // AppButton is composed with the small outlined button style as its receiver.
        with(AppTheme.style.button.outlined(ButtonSize.SMALL)) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resourcesProvider.getString(R.string.title_invent_subject_log_confirm_photo_button),
                onClick = ShowSubjectImagesAction(screenState, actionHandler),
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.icon_photo),
                        contentDescription = null,
                        tint = contentColor
                    )
                },
                trailingIcon = {
                    SelectDataCardPhotoContent(
                        appCardBox = this@SelectDataCardBody,
                        imagesCount = imagesCount
                    )
                }
            )
        }
    }
}
