/*
 * Shows the subject card's bottom sheets on one shared AppBottomSheetState, for events that
 * SubjectCardActionHandler passes out through onNotify together with itself. The image grid's
 * photo callbacks go back through that handler as RequestCreatePhoto and then CreatePhoto, so the
 * camera flow stays in the action handler and view model. showCardText builds the comment sheet
 * and is shared with the article card; its close callback is not suspending, so it launches hide
 * on the given scope. rememberSubjectCardScreenBottomSheetHandler builds the handler once, with
 * the composition's coroutine scope and resources.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the subject's photos as a grid, led by the take-photo tile while photofixation is on, or its whole comment, closed by its button. */
class SubjectCardScreenBottomSheetHandler(
    private val screenState: SubjectCardScreenState,
    @Suppress("unused") private val activity: AppActivity,
    private val resourcesProvider: ResourcesProvider,
    private val sheetState: AppBottomSheetState,
    private val settingsManager: SettingsManager,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Suspends while the chosen sheet call runs, so it must be called from a coroutine.
     */
    suspend fun handle(event: BottomSheet, actionHandler: SubjectCardActionHandler) {
        when (event) {
            // The photofixation setting, the images and subjectId are read inside the Custom
            // lambda, so they take the values current when the sheet content runs, not when the
            // event arrived.
            BottomSheet.ShowImages -> sheetState.show(
                AppBottomSheetState.Content.Custom {
                    ImagesGridBottomSheet(
                        artId = screenState.subjectId,
                        canTakePhoto = settingsManager.inventImages.isPhotofixationEnabled,
                        images = screenState.images,
                        onRequestCreatePhoto = { context, launcher ->
                            actionHandler.handle(SubjectCardScreenAction.RequestCreatePhoto(context, launcher))
                        },
                        onCreatePhoto = { actionHandler.handle(SubjectCardScreenAction.CreatePhoto) },
                    )
                }
            )
            is BottomSheet.ShowFullComment -> sheetState.showCardText(
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                title = resourcesProvider.getString(R.string.title_subject_card),
                message = event.comment,
            )
        }
    }
}

/** A card's text sheet: [title] over [message], closed by its one button; the article card uses it too. */
internal suspend fun AppBottomSheetState.showCardText(
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    title: String,
    message: String,
) = show(
    AppBottomSheetState.Content.Commit(
        title = title,
        message = message,
        rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
        onNegativeButtonClick = { coroutineScope.launch { hide() } },
    )
)

@Composable
fun rememberSubjectCardScreenBottomSheetHandler(
    screenState: SubjectCardScreenState,
    activity: AppActivity,
    sheetState: AppBottomSheetState,
    settingsManager: SettingsManager,
): SubjectCardScreenBottomSheetHandler {
    // A scope from rememberCoroutineScope is cancelled when this composable leaves composition, so
    // a close-button hide launched after that does not run.
    val coroutineScope = rememberCoroutineScope()
    val resourcesProvider = LocalResources.current
    // With no keys, remember keeps the first handler, along with the resources provider and scope
    // captured on the first composition.
    return remember {
        SubjectCardScreenBottomSheetHandler(screenState, activity, resourcesProvider, sheetState, settingsManager, coroutineScope)
    }
}
