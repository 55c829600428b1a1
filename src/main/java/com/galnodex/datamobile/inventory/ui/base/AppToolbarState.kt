package com.galnodex.datamobile.inventory.ui.base

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The shared toolbar of a screen: title, back button, search field, menu button and a screen's
 * own content under it ([withAdditional]). [scrollState] is the screen's list, which the toolbar
 * and the bottom bar follow when it scrolls.
 */
@Stable
class AppToolbarState(
    private val initialTitle: String?,
    private val initialSubtitle: String?,
    private val initialVisible: Boolean,
    private val initialShowBack: Boolean,
    private val initialState: ((AppToolbarState) -> Unit)?,
) {
    var title by mutableStateOf(initialTitle)
    var subtitle by mutableStateOf(initialSubtitle)
    var visible by mutableStateOf(initialVisible)
    var scrollState by mutableStateOf<ScrollableState?>(null)
    var isFilterVisible by mutableStateOf(false)

    /** Null while the screen has no search field. */
    var search by mutableStateOf<SearchData?>(null)
        private set
    var menu by mutableStateOf<MenuData?>(null)
        private set
    var additionalContent by mutableStateOf<(@Composable () -> Unit)?>(null)
        private set

    val navigation = NavigationData(initialShowBack)

    /** Shows [content] under the toolbar row. */
    fun withAdditional(content: @Composable () -> Unit) {
        additionalContent = content
    }

    /**
     * Shows or removes the search field. The typed text is kept while the field stays; a given
     * [searchValue] replaces it.
     */
    fun setupSearch(
        visible: Boolean,
        isSearchExpanded: Boolean = false,
        searchValue: String? = null,
    ) {
        if (!visible) {
            search = null
            return
        }
        val data = search ?: SearchData().also { search = it }
        data.isExpanded.value = isSearchExpanded || data.isExpanded.value
        if (searchValue != null) data.searchValue.value = searchValue
    }

    fun setupMenu(data: MenuData?) {
        menu = data
    }

    /** Back to what the toolbar was given when it was created. */
    fun setupInitialState() {
        title = initialTitle
        subtitle = initialSubtitle
        visible = initialVisible
        scrollState = null
        isFilterVisible = false
        search = null
        menu = null
        additionalContent = null
        navigation.showBack = initialShowBack
        navigation.onBackClick = null
        initialState?.invoke(this)
    }

    class SearchData {
        val searchValue: MutableState<String> = mutableStateOf("")
        val isExpanded: MutableState<Boolean> = mutableStateOf(false)
    }

    /** The menu button: shown while [visible]; [onClick] opens the screen's menu. */
    class MenuData(val visible: Boolean, val onClick: () -> Unit)

    /**
     * The back button. [onBackClick] may take the click first: returning true means it was
     * handled; otherwise the click goes on as a back press.
     */
    class NavigationData(showBack: Boolean) {
        var showBack by mutableStateOf(showBack)
        var onBackClick by mutableStateOf<(() -> Boolean)?>(null)
    }
}

@Composable
fun rememberAppToolbarState(
    title: String? = null,
    subtitle: String? = null,
    isVisible: Boolean = true,
    isBackButtonVisible: Boolean = false,
    initialState: ((AppToolbarState) -> Unit)? = null,
): AppToolbarState = remember {
    AppToolbarState(
        initialTitle = title,
        initialSubtitle = subtitle,
        initialVisible = isVisible,
        initialShowBack = isBackButtonVisible,
        initialState = initialState,
    ).also { initialState?.invoke(it) }
}
