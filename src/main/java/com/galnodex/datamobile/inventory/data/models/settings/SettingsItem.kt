package com.galnodex.datamobile.inventory.data.models.settings

/** Runs [block] only when this item is a list item. */
inline fun <T> SettingsItem.typeOf(block: (SettingsItem.Detail.ListItem<T>) -> Unit) {
    // T is not checked at runtime, so the caller must pass the item's real element type.
    if (this is SettingsItem.Detail.ListItem<*>) block(this as SettingsItem.Detail.ListItem<T>)
}
