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
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler.showCardText
import kotlinx.coroutines.CoroutineScope

/** Lists the article's photos, or shows its whole comment; the sheet closes with its button. */
class ArticleCardScreenBottomSheetHandler(
    private val state: ArticleCardScreenState,
    @Suppress("unused") private val activity: AppActivity,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    @Suppress("unused") private val settingsManager: SettingsManager,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(event: BottomSheet, actionHandler: ArticleCardActionHandler) {
        when (event) {
            BottomSheet.ShowImages -> bottomSheetState.showCardText(
                resourcesProvider = resourcesProvider,
                coroutineScope = coroutineScope,
                title = resourcesProvider.getString(R.string.title_invent_article_log_confirm_photos, state.images.size),
                message = state.images.joinToString("\n") { it.imageFile.name },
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

@Composable
fun rememberArticleCardScreenBottomSheetHandler(
    state: ArticleCardScreenState,
    activity: AppActivity,
    bottomSheetState: AppBottomSheetState,
    settingsManager: SettingsManager,
): ArticleCardScreenBottomSheetHandler {
    val coroutineScope = rememberCoroutineScope()
    val resourcesProvider = LocalResources.current
    return remember {
        ArticleCardScreenBottomSheetHandler(state, activity, resourcesProvider, bottomSheetState, settingsManager, coroutineScope)
    }
}
