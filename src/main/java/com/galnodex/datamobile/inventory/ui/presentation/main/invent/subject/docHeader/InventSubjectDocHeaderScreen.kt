/*
 * Shows the header of a subject inventory document (number, creation time, organization, owner,
 * place and comment) in a scrollable card. The screen takes the document from a composition local,
 * asks Koin for a view model built with that document, and keeps what it shows in a screen state.
 * On entry it sets up the toolbar, starts feeding view-model events into the state and dispatches
 * LoadData. Actions go through a handler built from the model, then on to a bottom-sheet handler
 * in a coroutine. The content reads that action handler from a composition local provided around
 * it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.SmallText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.extensions.toMaskString
import com.galnodex.datamobile.inventory.theme.LocalBottomSheetState
import com.galnodex.datamobile.inventory.theme.LocalInventSubjectDoc
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.ActionHandlerScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler.InventSubjectDocHeaderActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler.rememberInventSubjectDocHeaderActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler.rememberInventSubjectDocHeaderScreenBottomSheetHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler.rememberInventSubjectDocHeaderViewModelEventHandler

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The action handler reaches the content through this local rather than a parameter. Reading it
 * with no provider throws, so the content must sit inside ActionHandlerScreen with this local
 * provided, as both the screen and the content preview do.
 */
private val LocalInventSubjectDocHeaderActionHandler =
    staticCompositionLocalOf<InventSubjectDocHeaderActionHandler> {
        throw IllegalStateException("No InventSubjectDocHeaderActionHandler provided")
    }

/**
 * Each argument has a default: the document from LocalInventSubjectDoc, a Koin view model given
 * that document through parametersOf, and a remembered screen state. The preview replaces all
 * three.
 */
@Composable
fun InventSubjectDocHeaderScreen(
    doc: InventSubjectDoc = LocalInventSubjectDoc.current,
    model: InventSubjectDocHeaderViewModel = koinViewModel { parametersOf(doc) },
    state: InventSubjectDocHeaderScreenState = rememberInventDocHeaderScreenState(),
) {
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current

    val bottomSheetState = LocalBottomSheetState.current
    val resources = LocalResources.current
    val coroutineScope = rememberCoroutineScope()
    val screenScrollState = rememberScrollState()

    // This handler gets the screen state, resources, sheet state and coroutine scope, so it can
    // drive the bottom sheet and update the state.
    val bottomSheetInternalHandler = rememberInventSubjectDocHeaderScreenBottomSheetHandler(
        state = state,
        resources = resources,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
    )

    // Each action this lambda receives is passed, together with the handler itself, to the
    // bottom-sheet handler in a new coroutine. The call to handle therefore does not wait for any
    // sheet work to finish.
    val actionHandler = rememberInventSubjectDocHeaderActionHandler(model) { handler, action ->
        coroutineScope.launch {
            bottomSheetInternalHandler.handle(action, actionHandler = handler)
        }
    }
    // Events from the view model are turned into changes on the same state object the content
    // reads.
    val eventHandler = rememberInventSubjectDocHeaderViewModelEventHandler(screenState = state)

    // Keyed on Unit, this runs once each time the screen enters composition. It titles the toolbar
    // and turns off scanning, including the floating scan button.
    LaunchedEffect(Unit) {
        toolbarState.title = resources.getString(R.string.title_invent_subject_doc_header_screen)
        toolbarState.visible = true
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
    }

    // collect suspends for as long as the flow stays open. It has its own effect so that the
    // LoadData dispatch below, in another effect, is not stuck behind it.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            eventHandler.handle(event)
        }
    }

    // Loading starts through the action handler, so it takes the same path as a user action.
    LaunchedEffect(Unit) {
        actionHandler.handle(InventSubjectDocHeaderScreenAction.LoadData)
    }

    // Provides the action handler to everything inside, which is what the content's read of the
    // local needs.
    ActionHandlerScreen(LocalInventSubjectDocHeaderActionHandler provides actionHandler) {
        InventSubjectDocHeaderScreenContent(state = state, scrollState = screenScrollState)
    }
}

/**
 * Renders the whole screen with the preview document, a no-op view model and a fixed state.
 */
@Preview(showBackground = true, device = Devices.PIXEL_XL)
@Composable
private fun InventSubjectDocHeaderScreenPreview() = AppThemePreview {
    InventSubjectDocHeaderScreen(
        doc = previewInventDoc,
        model = getPreviewViewModel(),
        state = getPreviewScreenState(),
    )
}

/**
 * Draws only what the state holds. Its one interactive element is the comment button, which
 * reports back through the provided action handler.
 */
@Composable
private fun InventSubjectDocHeaderScreenContent(
    state: InventSubjectDocHeaderScreenState,
    scrollState: ScrollState
) {
    val resources = LocalResources.current
    val actionHandler = LocalInventSubjectDocHeaderActionHandler.current

    // verticalScroll comes before padding, so the padding scrolls along with the card.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(AppTheme.paddings.content.values())
    ) {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            AppCardBox {

                // Номер инвентаризации
                TitleText(text = state.doc?.number ?: "")
                // toMaskString is called on a possibly null date, and orEmpty turns a null result
                // into an empty line.
                SmallText(
                    text = AnnotatedString(state.doc?.createdAt.toMaskString("yyyy-MM-dd HH:mm:ss").orEmpty()),
                    color = AppTheme.colors.hint
                )
                TitleSpacer()

                // Организация
                if (LocalSettingsManager.current.inventSubject.isUseOrganizations) {
                    // The whole organization block is shown only when the organizations setting is
                    // on.
                    HintText(
                        text = resources.getString(R.string.title_organization),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                    )

                    // A null organization is shown as the "all organizations" title.
                    val organizationTitle: String = state.organization?.name
                        ?: resources.getString(R.string.title_all_organizations)
                    AppChip(
                        text = organizationTitle,
                        style = AppTheme.style.chip.outlined(ChipSize.SMALL),
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }

                // Материально ответственное лицо
                HintText(
                    text = resources.getString(R.string.title_owner),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )

                // There are three cases. A loaded owner shows its name. If the document's ownerId
                // is null or empty, the chip shows the "all owners" text. If ownerId is set, for
                // example "42", but no owner was loaded, it shows the "unknown owner" text.
                val ownerTitle: String = state.owner?.name
                    ?: if (state.doc?.ownerId.isNullOrEmpty()) resources.getString(R.string.title_all_owners)
                    else resources.getString(R.string.title_unknown_owner)
                AppChip(
                    text = ownerTitle,
                    style = AppTheme.style.chip.outlined(ChipSize.SMALL),
                    modifier = Modifier.padding(top = 4.dp),
                )

                // Место хранения
                HintText(
                    text = resources.getString(R.string.title_place),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )

                // Place follows the same three-way rule as owner. A loaded place shows its name, a
                // null or empty placeId gives "all places", and a set placeId with no loaded place
                // gives "unknown place".
                val placeTitle: String = state.place?.name
                    ?: if (state.doc?.placeId.isNullOrEmpty()) resources.getString(R.string.title_all_places)
                    else resources.getString(R.string.title_unknown_place)
                AppChip(
                    text = placeTitle,
                    style = AppTheme.style.chip.outlined(ChipSize.SMALL),
                    modifier = Modifier.padding(top = 4.dp),
                )

                // Комментарий
                HintText(
                    text = resources.getString(R.string.title_comment),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )

                // A null comment is passed as an empty string. A click sends ShowInputComment,
                // which reaches the bottom-sheet handler through the lambda set up in the screen.
                OutlinedEditValueButton(
                    text = state.comment ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    size = ButtonSize.SMALL,
                    placeholder = resources.getString(R.string.placeholder_edit_button_edit_value),
                    onClick = {
                        actionHandler.handle(InventSubjectDocHeaderScreenAction.ShowInputComment)
                    }
                )
            }
        }
    }
}

/**
 * The lambda here ignores every action, so clicking the comment button opens nothing.
 */
@Preview(showBackground = true, device = Devices.PIXEL_3A)
@Composable
private fun InventSubjectDocHeaderScreenContentPreview() = AppThemePreview {
    val actionHandler = rememberInventSubjectDocHeaderActionHandler(getPreviewViewModel()) { _, _ -> }
    ActionHandlerScreen(LocalInventSubjectDocHeaderActionHandler provides actionHandler) {
        InventSubjectDocHeaderScreenContent(
            state = getPreviewScreenState(),
            scrollState = rememberScrollState()
        )
    }
}

// region Preview Data
private fun getPreviewViewModel() = object : InventSubjectDocHeaderViewModel() {
    // The no-op overrides mean LoadData and comment edits change nothing in previews.
    override fun loadData() {}
    override fun updateDocComment(comment: String) {}
}

/**
 * All ids are null. Inside the content this selects the "all" texts only where the matching object
 * is also null, which the preview state never has.
 */
private val previewInventDoc = InventSubjectDoc(
    id = "id123",
    number = "12345",
    comment = null,
    organizationId = null,
    ownerId = null,
    placeId = null,
    status = InventDocStatus.NEW,
    filterViewMode = InventDocFilterViewMode.FILTER,
    filter = InventDocDetailsFilter.ALL_DATA,
    isAllowManualInputQty = false,
)

/**
 * A fixed state with filled organization, owner, place and comment. setData and updateComment do
 * nothing, so events cannot change what the preview shows.
 */
private fun getPreviewScreenState() = object : InventSubjectDocHeaderScreenState {
    override val doc: InventSubjectDoc = previewInventDoc
    override val organization: Organization = Organization(
        id = "",
        name = "Организация Пупкиных",
    )
    override val owner: Owner = Owner(
        id = "",
        name = "Вася Пупкин",
        barcode = null,
        organizationId = null,
        placeId = null,
    )
    override val place: Place = Place(
        id = "",
        name = "Неизведанное место",
        barcode = null,
        organizationId = null,
    )
    override val comment: String = "Комментарий документа"

    override fun setData(
        doc: InventSubjectDoc,
        organization: Organization?,
        owner: Owner?,
        place: Place?,
        comment: String?
    ) {}

    override fun updateComment(comment: String?) {}

}
// endregion
