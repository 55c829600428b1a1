/*
 * Routes each article book screen action to exactly one target. Some become a view model call, one
 * navigates to an article card by its id, and the rest are bottom-sheet requests passed to
 * onBottomSheetEvent together with this handler. The handler keeps no state of its own. The Show*
 * actions only request sheets, and the view model is reached only by actions that name its work,
 * such as SetFilter or UnloadAllImages.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModel

/**
 * The filter, unloading and the list go to the view model; menus, pickers and confirmations to
 * onBottomSheetEvent; an article's card to the navigator.
 */
class ArticleBookActionHandler(
    private val model: ArticleBookViewModel,
    private val navController: Navigator,
    private val onBottomSheetEvent: (ArticleBookActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<ArticleBookScreenAction> {

    /**
     * Each branch makes one call and returns; nothing is queued or checked here.
     */
    override fun handle(action: ArticleBookScreenAction) {
        when (action) {
            ArticleBookScreenAction.Init -> model.initialize()
            // Passing this lets the filter sheet answer with a SetFilter action through the same
            // handler.
            ArticleBookScreenAction.ShowSelectFilter -> onBottomSheetEvent(this, BottomSheet.ShowSelectFilter)
            is ArticleBookScreenAction.SetFilter -> model.setFilter(action.filter)
            is ArticleBookScreenAction.ShowScreenMenu -> onBottomSheetEvent(this, BottomSheet.ShowScreenMenu(action.items))
            // Starts the unload directly; the confirmation is the separate
            // ShowConfirmToUnloadAllImages action, so any caller that sends this action skips it.
            ArticleBookScreenAction.UnloadAllImages -> model.unloadImages()
            ArticleBookScreenAction.ShowConfirmToUnloadAllImages -> onBottomSheetEvent(this, BottomSheet.ShowConfirmToUnloadAllImages)
            // Unlike images, this action has no confirmation request in this handler and goes
            // straight to the view model.
            ArticleBookScreenAction.UnloadAllChanges -> model.unloadUpdatedItems()
            is ArticleBookScreenAction.OpenArticleCard ->
                navController.navigate(AppDestinations.Main.Books.Articles.ArticleCard.data(action.articleId))
            is ArticleBookScreenAction.ShowSelectArticlesForOpen -> onBottomSheetEvent(this, BottomSheet.ShowArticlesForOpen(action.articles))
        }
    }
}

/**
 * remember has no keys, so the first model, navigator and callback stay for the life of the
 * composition.
 */
@Composable
fun rememberArticleBookActionHandler(
    model: ArticleBookViewModel,
    navController: Navigator,
    onBottomSheetEvent: (ArticleBookActionHandler, BottomSheet) -> Unit,
): ArticleBookActionHandler = remember { ArticleBookActionHandler(model, navController, onBottomSheetEvent) }
