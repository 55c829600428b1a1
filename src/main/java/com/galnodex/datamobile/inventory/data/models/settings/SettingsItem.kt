package com.galnodex.datamobile.inventory.data.models.settings

/**
 * A node of the settings tree shown by the settings screens: a category (a card of entries), an
 * entry of a category that opens another level, or a setting with its value. A node's children are
 * in [subItems]; each child knows its [parentItem].
 */
sealed class SettingsItem(
    val id: String,
    val title: String,
    val hint: String?,
    val elementType: Type?,
    val valueTitle: String?,
    val isCanEdit: Boolean,
    val subItems: List<SettingsItem>?,
) {
    /** The node this one is a child of; null at the top of the tree. */
    var parentItem: SettingsItem? = null
        private set

    init {
        subItems?.forEach { it.parentItem = this }
    }

    /** How the value of a setting is shown and edited. */
    enum class Type {
        LIST,
        BOOLEAN,
        STRING,
    }

    /** BASIC opens the next level (drawn with an arrow); BUTTON runs an action at once. */
    enum class ClickMode {
        BASIC,
        BUTTON,
    }

    /** A card of entries; an empty title draws no header. */
    class Category(
        id: String,
        title: String = "",
        hint: String? = null,
        subItems: List<SettingsItem>? = null,
    ) : SettingsItem(id, title, hint, null, null, true, subItems)

    /** An entry of a category: a row with title and subtitle that opens its level or runs. */
    class CategoryItem(
        id: String,
        title: String,
        val subtitle: String? = null,
        val clickMode: ClickMode = ClickMode.BASIC,
        val isEnabled: Boolean = true,
        hint: String? = null,
        subItems: List<SettingsItem>? = null,
    ) : SettingsItem(id, title, hint, null, null, isEnabled, subItems) {
        val isButtonMode: Boolean get() = clickMode == ClickMode.BUTTON
    }

    /** A setting with its current [value] and the text shown for it ([valueTitle]). */
    open class Detail<T>(
        id: String,
        elementType: Type,
        title: String,
        hint: String? = null,
        valueTitle: String? = null,
        open val value: T? = null,
        isCanEdit: Boolean = true,
        subItems: List<SettingsItem>? = null,
    ) : SettingsItem(id, title, hint, elementType, valueTitle, isCanEdit, subItems) {

        /** A value picked from [items]; [selectedIndex] is the position of the current one. */
        class ListItem<T>(
            id: String,
            title: String,
            val items: List<T>,
            value: T? = null,
            val selectedIndex: Int? = null,
            hint: String? = null,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<T>(id, Type.LIST, title, hint, valueTitle, value, isCanEdit, subItems)

        /** Several values picked from [items]; [selectedIndexes] are the positions of the current ones. */
        class MultiSelectListItem<T>(
            id: String,
            title: String,
            val items: List<T>,
            values: List<T>? = null,
            val selectedIndexes: List<Int>? = null,
            hint: String? = null,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<List<T>>(id, Type.LIST, title, hint, valueTitle, values, isCanEdit, subItems)

        /** A switch; its children are shown only while it is on. */
        class BooleanItem(
            id: String,
            elementType: Type = Type.BOOLEAN,
            title: String,
            hint: String? = null,
            var isChecked: Boolean,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<Boolean>(id, elementType, title, hint, valueTitle, isChecked, isCanEdit, subItems) {
            override val value: Boolean get() = isChecked
        }

        class IntItem(
            id: String,
            title: String,
            value: Int? = null,
            hint: String? = null,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<Int>(id, Type.STRING, title, hint, valueTitle, value, isCanEdit, subItems)

        class FloatItem(
            id: String,
            title: String,
            value: Float? = null,
            hint: String? = null,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<Float>(id, Type.STRING, title, hint, valueTitle, value, isCanEdit, subItems)

        class StringItem(
            id: String,
            title: String,
            value: String? = null,
            hint: String? = null,
            valueTitle: String? = null,
            isCanEdit: Boolean = true,
            subItems: List<SettingsItem>? = null,
        ) : Detail<String>(id, Type.STRING, title, hint, valueTitle, value, isCanEdit, subItems)
    }
}

/** Runs [block] only when this item is a list item. */
inline fun <T> SettingsItem.typeOf(block: (SettingsItem.Detail.ListItem<T>) -> Unit) {
    // T is not checked at runtime, so the caller must pass the item's real element type.
    if (this is SettingsItem.Detail.ListItem<*>) block(this as SettingsItem.Detail.ListItem<T>)
}
