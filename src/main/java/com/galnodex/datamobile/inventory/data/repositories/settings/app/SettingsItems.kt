package com.galnodex.datamobile.inventory.data.repositories.settings.app

import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem

/**
 * One group of the settings tree: the rows it shows when the category [categoryId] is opened, and
 * the saving of the values of its own settings.
 */
interface SettingsItems {
    val categoryId: String

    /** The rows of [categoryId] with their current values. */
    suspend fun get(): List<SettingsItem>

    /** Saves [value] when [item] is one of this group's settings; false leaves it to another group. */
    suspend fun save(item: SettingsItem, value: Any?): Boolean = false
}

/** An entry of a list setting with the text shown for it; the text is also its [toString]. */
data class SettingsListEntry<T>(val value: T, val title: String) {
    override fun toString(): String = title
}

/** The plain value of a list entry (or of a list of entries); other values pass unchanged. */
internal fun Any?.entryValue(): Any? = when (this) {
    is SettingsListEntry<*> -> value
    is List<*> -> map { it.entryValue() }
    else -> this
}

/** A list setting over [entries] shown by [titleOf], with the current [value] marked. */
internal fun <T> listItem(
    id: String,
    title: String,
    entries: List<T>,
    value: T?,
    titleOf: (T) -> String,
    hint: String? = null,
    isCanEdit: Boolean = true,
): SettingsItem.Detail.ListItem<SettingsListEntry<T>> {
    val items = entries.map { SettingsListEntry(it, titleOf(it)) }
    val selected = entries.indexOf(value).takeIf { it >= 0 }
    return SettingsItem.Detail.ListItem(
        id = id,
        title = title,
        items = items,
        value = selected?.let { items[it] },
        selectedIndex = selected,
        hint = hint,
        valueTitle = selected?.let { items[it].title },
        isCanEdit = isCanEdit,
    )
}
