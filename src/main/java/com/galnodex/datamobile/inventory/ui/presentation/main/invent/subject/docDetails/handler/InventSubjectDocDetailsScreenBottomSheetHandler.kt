/*
 * handle maps each bottom-sheet event to one sheet and shows it through the shared
 * AppBottomSheetState, suspending while show runs. Every answer path ends in hideThen, which
 * launches in the given coroutine scope, waits for the sheet to hide and only then calls the
 * action handler, so an action that opens another sheet runs after the current one has closed.
 * Titles and button texts are read through the resources provider at the moment a sheet is built.
 * The composable factory at the end remembers one handler per composition position.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailMenuListItemType
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenAction as Action
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view.InventSubjectDocDetailsFilterBottomSheetContent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.bottom.PrintingEnterBarcodeOrSelectFromDbBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sheets of the document's lines screen: questions, pickers and the filter. A sheet's
 * answer is sent back to the action handler after the sheet is hidden.
 */
class InventSubjectDocDetailsScreenBottomSheetHandler(
    private val screenState: InventSubjectDocDetailsScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val settingsManager: SettingsManager,
) {

    /**
     * The action handler is passed per call and captured by the sheet callbacks, so answers go to
     * the handler given when the sheet was shown.
     */
    suspend fun handle(event: BottomSheet, actionHandler: InventSubjectDocDetailsActionHandler) {
        when (event) {
            // The typed barcode, or the subject chosen in the subjects book (as the printing sheet offers it).
            BottomSheet.ShowInputBarcode -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // The subject book is marked present and the article book absent, so the
                    // article callback is an empty lambda. A blank or whitespace-only barcode
                    // still hides the sheet but sends no action.
                    PrintingEnterBarcodeOrSelectFromDbBottomSheet(
                        isSubjectBookExists = true,
                        isArticleBookExists = false,
                        onCommitClicked = { barcode ->
                            hideThen { if (barcode.isNotBlank()) actionHandler.handle(Action.HandleInputBarcode(barcode)) }
                        },
                        onSelectFromSubjectDbClicked = { hideThen { actionHandler.handle(Action.NavigateSelectSubject) } },
                        onSelectFromArticleDbClicked = {},
                    )
                }
            )

            BottomSheet.ShowSelectFilter -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // Remembered inside the sheet content so the title and the filter grid share
                    // one scroll state.
                    val lazyGridState = rememberLazyGridState()
                    BottomSheetContent {
                        TitleBottomSheetContent(scrollableState = lazyGridState, title = string(R.string.title_filter_settings)) {
                            // The initial values are read from the screen state when the sheet
                            // composes: the current filter and whether the view mode is FAST_SCAN.
                            InventSubjectDocDetailsFilterBottomSheetContent(
                                lazyGridState,
                                resourcesProvider,
                                screenState.filter,
                                screenState.filterViewMode == InventDocFilterViewMode.FAST_SCAN,
                            ) { filter, isFastScanEnabled ->
                                hideThen {
                                    // The view-mode switch is always sent first; the filter is
                                    // applied only when fast scan is off, so a filter chosen with
                                    // fast scan on is dropped.
                                    actionHandler.handle(Action.SwitchFilterViewMode(isFastScanEnabled))
                                    if (!isFastScanEnabled) actionHandler.handle(Action.ApplyFilter(filter))
                                }
                            }
                        }
                    }
                }
            )

            is BottomSheet.ShowArtName -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(title = string(R.string.title_invent_subject_doc_detail_name), message = event.name)
            )

            is BottomSheet.ShowDocDetailFilterMenu -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromGridList(
                    data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    selectedItem = mutableStateOf(null),
                    title = event.inventDocDetails.subject?.name ?: string(R.string.title_invent_subject_log_unknown_subject_name),
                    initItems = event.items.map { BottomSheetGridItem(it.icon, it.stringValue(resourcesProvider)) },
                    onGridItemClick = { position, _ ->
                        val item = position?.let { event.items.getOrNull(it) } ?: return@SelectFromGridList
                        val details = event.inventDocDetails
                        hideThen {
                            // A null position, or one outside event.items, returns before
                            // hideThen, so the sheet stays open and no action is sent.
                            actionHandler.handle(
                                when (item) {
                                    // The card opens by the loaded subject's id, else by
                                    // subjectId, else by an empty string; the print form gets the
                                    // same fallback without orEmpty, so it may receive null.
                                    InventSubjectDocDetailMenuListItemType.OPEN_CARD ->
                                        Action.NavigateSubjectCard(details.subject?.id ?: details.subjectId.orEmpty())
                                    InventSubjectDocDetailMenuListItemType.OPEN_FORM_PRINT_LABEL ->
                                        Action.NavigateSubjectPrint(details.subject?.id ?: details.subjectId, details.barcode, details.logQty)
                                    InventSubjectDocDetailMenuListItemType.ENTER_SUBJECT -> Action.InputSubject(details)
                                    InventSubjectDocDetailMenuListItemType.VIEW_MAIN_IMAGE -> Action.RequestViewMainImage(details)
                                    // These send actions, not the question sheets of similar names
                                    // below; what follows is left to the action handler.
                                    InventSubjectDocDetailMenuListItemType.DELETE_SUBJECT_FROM_DOC -> Action.ShowCommitDeleteArtFromDoc(details)
                                    InventSubjectDocDetailMenuListItemType.ACCEPT_TASK -> Action.ShowCommitAcceptTask(details)
                                }
                            )
                        }
                    },
                )
            )

            is BottomSheet.ShowCommitAcceptTask -> question(
                string(R.string.action_menu_invent_subject_doc_detail_accept_task),
                string(R.string.dialog_question_invent_subject_doc_detail_accept_task),
            ) { actionHandler.handle(Action.AcceptTask(event.details)) }

            is BottomSheet.ShowCommitDeleteArtFromDoc -> question(
                string(R.string.action_menu_invent_subject_doc_detail_remove_subject),
                string(R.string.dialog_question_invent_subject_doc_detail_remove_subject),
            ) { actionHandler.handle(Action.ClearCollectedLog(event.details)) }

            is BottomSheet.ShowConfirmReinventSubject -> question(
                event.subject.name.orEmpty(),
                string(R.string.question_reply_inventory_log),
            ) { actionHandler.handle(Action.ReinventSubject(event.subject, event.scanInfo)) }

            is BottomSheet.ShowConfirmReinventOtherDocSubject -> question(
                event.subject.name.orEmpty(),
                string(R.string.dialog_question_invent_subject_doc_detail_reinvent_other_doc),
            ) { actionHandler.handle(Action.ReinventOtherDocSubject(event.subject, event.scanInfo)) }

            is BottomSheet.ShowConfirmInputSubjectToLog -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    checkedIndex = mutableStateOf(null),
                    title = string(R.string.dialog_barcode_select_title),
                    data = event.barcodes,
                    itemRepresentationProvider = { _, barcode -> barcode.value },
                    positiveButtonData = positiveBottomSheetButtonData(string(R.string.action_accept)),
                    onSelect = { result ->
                        if (result is FlowListBottomSheetResult.Selected) {
                            // Only a Selected result hides the sheet and reports the chosen
                            // barcode with the event's subjectId; any other result is ignored
                            // here.
                            hideThen { actionHandler.handle(Action.InputSubjectToLog(event.subjectId, result.item)) }
                        }
                    },
                )
            )

            is BottomSheet.ShowSelectSubjectFromList -> bottomSheetState.show(
                AppBottomSheetState.Content.SelectFromFlowList(
                    bottomSheetData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)),
                    checkedIndex = mutableStateOf(null),
                    title = string(R.string.dialog_choice_subject_title),
                    data = event.subjects,
                    itemRepresentationProvider = { _, subject -> subject.name.orEmpty() },
                    positiveButtonData = positiveBottomSheetButtonData(string(R.string.action_accept)),
                    onSelect = { result ->
                        if (result is FlowListBottomSheetResult.Selected) {
                            // Same pattern as the barcode picker, passing the event's scanInfo
                            // through with the chosen subject.
                            hideThen { actionHandler.handle(Action.SelectSubjectFromList(result.item, event.scanInfo)) }
                        }
                    },
                )
            )

            is BottomSheet.ShowSubjectImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // The photo callbacks do not hide the sheet; they go straight to the handler
                    // with the item id, passing the Android context and launcher on.
                    ImagesGridBottomSheet(
                        artId = event.itemId,
                        canTakePhoto = event.canTakePhoto,
                        images = event.images,
                        onRequestCreatePhoto = { context, launcher ->
                            actionHandler.handle(Action.RequestCreatePhoto(event.itemId, context, launcher))
                        },
                        onCreatePhoto = { actionHandler.handle(Action.CreatePhoto(event.itemId)) },
                    )
                }
            )
        }
    }

    /** A yes/no question: "yes" hides the sheet and then runs [onYes], "no" only hides it. */
    private suspend fun question(title: String, question: String, onYes: () -> Unit) {
        // The positive button is on the left. Either button hides the sheet; only the positive one
        // then runs onYes.
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = title,
                question = question,
                leftButtonData = positiveBottomSheetButtonData(string(R.string.action_yes)),
                rightButtonData = negativeBottomSheetButtonData(string(R.string.action_no)),
                onPositiveButtonClick = { hideThen(onYes) },
                onNegativeButtonClick = { hideThen {} },
            )
        )
    }

    /**
     * Not suspending: it returns at once, so sheet callbacks can call it directly. If the scope is
     * cancelled before hiding finishes, the action does not run.
     */
    private fun hideThen(action: () -> Unit) {
        coroutineScope.launch {
            bottomSheetState.hide()
            action()
        }
    }

    /**
     * Every sheet text is resolved here through the resources provider.
     */
    private fun string(id: Int): String = resourcesProvider.getString(id)
}

/**
 * remember has no keys, so the handler is built once for this composition position and later,
 * different arguments are not picked up.
 */
@Composable
fun rememberInventSubjectDocDetailsScreenBottomSheetHandler(
    screenState: InventSubjectDocDetailsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
): InventSubjectDocDetailsScreenBottomSheetHandler = remember {
    InventSubjectDocDetailsScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope, settingsManager)
}
