package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenAction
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
    // With no keys, `remember` builds the handler once per composition, so it keeps the first
    // screenState, resourcesProvider, sheet state and scope it is given.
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
     * Opens a sheet listing the given subjects. Picking one opens that subject's card by its id.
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
                            // The sheet is hidden on every selection result, including one with no
                            // data.
                            bottomSheetState.hide()
                            // A result without data closes the sheet but does not navigate
                            // anywhere.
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
