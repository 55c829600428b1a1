/*
 * Opens the article card's two bottom sheets on a shared AppBottomSheetState: a custom images grid
 * and a text sheet with the full comment. The grid reads the article id and image list from the
 * screen state and the photofixation switch from SettingsManager. Its photo callbacks go back as
 * actions through the ArticleCardActionHandler passed to handle. The comment sheet is built by
 * showCardText from the subject card package, using the scope held here. The composable at the end
 * takes its scope and resources from the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.showCardText
import kotlinx.coroutines.CoroutineScope

/** Shows the article's photos as a grid, led by the take-photo tile while photofixation is on, or its whole comment, closed by its button. */
class ArticleCardScreenBottomSheetHandler(
    private val state: ArticleCardScreenState,
    @Suppress("unused") private val activity: AppActivity,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val settingsManager: SettingsManager,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * The action handler is passed per call, not stored, so the grid's callbacks reach whichever
     * handler sent this event.
     */
    suspend fun handle(event: BottomSheet, actionHandler: ArticleCardActionHandler) {
        when (event) {
            BottomSheet.ShowImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Custom {
                    // state.images is the snapshot list itself, not a copy, so the grid can follow
                    // later updateImages calls while the sheet is open; the photofixation flag is
                    // read inside the content lambda each time it composes.
                    ImagesGridBottomSheet(
                        artId = state.articleId,
                        canTakePhoto = settingsManager.inventImages.isPhotofixationEnabled,
                        images = state.images,
                        onRequestCreatePhoto = { context, launcher ->
                            actionHandler.handle(ArticleCardScreenAction.RequestCreatePhoto(context, launcher))
                        },
                        onCreatePhoto = { actionHandler.handle(ArticleCardScreenAction.CreatePhoto) },
                    )
                }
            )
            is BottomSheet.ShowFullComment -> bottomSheetState.showCardText(
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                title = resourcesProvider.getString(R.string.title_article_card),
                message = event.comment,
            )
        }
    }
}

/**
 * The activity is passed through to the handler, and the scope and resources are taken from the
 * composition here.
 */
@Composable
fun rememberArticleCardScreenBottomSheetHandler(
    state: ArticleCardScreenState,
    activity: AppActivity,
    bottomSheetState: AppBottomSheetState,
    settingsManager: SettingsManager,
): ArticleCardScreenBottomSheetHandler {
    // The scope follows this composition, so work launched on it is cancelled when the composable
    // leaves.
    val coroutineScope = rememberCoroutineScope()
    // Resources come from the LocalResources composition local rather than from a parameter.
    val resourcesProvider = LocalResources.current
    // Without keys, the handler keeps the scope, resources and arguments of its first composition.
    return remember {
        ArticleCardScreenBottomSheetHandler(state, activity, resourcesProvider, bottomSheetState, settingsManager, coroutineScope)
    }
}
