/*
 * Turns the article book screen's bottom-sheet events into concrete sheets on a shared
 * AppBottomSheetState, and turns the user's choice in each sheet back into screen actions. handle
 * sends each event kind to a private builder, and each builder passes a content description to
 * show. Every sheet callback launches on the supplied coroutine scope, hides the sheet first and
 * then forwards an ArticleBookScreenAction to the given action handler. The filter sheet takes its
 * starting selection from the screen state and draws its own chip grid. The top-level remember
 * function keeps one handler per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.galnodex.component.ui.element.bottomsheet.BottomSheetGridItemDetails
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookAdditionalMenuItem
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bundles what every sheet builder needs: the screen state for the current filter, string
 * resources, the sheet to show or hide, and the scope in which click callbacks start coroutines.
 */
class ArticleBookScreenBottomSheetHandler(
    private val screenState: ArticleBookScreenState,
    private val resourcesProvider: ResourcesProvider,
    val bottomSheetState: AppBottomSheetState,
    val coroutineScope: CoroutineScope
) {
    /**
     * Suspends for as long as the chosen builder's call to show suspends; any BottomSheet event
     * without a branch below falls to else and shows nothing.
     */
    suspend fun handle(
        event: ArticleBookScreenEvent.BottomSheet,
        actionHandler: ArticleBookActionHandler
    ) {
        when (event) {
            is ArticleBookScreenEvent.BottomSheet.ShowArticlesForOpen -> {
                // The event carries the candidate articles, and the picker opens an article card
                // for whichever one the user selects.
                showSelectArticlesForOpen(
                    actionHandler = actionHandler,
                    articles = event.articles
                )
            }

            is ArticleBookScreenEvent.BottomSheet.ShowScreenMenu -> {
                showMenuItems(
                    actionHandler = actionHandler,
                    menuItems = event.items
                )
            }

            is ArticleBookScreenEvent.BottomSheet.ShowSelectFilter -> {
                showSelectFilter(actionHandler = actionHandler)
            }

            is ArticleBookScreenEvent.BottomSheet.ShowConfirmToUnloadAllImages -> {
                showConfirmToUnloadAllImages(actionHandler = actionHandler)
            }

            else -> Unit
        }
    }

    /**
     * Builds a three-column grid with one tile per menu item, in list order, so a clicked position
     * indexes menuItems directly: position 1 maps to menuItems[1].
     */
    private suspend fun showMenuItems(
        actionHandler: ArticleBookActionHandler,
        menuItems: List<ArticleBookAdditionalMenuItem>
    ) = with(resourcesProvider) {

        bottomSheetState.show(
            content = AppBottomSheetState.Content.SelectFromGridList(
                data = mutableStateOf(
                    BottomSheetData(
                        state = BottomSheetDataState.SUCCESS
                    )
                ),
                // Selection index
                selectedItem = mutableStateOf(null),
                title = getString(R.string.dialog_additional_actions_title),
                columnCount = 3,
                initItems = menuItems.map { BottomSheetGridItem(it.icon, it.stringValue(this)) },
                onGridItemClick = { position, _ ->
                    if (position != null) {
                        // Click callbacks are not suspending, so hiding and handling run in a new
                        // coroutine; the sheet is hidden before the action is handled, so it is
                        // already closed when the action runs.
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            // Only EXPORT_IMAGES and UNLOAD_CHANGES lead to an action; tapping any
                            // other item just closes the sheet, and a null position does nothing
                            // and leaves it open.
                            when (menuItems[position]) {
                                // Export asks for confirmation through another action instead of
                                // unloading the images straight away.
                                ArticleBookAdditionalMenuItem.EXPORT_IMAGES -> {
                                    actionHandler.handle(ArticleBookScreenAction.ShowConfirmToUnloadAllImages)
                                }

                                ArticleBookAdditionalMenuItem.UNLOAD_CHANGES -> {
                                    actionHandler.handle(ArticleBookScreenAction.UnloadAllChanges)
                                }

                                else -> Unit
                            }
                        }
                    }
                },
                gridItemDetails = { position, _ ->
                    BottomSheetGridItemDetails(
                        color = menuItems[position].colorValue()
                    )
                }
            )
        )
    }

    /**
     * Yes sits on the left as the positive button and No on the right as the negative one; only
     * Yes leads to UnloadAllImages.
     */
    private suspend fun showConfirmToUnloadAllImages(actionHandler: ArticleBookActionHandler) =
        with(resourcesProvider) {
            bottomSheetState.show(
                content = AppBottomSheetState.Content.Commit(
                    title = getString(R.string.dialog_article_book_export_images_title),
                    message = getString(R.string.dialog_article_book_export_images_message),
                    question = getString(R.string.dialog_article_book_export_images_question),
                    leftButtonData = positiveBottomSheetButtonData(getString(R.string.action_yes)),
                    rightButtonData = negativeBottomSheetButtonData(getString(R.string.action_no)),
                    onPositiveButtonClick = {
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            actionHandler.handle(ArticleBookScreenAction.UnloadAllImages)
                        }
                    },
                    onNegativeButtonClick = {
                        coroutineScope.launch {
                            // Declining only closes the sheet and sends no action.
                            bottomSheetState.hide()
                        }
                    }
                )
            )
        }

    /**
     * Shows a searchable list of the given articles; checkedIndex starts at 0, so the first
     * article is preselected, and each row reads the article's name, or its id when the name is
     * null.
     */
    private suspend fun showSelectArticlesForOpen(
        actionHandler: ArticleBookActionHandler,
        articles: List<Article>
    ) = with(resourcesProvider) {
        bottomSheetState.show(
            content = AppBottomSheetState.Content.SelectFromFlowList<Article>(
                bottomSheetData = mutableStateOf(
                    BottomSheetData(
                        state = BottomSheetDataState.SUCCESS
                    )
                ),
                // Selection index
                checkedIndex = mutableStateOf(0),
                title = getString(R.string.dialog_choice_article_title),
                data = articles,
                itemRepresentationProvider = { position, item -> item.name ?: item.id },
                positiveButtonData = positiveBottomSheetButtonData(getString(R.string.action_select)),
                onSelect = { result ->
                    coroutineScope.launch {
                        // The sheet closes on every selection result, even when the result holds
                        // no article.
                        bottomSheetState.hide()

                        with(result) {
                            // A null data result opens nothing; otherwise the chosen article's id
                            // opens its card.
                            data?.let {
                                actionHandler.handle(
                                    action = ArticleBookScreenAction.OpenArticleCard(it.id)
                                )
                            }
                        }
                    }
                },
                isSearchEnabled = true
            )
        )
    }

    /**
     * A new LazyGridState is made on each call, so the grid always opens scrolled to the top.
     */
    private suspend fun showSelectFilter(
        actionHandler: ArticleBookActionHandler
    ) {
        // The same state goes to the Titled container as its scrollable state and to the grid
        // itself, so both work with one scroll position.
        val state = LazyGridState()
        bottomSheetState.show(
            content = AppBottomSheetState.Content.Titled(
                scrollableState = state,
                title = resourcesProvider.getString(R.string.title_filter_settings),
                hasBottomPadding = true
            ) {
                // screenState.filter is read when this content is composed and only seeds the
                // sheet's local selection; the screen filter changes only through SetFilter on
                // commit.
                ArticleFilterSelectFilterBottomSheetContent(
                    state = state,
                    filter = screenState.filter,
                    onCommit = { selectedFilter ->
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            actionHandler.handle(
                                action = ArticleBookScreenAction.SetFilter(selectedFilter)
                            )
                        }
                    }
                )
            }
        )
    }

    /**
     * Tapping a chip only changes the local selection; nothing reaches the caller until Accept, so
     * closing the sheet any other way discards the choice.
     */
    @Composable
    private fun ArticleFilterSelectFilterBottomSheetContent(
        state: LazyGridState,
        filter: ArticlesFilter,
        onCommit: (ArticlesFilter) -> Unit
    ) = with(LocalResources.current) {

        // remember has no key, so if filter changes while this content stays composed, the
        // selection keeps its first value.
        var selectedItem by remember { mutableStateOf(filter) }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Two fixed columns with one chip per ArticlesFilter entry in declaration order; with
            // five entries, for example, that makes three rows and the last row holds one chip.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = state,
            ) {
                items(
                    count = ArticlesFilter.entries.size,
                ) { position ->
                    val item = ArticlesFilter.entries[position]
                    // A chip is drawn as checked when its entry equals selectedItem, so exactly
                    // one chip is checked at any time.
                    AppChip(
                        modifier = Modifier.padding(4.dp),
                        text = item.stringValue(this@with),
                        style = AppTheme.style.chip.checkable(selectedItem == item),
                        enabled = true,
                        onClick = {
                            selectedItem = item
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(AppTheme.sizes.listSpacer))
            // Commits whatever is selected, even when it matches the filter the sheet opened with.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = getString(R.string.action_accept),
                style = AppTheme.style.button.positiveFilled(),
                onClick = {
                    onCommit(selectedItem)
                }
            )
        }
    }
}

/**
 * remember has no keys, so the handler built on first composition keeps its first screen state,
 * provider, sheet and scope; arguments passed on later recompositions are ignored.
 */
@Composable
fun rememberArticleBookScreenBottomSheetHandler(
    screenState: ArticleBookScreenState,
    rp: ResourcesProvider,
    appSheet: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): ArticleBookScreenBottomSheetHandler = remember {
    ArticleBookScreenBottomSheetHandler(screenState, rp, appSheet, coroutineScope)
}
