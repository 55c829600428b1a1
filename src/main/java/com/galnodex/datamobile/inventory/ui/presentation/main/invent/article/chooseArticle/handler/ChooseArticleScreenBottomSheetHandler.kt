/*
 * Shows the article chooser's bottom-sheet pickers: the filter list, the barcodes of one article,
 * or the articles matched by one scan. Each event becomes a title and a list of labelled
 * callbacks, and showChoice draws them as buttons. A tapped button closes the sheet, then sends
 * the matching select action back through the action handler that raised the picker.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The pickers of the article chooser: the filter, one of several barcodes, one of several articles. */
class ChooseArticleScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Suspends until the sheet's show call returns; the actionHandler argument is captured in
     * every option's callback.
     */
    suspend fun handle(event: ChooseArticleScreenEvent.BottomSheet, actionHandler: ChooseArticleActionHandler) {
        // Article options fall back to the id only when the name is null; an empty name gives an
        // empty label.
        when (event) {
            is ChooseArticleScreenEvent.BottomSheet.ShowSelectFilter -> showChoice(
                title = resourcesProvider.getString(R.string.title_filter),
                options = ArticlesFilter.entries.map { filter ->
                    val marker = if (filter == event.currentFilter) "✓ " else ""
                    // Options follow the declaration order of ArticlesFilter.entries, and only the
                    // entry equal to currentFilter gets the check prefix. With ALL_DATA current,
                    // its label starts with the mark and the rest are bare.
                    marker + filter.stringValue(resourcesProvider) to
                        { actionHandler.handle(ChooseArticleScreenAction.SelectFilter(filter)) }
                },
            )

            is ChooseArticleScreenEvent.BottomSheet.ShowBarcodesToSelect -> showChoice(
                title = resourcesProvider.getString(R.string.title_article_barcodes),
                options = event.barcodes.map { barcode ->
                    barcode.value to { actionHandler.handle(ChooseArticleScreenAction.SelectBarcode(event.article, barcode)) }
                },
            )

            is ChooseArticleScreenEvent.BottomSheet.ShowArticlesToSelect -> showChoice(
                title = resourcesProvider.getString(R.string.dialog_choice_article_title),
                options = event.articles.map { article ->
                    (article.name ?: article.id) to { actionHandler.handle(ChooseArticleScreenAction.SelectArticle(article)) }
                },
            )
        }
    }

    /** One button per option; a tap closes the sheet, then runs the option. */
    private suspend fun showChoice(title: String, options: List<Pair<String, () -> Unit>>) {
        // The positive button only hides the sheet and chooses nothing; a choice comes only from
        // an option button.
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = title,
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // An empty options list leaves only the title and the sheet's own buttons.
                        options.forEach { (text, onChoose) ->
                            AppButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = text,
                                onClick = {
                                    coroutineScope.launch {
                                        // Hiding is awaited first, so when the chosen action leads
                                        // to another picker on the same sheet state, the old sheet
                                        // is already closed.
                                        bottomSheetState.hide()
                                        // onChoose runs in the launched coroutine after hiding,
                                        // not inside the click itself.
                                        onChoose()
                                    }
                                },
                            )
                        }
                    }
                },
                leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                onPositiveButtonClick = { coroutineScope.launch { bottomSheetState.hide() } },
            )
        )
    }
}

/**
 * remember has no keys, so the first resources, sheet state and scope are kept for the whole
 * composition.
 */
@Composable
fun rememberChooseArticleScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): ChooseArticleScreenBottomSheetHandler = remember {
    ChooseArticleScreenBottomSheetHandler(resourcesProvider, bottomSheetState, coroutineScope)
}
