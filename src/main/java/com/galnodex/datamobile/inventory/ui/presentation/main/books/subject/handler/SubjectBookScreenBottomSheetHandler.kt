/*
 * Turns screen events into bottom sheets and sends the user's choices back as screen actions. A
 * single handler is remembered per composition, and its handle method routes each bottom-sheet
 * event to a show method. Each show method reads its strings from the resources provider and hands
 * content to the shared bottomSheetState. The callbacks in each sheet hide it and then pass a
 * SubjectBookScreenAction to the given SubjectBookActionHandler, using the shared coroutineScope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItem
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookAdditionalMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Обработчик BottomSheet окон для экрана списка элементов.
 *
 * @param screenState Состояние экрана списка.
 * @param resourcesProvider Провайдер ресурсов.
 * @param bottomSheetState Состояние BottomSheet.
 * @param coroutineScope Корутин скоуп.
 */
@Composable
internal fun rememberSubjectBookScreenBottomSheetHandler(
    screenState: SubjectBookScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): SubjectBookScreenBottomSheetHandler {
    // remember has no keys, so the handler built on the first composition is reused on every
    // recomposition and keeps the arguments it was given then.
    return remember {
        SubjectBookScreenBottomSheetHandler(
            screenState = screenState,
            resourcesProvider = resourcesProvider,
            bottomSheetState = bottomSheetState,
            coroutineScope = coroutineScope
        )
    }
}

internal class SubjectBookScreenBottomSheetHandler(
    private val screenState: SubjectBookScreenState,
    private val resourcesProvider: ResourcesProvider,
    val bottomSheetState: AppBottomSheetState,
    val coroutineScope: CoroutineScope,
) {
    /**
     * Обработка событий нижней панели
     * @param event событие из [BottomSheet]
     * @param actionHandler обработчик действий
     */
    suspend fun handle(event: BottomSheet, actionHandler: SubjectBookActionHandler) {
        // Only these four event kinds open a sheet; any other BottomSheet event is ignored here.
        when (event) {
            is BottomSheet.ShowSubjectsForOpen -> {
                showSelectSubjectsForOpen(event.subjects, actionHandler)
            }

            is BottomSheet.ShowSelectFilter -> {
                showSelectFilter(actionHandler)
            }

            is BottomSheet.ShowScreenMenu -> {
                showMenuItems(actionHandler, event.items)
            }

            is BottomSheet.ShowConfirmToUnloadAllImages -> {
                showConfirmToUnloadAllImages(actionHandler)
            }

            else -> {}
        }
    }

    private suspend fun showMenuItems(
        actionHandler: SubjectBookActionHandler,
        menuItems: List<SubjectBookAdditionalMenuItem>,
    ) {
        val title = resourcesProvider.getString(R.string.dialog_additional_actions_title)
        // Grid items are built in the same order as menuItems, so a grid index can be used
        // directly as an index into menuItems in both callbacks below.
        val gridItems = menuItems.map { item ->
            BottomSheetGridItem(
                icon = item.icon,
                title = item.stringValue(resourcesProvider)
            )
        }
        // No cell is selected when the grid opens, and the sheet data starts in the SUCCESS state,
        // so no loading stage is shown first.
        val selectedIndex = mutableStateOf<Int?>(null)
        val bsData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS))

        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromGridList(
                data = bsData,
                selectedItem = selectedIndex,
                title = title,
                columnCount = 3,
                initItems = gridItems,
                onGridItemClick = { index, _ ->
                    if (index != null) {
                        // The hide is launched, not awaited, so the action below is dispatched
                        // while the sheet may still be closing.
                        coroutineScope.launch { bottomSheetState.hide() }
                        when (menuItems[index]) {
                            // Export does not start here; it only asks for the confirmation sheet,
                            // and the images are only unloaded from that sheet's positive button.
                            SubjectBookAdditionalMenuItem.EXPORT_IMAGES -> {
                                actionHandler.handle(SubjectBookScreenAction.ShowConfirmToUnloadAllImages)
                            }

                            SubjectBookAdditionalMenuItem.UNLOAD_CHANGES -> {
                                actionHandler.handle(SubjectBookScreenAction.UnloadAllChanges)
                            }

                            else -> {
                                // Ничего
                            }
                        }
                    }
                },
                gridItemDetails = { index, _ -> BottomSheetGridItemDetails(menuItems[index].colorValue()) }
            )
        )
    }

    /**
     * Shows a yes/no sheet before unloading all images.
     */
    private suspend fun showConfirmToUnloadAllImages(actionHandler: SubjectBookActionHandler) {
        val title = resourcesProvider.getString(R.string.dialog_subject_book_export_images_title)
        val message = resourcesProvider.getString(R.string.dialog_subject_book_export_images_message)
        val question = resourcesProvider.getString(R.string.dialog_subject_book_export_images_question)
        val positiveButton = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_yes))
        val negativeButton = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_no))

        // The sheet is hidden first, and UnloadAllImages is sent in the same coroutine only after
        // hide returns.
        val onCommit: () -> Unit = {
            coroutineScope.launch {
                bottomSheetState.hide()
                actionHandler.handle(SubjectBookScreenAction.UnloadAllImages)
            }
        }
        // Cancelling only closes the sheet and sends no action.
        val onCancel: () -> Unit = { coroutineScope.launch { bottomSheetState.hide() } }

        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title,
                message,
                question,
                true,
                positiveButton,
                negativeButton,
                onPositiveButtonClick = onCommit,
                onNegativeButtonClick = onCancel
            )
        )
    }

    private suspend fun showSelectFilter(actionHandler: SubjectBookActionHandler) {
        // A new grid state is made on every show, so the list starts scrolled to the top, and the
        // same instance is given to both the sheet and the grid inside it.
        val lazyGridState = LazyGridState()
        val title = resourcesProvider.getString(R.string.title_filter_settings)
        bottomSheetState.show(
            AppBottomSheetState.Content.Titled(
                lazyGridState,
                title,
                true,
                content = {
                    SubjectFilterSelectFilterBottomSheetContent(
                        lazyGridState,
                        screenState.filter,
                        screenState.filterItems.size,
                        { filter ->
                            coroutineScope.launch {
                                bottomSheetState.hide()
                                actionHandler.handle(SubjectBookScreenAction.SetFilter(filter))
                            }
                        },
                        {
                            coroutineScope.launch {
                                bottomSheetState.hide()
                                actionHandler.handle(SubjectBookScreenAction.NavigateToEditFilter)
                            }
                        }
                    )
                }
            )
        )
    }

    /**
     * The grid edits a local copy of the filter, and only the accept button hands that copy to
     * onCommit. The settings button leaves the copy unsent.
     */
    @Composable
    private fun SubjectFilterSelectFilterBottomSheetContent(
        state: LazyGridState,
        filter: SubjectsFilter,
        countFilterItems: Int,
        onCommit: (SubjectsFilter) -> Unit,
        onSetupFilterClicked: () -> Unit
    ) {
        val resources = LocalResources.current
        // Without a key, the copy keeps its first value for as long as the content stays composed,
        // even if the filter argument changes.
        val tmp = remember { mutableStateOf(filter) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = state,
                content = { SubjectFilterGridContent(tmp, resources).invoke(this) }
            )
            // Setup filter fields
            Spacer(modifier = Modifier.height(8.dp))
            // The style is kept in a value because the badge icon needs the same style as its
            // button.
            val setupButtonStyle = AppTheme.style.button.outlined()
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.title_filter_settings_setup),
                onClick = onSetupFilterClicked,
                style = setupButtonStyle,
                icon = { SubjectFilterBadgeContent(countFilterItems, setupButtonStyle).invoke() }
            )
            // Commit
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = { onCommit(tmp.value) }
            )
        }
    }

    /**
     * Unlike the other show methods this one does not suspend, so it can also be called outside a
     * coroutine.
     */
    fun showSelectSubjectsForOpen(
        subjects: List<Subject>,
        actionHandler: SubjectBookActionHandler,
    ) {
        bottomSheetState.show(
            content = @Composable {
                FlowListBottomSheetContent(
                    title = resourcesProvider.getString(R.string.bottom_sheet_subject_selection_title),
                    items = subjects,
                    // Заголовок элемента: имя, а при его отсутствии идентификатор
                    labelFormatter = { _: Int, value: Subject -> value.name ?: value.id },
                    onItemSelection = { result: FlowListBottomSheetResult<Subject> ->
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            // If the result carries no subject, the sheet still closes but no
                            // navigation happens; otherwise the screen opens the card by the
                            // subject's id.
                            result.data?.let {
                                actionHandler.handle(
                                    SubjectBookScreenAction.NavigateToSubjectCard(
                                        subjectId = it.id
                                    )
                                )
                            }
                        }
                    }
                )
            }
        )
    }
}
