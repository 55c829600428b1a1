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

internal class SubjectBookScreenBottomSheetHandler(
    private val screenState: SubjectBookScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Обработка событий нижней панели
     * @param event событие из [BottomSheet]
     * @param actionHandler обработчик действий
     */
    suspend fun handle(event: BottomSheet, actionHandler: SubjectBookActionHandler) {
        // Other bottom sheet events are ignored here and show no sheet.
        when (event) {
            is BottomSheet.ShowSubjectsForOpen -> {
                showSelectSubjectsForOpen(actionHandler, event.subjects)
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
        val gridItems = menuItems.map { item ->
            BottomSheetGridItem(
                iconRes = item.icon,
                title = item.stringValue(resourcesProvider)
            )
        }
        // Null means nothing is selected yet. The select callback ignores a null index, so the
        // sheet stays open until an item is tapped.
        val selectedIndex = mutableStateOf<Int?>(null)
        val bsData = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS))

        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromGridList(
                data = bsData,
                selectedIconIndex = selectedIndex,
                title = title,
                count = 3,
                gridItems = gridItems,
                onItemSelect = { index, _ ->
                    if (index != null) {
                        // Hiding runs in its own coroutine, so the selected action below is
                        // dispatched right away instead of waiting for the sheet to finish
                        // closing.
                        coroutineScope.launch { bottomSheetState.hide() }
                        // The index is valid for menuItems because gridItems was mapped from this
                        // same list in the same order.
                        when (menuItems[index]) {
                            SubjectBookAdditionalMenuItem.EXPORT_IMAGES -> {
                                // This opens a second sheet, the export confirmation, instead of
                                // exporting straight away.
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
                itemContent = { index, _ -> menuItems[index].icon }
            )
        )
    }

    private suspend fun showConfirmToUnloadAllImages(actionHandler: SubjectBookActionHandler) {
        val title = resourcesProvider.getString(R.string.dialog_subject_book_export_images_title)
        val message = resourcesProvider.getString(R.string.dialog_subject_book_export_images_message)
        val question = resourcesProvider.getString(R.string.dialog_subject_book_export_images_question)
        val positiveButton = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_yes))
        val negativeButton = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_no))

        // Inside one coroutine hide() suspends first, so the unload action starts only after the
        // sheet has closed.
        val onCommit: () -> Unit = {
            coroutineScope.launch {
                bottomSheetState.hide()
                actionHandler.handle(SubjectBookScreenAction.UnloadAllImages)
            }
        }
        // Cancel only closes the sheet and dispatches no action.
        val onCancel: () -> Unit = { coroutineScope.launch { bottomSheetState.hide() } }

        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title,
                message,
                question,
                true,
                positiveButton,
                negativeButton,
                onPositiveAction = onCommit,
                onNegativeAction = onCancel
            )
        )
    }

    private suspend fun showSelectSubjectsForOpen(
        actionHandler: SubjectBookActionHandler,
        subjects: List<Subject>
    ) {
        val data = mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS))
        // The first subject starts out selected.
        val selectedIndex = mutableStateOf(0)
        val dialogTitle = resourcesProvider.getString(R.string.dialog_choice_subject_title)
        val positiveButton =
            positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_select))

        val onCommit: (FlowListBottomSheetResult<Subject>) -> Unit = { result ->
            coroutineScope.launch {
                bottomSheetState.hide()
                // The sheet is hidden before the subject is opened, just as in the export
                // confirmation.
                actionHandler.handle(SubjectBookScreenAction.OpenSubject(result.item))
            }
        }

        bottomSheetState.show(
            AppBottomSheetState.Content.SelectFromFlowList(
                data = data,
                selectedItemIndex = selectedIndex,
                title = dialogTitle,
                items = subjects,
                itemContent = { subject, _ -> subject.name },
                positiveButton = positiveButton,
                onCommit = onCommit,
                closeOnCommit = true
            )
        )
    }

    /**
     * Both buttons hide the sheet before the action is dispatched, so a sheet opened by Setup does
     * not collide with this one.
     */
    private suspend fun showSelectFilter(actionHandler: SubjectBookActionHandler) {
        // A fresh grid state per show makes the filter list start at the top each time. The same
        // instance goes to the sheet and to the grid so both follow one scroll position.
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
                                actionHandler.handle(SubjectBookScreenAction.ChangeFilter(filter))
                            }
                        },
                        {
                            coroutineScope.launch {
                                bottomSheetState.hide()
                                actionHandler.handle(SubjectBookScreenAction.SetupFilter)
                            }
                        }
                    )
                }
            )
        )
    }

    @Composable
    private fun SubjectFilterSelectFilterBottomSheetContent(
        state: LazyGridState,
        filter: SubjectsFilter,
        countFilterItems: Int,
        onCommit: (SubjectsFilter) -> Unit,
        onSetupFilterClicked: () -> Unit
    ) {
        val resources = LocalResources.current
        // This holds a draft of the chosen filter. Choosing in the grid changes only this draft,
        // and the screen filter changes only when Accept passes it to onCommit. Since remember has
        // no key, a new filter argument does not reset the draft while the sheet stays composed.
        val tmp = remember { mutableStateOf(filter) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = state,
                content = { filterGridItems(tmp, resources) }
            )
            // Setup filter fields
            Spacer(modifier = Modifier.height(8.dp))
            // The style is kept in a value so the button and its leading content are drawn with
            // the same style.
            val setupButtonStyle = AppTheme.style.button.outlined()
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.title_filter_settings_setup),
                onClick = onSetupFilterClicked,
                style = setupButtonStyle,
                icon = { FilterButtonContent(countFilterItems, setupButtonStyle) }
            )
            // Commit
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            // Accept sends the draft value. Closing the sheet any other way drops the draft.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = { onCommit(tmp.value) }
            )
        }
    }
}
