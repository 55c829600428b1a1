/*
 * Turns each screen action into one outcome: a view model call, a navigation to a book in select
 * mode, a bottom sheet event or a notification. Request actions check the state first, then either
 * warn or call handle again with the matching Show action, so the checks stay apart from the
 * opening. Bottom sheet events carry this handler with them, so the sheet can send its own
 * actions, such as taking a photo, back here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmViewModel

/**
 * Runs the actions of the log confirmation: loading, photos and the commit go to the view model,
 * the owner and place choosers to the navigator, the editors and pickers to the bottom sheet.
 */
class InventSubjectLogConfirmActionHandler(
    private val viewModel: InventSubjectLogConfirmViewModel,
    private val screenState: InventSubjectLogConfirmScreenState,
    private val navigator: Navigator,
    private val activity: AppActivity,
    private val onBottomSheetEvent: (InventSubjectLogConfirmActionHandler, InventSubjectLogConfirmScreenEvent.BottomSheet) -> Unit,
    private val onNotificationEvent: (InventSubjectLogConfirmScreenEvent.Notification) -> Unit,
) : ScreenActionHandler<InventSubjectLogConfirmScreenAction> {

    override fun handle(action: InventSubjectLogConfirmScreenAction) {
        when (action) {
            InventSubjectLogConfirmScreenAction.Init -> viewModel.init()

            InventSubjectLogConfirmScreenAction.Commit -> {
                // Before the line has loaded, Commit does nothing. An unset comment is sent as an
                // empty string and an unset quantity as 1.
                val docDetail = screenState.docDetail ?: return
                viewModel.checkDocDetailAndWriteLog(
                    docDetail = docDetail,
                    owner = screenState.selectedOwner,
                    place = screenState.selectedPlace,
                    writeOff = screenState.selectedWriteOff,
                    employee = screenState.selectedEmployee,
                    comment = screenState.comment.orEmpty(),
                    quantity = screenState.quantity ?: 1,
                )
            }

            is InventSubjectLogConfirmScreenAction.ShowFullComment ->
                sheet(InventSubjectLogConfirmScreenEvent.BottomSheet.ShowFullComment(action.comment))

            // The camera writes into the file the view model keeps for this photo.
            is InventSubjectLogConfirmScreenAction.RequestCreatePhoto -> {
                val file = viewModel.getFileToTakePicture(action.id, action.imageSource)
                // The authority is the package name plus .fileprovider, so a FileProvider with
                // that authority must be declared for getUriForFile to resolve the file. The
                // camera gets the content URI, not the raw path.
                val uri = FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file)
                // Launching only opens the camera; the photo is saved when CreatePhoto arrives
                // afterwards.
                action.intent.launch(uri)
            }

            is InventSubjectLogConfirmScreenAction.CreatePhoto -> viewModel.createPhoto(action.id, action.imageSource)

            is InventSubjectLogConfirmScreenAction.ShowSubjectImages -> sheet(
                InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSubjectImages(
                    action.canTakePhoto, action.images, action.itemId, action.imageSource
                )
            )

            // Photos of this log can be taken when photofixation is on and there is a camera; with
            // nothing to show and nothing to take, the user is told there are no photos.
            is InventSubjectLogConfirmScreenAction.RequestShowSubjectImages -> {
                // For example, book photos (SubjectBook) with none stored give the warning even
                // with photofixation on and a camera. Log photos under the same conditions open an
                // empty sheet where a photo can be taken.
                val canTakePhoto = screenState.isPhotofixationEnabled && activity.hasCamera() &&
                        action.imageSource == ExchangeItemSource.OperationItem.InventSubjectLog
                if (action.images.isEmpty() && !canTakePhoto) {
                    onNotificationEvent(InventSubjectLogConfirmScreenEvent.Notification.SubjectHasNotImages)
                } else handle(
                    InventSubjectLogConfirmScreenAction.ShowSubjectImages(
                        canTakePhoto, action.images, action.itemId, action.imageSource
                    )
                )
            }

            // Owner and place are picked in their books in select mode, limited to the document's
            // organization.
            InventSubjectLogConfirmScreenAction.NavigateToSelectOwner -> navigator.navigate(
                AppDestinations.Main.Books.Owners.data(isSelectMode = true, organizationId = screenState.doc.organizationId)
            )

            InventSubjectLogConfirmScreenAction.NavigateToSelectPlace -> navigator.navigate(
                AppDestinations.Main.Books.Places.data(isSelectMode = true, organizationId = screenState.doc.organizationId)
            )

            // An empty list gives a warning instead of an empty picker; otherwise handle runs
            // again with the Show action.
            InventSubjectLogConfirmScreenAction.RequestSelectWriteOff ->
                if (screenState.writeOffs.isEmpty()) {
                    onNotificationEvent(InventSubjectLogConfirmScreenEvent.Notification.HasNotWriteOffs)
                } else handle(InventSubjectLogConfirmScreenAction.ShowSelectWriteOff)

            // Same check as for write-offs, made against the employee list.
            InventSubjectLogConfirmScreenAction.RequestSelectEmployee ->
                if (screenState.employees.isEmpty()) {
                    onNotificationEvent(InventSubjectLogConfirmScreenEvent.Notification.HasNotEmployee)
                } else handle(InventSubjectLogConfirmScreenAction.ShowSelectEmployee)

            InventSubjectLogConfirmScreenAction.ShowSelectWriteOff ->
                sheet(InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSelectWriteOff)

            InventSubjectLogConfirmScreenAction.ShowSelectEmployee ->
                sheet(InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSelectEmployee)

            InventSubjectLogConfirmScreenAction.ShowInputComment ->
                sheet(InventSubjectLogConfirmScreenEvent.BottomSheet.ShowInputComment)

            InventSubjectLogConfirmScreenAction.ShowInputQty ->
                sheet(InventSubjectLogConfirmScreenEvent.BottomSheet.ShowInputQty)
        }
    }

    private fun sheet(event: InventSubjectLogConfirmScreenEvent.BottomSheet) = onBottomSheetEvent(this, event)
}

/**
 * The handler is keyed on the view model only, so the state, navigator, activity and callbacks are
 * taken from the first composition. Values passed later are not used until the view model changes.
 */
@Composable
fun rememberInventSubjectLogConfirmActionHandler(
    viewModel: InventSubjectLogConfirmViewModel,
    screenState: InventSubjectLogConfirmScreenState,
    navigator: Navigator,
    activity: AppActivity,
    onBottomSheetEvent: (InventSubjectLogConfirmActionHandler, InventSubjectLogConfirmScreenEvent.BottomSheet) -> Unit,
    onNotificationEvent: (InventSubjectLogConfirmScreenEvent.Notification) -> Unit,
): InventSubjectLogConfirmActionHandler = remember(viewModel) {
    InventSubjectLogConfirmActionHandler(viewModel, screenState, navigator, activity, onBottomSheetEvent, onNotificationEvent)
}
