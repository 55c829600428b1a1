/*
 * Routes subject card screen actions through one handler per composition, built by
 * rememberSubjectCardActionHandler; handle sends each action to the view model, the navigator or
 * onNotify. onNotify receives the handler itself with the sheet event, so a sheet opened from here
 * can send actions back into the same handler. Taking a photo needs two actions in order:
 * RequestCreatePhoto gets the target file from the view model and launches the camera on it, then
 * CreatePhoto asks the view model to create the photo.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModel

/**
 * Loading, image clicks and photos go to the view model; the subject's barcodes and RFIDs to the
 * navigator; its images and full comment to bottom sheets.
 */
class SubjectCardActionHandler(
    private val screenState: SubjectCardScreenState,
    private val model: SubjectCardViewModel,
    private val navigator: Navigator,
    private val onNotify: (SubjectCardActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<SubjectCardScreenAction> {

    override fun handle(action: SubjectCardScreenAction) {
        when (action) {
            SubjectCardScreenAction.Initialize -> model.initialize()
            // The subject id is read from screenState when the action arrives, not when the
            // handler is built.
            SubjectCardScreenAction.OpenBarcodes ->
                navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.data(screenState.subjectId))
            SubjectCardScreenAction.OpenRfids ->
                navigator.navigate(AppDestinations.Main.Books.Subjects.SubjectCard.SubjectRfids.data(screenState.subjectId))
            // Passing this lets the sheet send RequestCreatePhoto and CreatePhoto back to this
            // handler.
            SubjectCardScreenAction.ShowImages -> onNotify(this, BottomSheet.ShowImages)
            is SubjectCardScreenAction.ShowFullComment -> onNotify(this, BottomSheet.ShowFullComment(action.comment))
            SubjectCardScreenAction.HandleImageClick -> model.handleImageClick()
            // The camera writes into the file the view model keeps for the new photo.
            is SubjectCardScreenAction.RequestCreatePhoto -> {
                val file = model.getFileToTakePicture()
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with the authority packageName plus ".fileprovider" is declared and its paths
                // cover the file.
                action.intent.launch(FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file))
            }
            SubjectCardScreenAction.CreatePhoto -> model.createPhoto()
        }
    }
}

/**
 * remember has no keys, so later calls keep the first handler and ignore new model, state,
 * navigator or onNotify arguments.
 */
@Composable
fun rememberSubjectCardActionHandler(
    model: SubjectCardViewModel,
    screenState: SubjectCardScreenState,
    navigator: Navigator,
    onNotify: (SubjectCardActionHandler, BottomSheet) -> Unit,
): SubjectCardActionHandler = remember { SubjectCardActionHandler(screenState, model, navigator, onNotify) }
