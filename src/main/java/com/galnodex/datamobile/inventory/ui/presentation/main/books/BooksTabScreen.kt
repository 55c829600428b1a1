/*
 * Shows the books tab as a two-column grid of book cards, one per BooksItem in the screen state's
 * items. On first composition it sets screen and toolbar flags, collects view model events and
 * sends an Init action. Each event goes to the event handler, which was built from the same screen
 * state the grid reads and which also gets the action handler's handle function, so an event can
 * lead to further actions. A card click becomes a HandleOpenBook action for that item.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.component.utils.rememberSingleEventHandler
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.BooksItem
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.BooksTabActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.rememberBooksTabActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.handler.rememberBooksTabViewModelEventHandler

import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to Koin injection. The navigator is read from a composition local and
 * passed to the action handler, which is where navigation actions can reach it.
 */
@Composable
fun BooksTabScreen(
    model: BooksTabViewModel = koinViewModel(),
) {
    val navigator = LocalNavigator.current
    val resources = LocalResources.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current
    val listState = rememberLazyGridState()

    val viewModelState = rememberBooksTabScreenState()
    val actionHandler = rememberBooksTabActionHandler(model = model, navigator = navigator)
    val eventHandler = rememberBooksTabViewModelEventHandler(viewModelState)

    // This effect is keyed on Unit, so it runs once when the screen enters composition, not on
    // recomposition. The toolbar gets the grid's own remembered LazyGridState, so both share one
    // scroll position.
    LaunchedEffect(Unit) {
        screenState.canScan = false
        screenState.hasSoftFloatingScanButton = false
        screenState.hasFloatingIndicators = true
        toolbarState.title = resources.getString(R.string.title_books_tab)
        toolbarState.visible = true
        toolbarState.scrollState = listState
    }

    // The collection runs for as long as the screen is composed and is cancelled when it leaves.
    // Each event is handled in the order it arrives.
    LaunchedEffect(Unit) {
        model.eventFlow.collect {
            eventHandler.handle(it, actionHandler::handle)
        }
    }

    // Init is sent once per entry into composition, not on each recomposition, because this effect
    // is also keyed on Unit.
    LaunchedEffect(Unit) {
        actionHandler.handle(BooksTabScreenAction.Init)
    }

    ScreenContent(
        state = listState,
        list = viewModelState.items,
        actionHandler = actionHandler
    )
}

@Composable
private fun ScreenContent(
    state: LazyGridState,
    list: List<BooksItem>,
    actionHandler: BooksTabActionHandler,
) {
    // The grid has a fixed two columns, so an odd-length list leaves the last row with one card.
    LazyVerticalGrid(
        modifier = Modifier.fillMaxSize(),
        columns = GridCells.Fixed(2),
        state = state,
        contentPadding = AppTheme.paddings.content.values(),
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // The items have no key, so each remembered click handler belongs to a grid position, not
        // to a particular book.
        items(items = list) { item ->
            // Suppresses repeated clicks within 500 ms
            val clickHandler = rememberSingleEventHandler(500L)
            BooksItem(
                modifier = Modifier
                    .padding(AppTheme.paddings.gridCard.values())
                    .height(AppTheme.sizes.gridCardElementHeight)
                    .fillMaxWidth(),
                item = item,
                onClick = {
                    clickHandler.processEvent {
                        actionHandler.handle(BooksTabScreenAction.HandleOpenBook(item))
                    }
                }
            )
        }
    }
}

/**
 * Both the content description and the visible title use the item's stringValue text. The image is
 * centred on the card's end edge, fills the card height minus 8 dp of vertical padding, and the
 * title sits in the bottom-start corner.
 */
@Composable
internal fun BooksItem(
    modifier: Modifier,
    item: BooksItem,
    onClick: () -> Unit,
) {
    val resources = LocalResources.current
    AppCard(
        modifier = modifier,
        onClick = onClick,
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(item.icon()),
                    contentDescription = item.stringValue(resources),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 8.dp),
                    contentScale = ContentScale.FillHeight
                )
                AppCardBox(
                    modifier = Modifier.align(Alignment.BottomStart)
                ) {
                    TitleText(
                        text = item.stringValue(resources),
                        modifier = Modifier,
                    )
                }
            }
        }
    )
}

/**
 * The preview builds the screen with its default model argument.
 */
@Composable
@Preview
private fun BooksTabScreenPreview() = AppThemePreview {
    BooksTabScreen()
}

/**
 * The item preview uses SUBJECTS with a click action that does nothing.
 */
@Composable
@Preview
private fun BooksItemPreview() = AppThemePreview {
    BooksItem(modifier = Modifier, item = BooksItem.SUBJECTS, onClick = {})
}
