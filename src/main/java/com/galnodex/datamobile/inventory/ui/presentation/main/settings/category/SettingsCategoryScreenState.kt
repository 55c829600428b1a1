/*
 * Describes a settings category screen's observable state as an abstract class with read-only
 * members and update methods, and implements it with Compose state, so each write recomposes the
 * readers. The category id and name are fixed at construction. The content flag, the rows and the
 * two optional sheet states change through the setters. searchValue alone is handed out as a
 * MutableState, so a search field can write to it directly. The print-template and sound states
 * each carry their own loading flag, separate from the screen's.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * State of a settings category screen: its rows, the search text, and the lists loaded for the
 * sound and print template sheets.
 */
abstract class SettingsCategoryScreenState : BaseScreenState() {
    /**
     * This is the whole-screen flag, switched between LOADING and USUAL only by setLoadingState
     * and setUsualState.
     */
    abstract val contentState: ContentState
    abstract val categoryId: String?
    abstract val categoryName: String?
    abstract val searchValue: MutableState<String?>
    abstract val settings: List<SettingsItem>
    /**
     * Null means there is no template data. A non-null value can itself be LOADING with a null
     * list.
     */
    abstract val printTemplateState: PrintTemplateState?
    abstract val soundsState: SoundsState?

    abstract fun setLoadingState()
    abstract fun setUsualState()
    abstract fun updateSettings(settings: List<SettingsItem>)
    abstract fun updatePrintTemplateState(state: PrintTemplateState?)
    abstract fun updateSoundsState(state: SoundsState?)

    enum class ContentState { LOADING, USUAL }

    /**
     * Both fields have defaults, so PrintTemplateState() means not loading and no templates;
     * SoundsState() works the same way.
     */
    data class PrintTemplateState(
        val contentState: ContentState = ContentState.USUAL,
        val printTemplates: List<String>? = null,
    )

    data class SoundsState(
        val contentState: ContentState = ContentState.USUAL,
        val sounds: List<String>? = null,
    )
}

class SettingsCategoryScreenStateImpl(
    initialContentState: ContentState,
    override val categoryId: String?,
    override val categoryName: String?,
) : SettingsCategoryScreenState() {
    /**
     * private set makes writes go through the named methods, and callers of the abstract type see
     * only a read-only property.
     */
    override var contentState: ContentState by mutableStateOf(initialContentState)
        private set
    /**
     * This is a MutableState object rather than a delegated property, so the holder itself can be
     * passed on and written without a setter.
     */
    override val searchValue: MutableState<String?> = mutableStateOf(null)
    override var settings: List<SettingsItem> by mutableStateOf(emptyList())
        private set
    override var printTemplateState: PrintTemplateState? by mutableStateOf(null)
        private set
    override var soundsState: SoundsState? by mutableStateOf(null)
        private set

    override fun setLoadingState() {
        contentState = ContentState.LOADING
    }

    override fun setUsualState() {
        contentState = ContentState.USUAL
    }

    override fun updateSettings(settings: List<SettingsItem>) {
        this.settings = settings
    }

    override fun updatePrintTemplateState(state: PrintTemplateState?) {
        printTemplateState = state
    }

    override fun updateSoundsState(state: SoundsState?) {
        soundsState = state
    }
}

/**
 * The initial arguments are read only on the first composition. With no key, a different category
 * id or name passed later keeps the old state object.
 */
@Composable
fun rememberSettingsCategoryScreenState(
    initialContentState: SettingsCategoryScreenState.ContentState,
    initialCategoryId: String?,
    initialCategoryName: String?,
): SettingsCategoryScreenStateImpl = remember {
    SettingsCategoryScreenStateImpl(initialContentState, initialCategoryId, initialCategoryName)
}
