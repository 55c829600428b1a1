/*
 * Dispatches the article card's screen actions to one of three places: the view model, the
 * navigator, or the bottom-sheet callback given at construction. Navigation uses the article id
 * from the screen state. The bottom-sheet callback also receives this handler, so an open sheet
 * can send actions back here. The photo request is the one branch that does work itself: it asks
 * the view model for a target file, wraps it as a content URI and launches the contract the action
 * carries.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardViewModel

/**
 * Loading, image clicks and photos go to the view model; the article's barcodes and RFIDs to the
 * navigator; its images and full comment to bottom sheets.
 */
class ArticleCardActionHandler(
    private val state: ArticleCardScreenState,
    private val model: ArticleCardViewModel,
    private val navigator: Navigator,
    private val actionHandler: (ArticleCardActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<ArticleCardScreenAction> {

    override fun handle(action: ArticleCardScreenAction) {
        when (action) {
            ArticleCardScreenAction.Initialize -> model.initialize()
            // Barcodes and RFIDs both open for state.articleId, the id the screen state was
            // created with.
            ArticleCardScreenAction.OpenBarcodes ->
                navigator.navigate(AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.data(state.articleId))
            ArticleCardScreenAction.OpenRfids ->
                navigator.navigate(AppDestinations.Main.Books.Articles.ArticleCard.ArticleRfids.data(state.articleId))
            // Passing this lets the sheet's buttons, such as the photo tile, come back to this
            // handler as actions.
            ArticleCardScreenAction.ShowImages -> actionHandler(this, BottomSheet.ShowImages)
            is ArticleCardScreenAction.ShowFullComment -> actionHandler(this, BottomSheet.ShowFullComment(action.comment))
            ArticleCardScreenAction.HandleImageClick -> model.handleImageClick()
            // The camera writes into the file the view model keeps for the new photo.
            is ArticleCardScreenAction.RequestCreatePhoto -> {
                // The file is fetched from the view model at request time, so the camera writes to
                // whatever file it hands out now.
                val file = model.getFileToTakePicture()
                // The authority is the package name followed by .fileprovider, and it has to match
                // the provider declared for the app, or getUriForFile throws.
                action.intent.launch(FileProvider.getUriForFile(action.context, "${action.context.packageName}.fileprovider", file))
            }
            ArticleCardScreenAction.CreatePhoto -> model.createPhoto()
        }
    }
}

/**
 * remember has no keys, so a new state, model, navigator or callback passed later does not replace
 * the ones captured first.
 */
@Composable
fun rememberArticleCardActionHandler(
    state: ArticleCardScreenState,
    model: ArticleCardViewModel,
    navigator: Navigator,
    actionHandler: (ArticleCardActionHandler, BottomSheet) -> Unit,
): ArticleCardActionHandler = remember { ArticleCardActionHandler(state, model, navigator, actionHandler) }
