/*
 * Renders a tree of settings items as Compose UI. SettingsItemContent dispatches on the item's
 * kind: categories go to CategoryContent, boolean items to a switch, and anything else to a title
 * plus an outlined value button. It then recurses into subItems when they are visible.
 * CategoryContent draws CategoryItem children as category buttons, with icons and colors picked by
 * string id lookups, and draws its other children back through SettingsItemContent. The onClick
 * and onHintClicked callbacks are passed down unchanged and always receive the tapped
 * SettingsItem, so one handler at the top serves the whole tree.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.component.ui.element.text.HintTextWithHint
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.component.ui.element.text.TitleTextWithHint
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryResources.Colors.Category

/**
 * Entry point for one node and its descendants. The given modifier styles this node's Column, and
 * it is also extended with 8dp of top padding for each child. Padding therefore accumulates with
 * depth: a child gets modifier.padding(8), and a grandchild gets that plus another 8, which is
 * 16dp.
 */
@Composable
fun SettingsItemContent(
    item: SettingsItem,
    modifier: Modifier = Modifier,
    parentItem: SettingsItem? = null,
    onClick: ((SettingsItem) -> Unit)? = null,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Assigned in every branch below; it decides whether this node's subItems are drawn under
        // it.
        var isSubItemsVisible: Boolean

        when (item) {
            is SettingsItem.Category -> {
                // Categories never recurse here because CategoryContent draws its own subItems;
                // recursing as well would draw them twice.
                isSubItemsVisible = false
                CategoryContent(
                    category = item,
                    onClick = onClick,
                    onHintClicked = onHintClicked,
                )
            }

            is SettingsItem.Detail.BooleanItem -> {
                // A boolean item reveals its children only while checked, so toggling the switch
                // off hides them.
                isSubItemsVisible = item.isChecked
                SettingBooleanItemContent(
                    item = item,
                    isSubItem = parentItem != null,
                    onClick = onClick,
                    onHintClicked = onHintClicked,
                )
            }

            else -> {
                // All other item kinds always show their children.
                isSubItemsVisible = true
                SettingBasicItemContent(
                    item = item,
                    isSubItem = parentItem != null,
                    onClick = onClick,
                    onHintClicked = onHintClicked,
                )
            }
        }

        // When this is false, nothing is drawn below the item even if subItems is non-empty.
        if (isSubItemsVisible) {
            // A null subItems list draws nothing. Each child gets this item as parentItem, so it
            // renders in the slimmer sub-item style.
            item.subItems?.forEach { subItem ->
                SettingsItemContent(
                    item = subItem,
                    modifier = modifier.padding(
                        top = 8.dp
                    ),
                    parentItem = item,
                    onClick = onClick,
                    onHintClicked = onHintClicked,
                )
            }
        }
    }
}

/**
 * Draws a category: a padded title only when the title is non-empty, then each child. CategoryItem
 * children become buttons and every other child renders as a sub item of this category.
 */
@Composable
fun CategoryContent(
    category: SettingsItem.Category,
    onClick: ((SettingsItem) -> Unit)? = null,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (category.title.isNotEmpty()) {
            TitleText(
                text = category.title,
                modifier = Modifier
                    .padding(
                        start = AppTheme.paddings.cardContent.start,
                        top = AppTheme.paddings.cardContent.top,
                        end = AppTheme.paddings.cardContent.end,
                    )
                    .align(Alignment.Start)
            )
        }
        // Used to drop the separator after the last child: with 4 children, indices 0 to 2 get
        // separators and index 3 does not. The index counts all children, not only CategoryItems,
        // so the check works only when the last child is a CategoryItem.
        val itemsCount = category.subItems?.count() ?: 0
        category.subItems?.forEachIndexed { index, item ->
            if (item is SettingsItem.CategoryItem) {
                CategoryItemContent(
                    category = category,
                    categoryItem = item,
                    withSeparator = (itemsCount - 1) != index,
                    onClick = onClick,
                )
            } else {
                // Only this path forwards onHintClicked; CategoryItemContent does not take it.
                SettingsItemContent(
                    item = item,
                    parentItem = category,
                    onClick = onClick,
                    onHintClicked = onHintClicked,
                )
            }
        }
    }
}

/**
 * Draws one category entry as a full-width button, with a chevron unless isButtonMode is set. Taps
 * report the CategoryItem itself.
 */
@Composable
fun CategoryItemContent(
    category: SettingsItem.Category,
    categoryItem: SettingsItem.CategoryItem,
    withSeparator: Boolean,
    onClick: ((SettingsItem) -> Unit)? = null,
) {
    // The icon comes from the item's own id, while the tint and background below come from the
    // parent category's id. Every item in one category therefore shares a color scheme.
    val icon = getIconByCategoryItemId(categoryItem.id)
    val iconColor = getIconColorByCategoryId(category.id)
    val iconBackground = getIconBackgroundByCategoryId(category.id)
    CategoryButton(
        modifier = Modifier.fillMaxWidth(),
        title = categoryItem.title,
        subtitle = categoryItem.subtitle,
        icon = icon,
        iconTint = iconColor,
        iconBackgroundColor = iconBackground,
        withSeparator = withSeparator,
        withChevron = !categoryItem.isButtonMode,
        onClick = { onClick?.invoke(categoryItem) },
    )
    // These sub items get no parentItem, so they use top-level padding and title style. They get
    // no hint callback either, so tapping their hint icon does nothing.
    categoryItem.subItems?.forEach { subItem ->
        SettingsItemContent(
            item = subItem,
            modifier = Modifier.padding(top = 8.dp),
            onClick = onClick,
        )
    }
}

/**
 * Maps a category id to the background color behind its items' icons; unknown ids fall back to
 * COMMON_SECONDARY. The id groups must match getIconColorByCategoryId so that tint and background
 * come from the same palette.
 */
private fun getIconBackgroundByCategoryId(id: String): Color {
    return when (id) {
        "EXCHANGE_PROFILE_COMMON_GROUP",
        "EXCHANGE_PROFILE" -> Category.PROFILES_SECONDARY

        "SERVICE_LOGGER_GROUP",
        "SERVICE",
        "SERVICE_DB" -> Category.SERVICE_SECONDARY

        "DATA_INVENT_GROUP_IMAGES_GROUP",
        "DATA_INVENT_GROUP_SUBJECT_GROUP",
        "DATA",
        "DATA_INVENT_GROUP_ARTICLE_GROUP",
        "DATA_INVENT_GROUP" -> Category.DATA_SECONDARY

        "BASE_KEYS_GROUP",
        "BASE",
        "BASE_COMMON_GROUP" -> Category.COMMON_SECONDARY

        "DEVICE_SCAN_GROUP",
        "DEVICE_SCAN_GROUP_SCANNER_SETTINGS",
        "DEVICE_PRINT_GROUP",
        "DEVICE" -> Category.DEVICE_SECONDARY

        "LANGUAGE" -> Category.LANGUAGE_SECONDARY

        "USER_NOTIFICATIONS",
        "USER_NOTIFICATIONS_SOUNDS}_GROUP" -> Category.NOTIFICATION_SECONDARY

        else -> Category.COMMON_SECONDARY
    }
}

/**
 * Same id grouping as getIconBackgroundByCategoryId but returns the primary tint; unknown ids fall
 * back to COMMON_PRIMARY.
 */
private fun getIconColorByCategoryId(id: String): Color {
    return when (id) {
        "EXCHANGE_PROFILE_COMMON_GROUP",
        "EXCHANGE_PROFILE" -> Category.PROFILES_PRIMARY

        "SERVICE_LOGGER_GROUP",
        "SERVICE",
        "SERVICE_DB" -> Category.SERVICE_PRIMARY

        "DATA_INVENT_GROUP_IMAGES_GROUP",
        "DATA_INVENT_GROUP_SUBJECT_GROUP",
        "DATA",
        "DATA_INVENT_GROUP_ARTICLE_GROUP",
        "DATA_INVENT_GROUP" -> Category.DATA_PRIMARY

        "BASE_KEYS_GROUP",
        "BASE",
        "BASE_COMMON_GROUP" -> Category.COMMON_PRIMARY

        "DEVICE_SCAN_GROUP",
        "DEVICE_SCAN_GROUP_SCANNER_SETTINGS",
        "DEVICE_PRINT_GROUP",
        "DEVICE" -> Category.DEVICE_PRIMARY

        "LANGUAGE" -> Category.LANGUAGE_PRIMARY

        "USER_NOTIFICATIONS",
        "USER_NOTIFICATIONS_SOUNDS}_GROUP" -> Category.NOTIFICATION_PRIMARY

        else -> Category.COMMON_PRIMARY
    }
}

/**
 * Maps a category item id to a drawable resource. Several ids share the inventory icon, and any
 * unlisted id gets the ui_fields icon.
 */
private fun getIconByCategoryItemId(id: String): Int {
    return when (id) {
        "BASE_COMMON" -> R.drawable.icon_settings_group_item_common
        "BASE_KEYS" -> R.drawable.icon_settings_group_item_hotkeys
        "DATA_INVENT" -> R.drawable.icon_settings_group_item_invent
        "DATA_INVENT_GROUP_ARTICLE_GROUP_CHECKS" -> R.drawable.icon_settings_group_item_invent_checks
        "DATA_INVENT_GROUP_ARTICLE_GROUP_GENERAL" -> R.drawable.icon_settings_group_item_invent_general
        "DATA_INVENT_GROUP_ARTICLE" -> R.drawable.icon_settings_group_item_invent
        "DATA_INVENT_GROUP_IMAGES" -> R.drawable.icon_settings_group_item_invent
        "DATA_INVENT_GROUP_SUBJECT_GROUP_CHECKS" -> R.drawable.icon_settings_group_item_invent_checks
        "DATA_INVENT_GROUP_SUBJECT_GROUP_GENERAL" -> R.drawable.icon_settings_group_item_invent_general
        "DATA_INVENT_GROUP_SUBJECT" -> R.drawable.icon_settings_group_item_invent
        "DEVELOPER_MODE_COMMON" -> R.drawable.icon_settings_group_item_logger
        "DEVICE_PRINT" -> R.drawable.icon_settings_group_item_print
        "DEVICE_SCAN" -> R.drawable.icon_settings_group_item_scan
        "EXCHANGE_PROFILE_COMMON" -> R.drawable.icon_settings_group_item_profile_list
        "LANGUAGE_LANGUAGE_GROUP" -> R.drawable.icon_language
        "SERVICE_DB" -> R.drawable.icon_settings_group_item_db
        "SERVICE_LOGGER" -> R.drawable.icon_settings_group_item_logger
        "USER_NOTIFICATIONS_SOUNDS" -> R.drawable.icon_settings_group_item_sounds
        else -> R.drawable.icon_settings_group_item_ui_fields
    }
}

/**
 * Draws a non-boolean setting as a title with a value button below it. Top-level items use full
 * card padding; sub items keep the card's start and end but use only 2dp top and bottom. Both
 * button variants report a tap as onClick(item).
 */
@Composable
fun SettingBasicItemContent(
    item: SettingsItem,
    isSubItem: Boolean,
    onClick: ((SettingsItem) -> Unit)? = null,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                paddingValues = if (!isSubItem) {
                    AppTheme.paddings.cardContent.values()
                } else {
                    PaddingValues(
                        start = AppTheme.paddings.cardContent.start,
                        top = 2.dp,
                        end = AppTheme.paddings.cardContent.end,
                        bottom = 2.dp
                    )
                }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Top-level and sub items use different title composables so that nested rows read as
        // secondary.
        if (!isSubItem) {
            SettingItemTitleContent(
                item = item,
                onHintClicked = onHintClicked,
            )
        } else {
            SettingSubItemTitleContent(
                item = item,
                onHintClicked = onHintClicked,
            )
        }
        // Chained with padding(top = 4.dp) below, this gives a 6dp gap between the title and the
        // value button.
        val modifiers = Modifier.padding(top = 2.dp)
        // Only LIST items get the list-style button; every other type falls to the editable
        // variant with the pencil indicator.
        if (item.elementType == SettingsItem.Type.LIST) {
            SettingListItemValueContent(
                modifier = modifiers.padding(top = 4.dp),
                value = item.valueTitle,
                enabled = item.isCanEdit,
                onClick = { onClick?.invoke(item) },
            )
        } else {
            SettingEditableItemValueContent(
                modifier = modifiers.padding(top = 4.dp),
                value = item.valueTitle,
                enabled = item.isCanEdit,
                onClick = { onClick?.invoke(item) },
            )
        }
    }
}

/**
 * Draws a boolean setting as a switch, using the same top-level or sub-item padding rule as
 * SettingBasicItemContent.
 */
@Composable
fun SettingBooleanItemContent(
    item: SettingsItem.Detail.BooleanItem,
    isSubItem: Boolean,
    onClick: ((SettingsItem) -> Unit)? = null,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    // The change handler writes the new value into item.isChecked before calling onClick, so the
    // handler sees the item already holding the new state.
    AppSwitch(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                paddingValues = if (!isSubItem) {
                    AppTheme.paddings.cardContent.values()
                } else {
                    PaddingValues(
                        start = AppTheme.paddings.cardContent.start,
                        top = 2.dp,
                        end = AppTheme.paddings.cardContent.end,
                        bottom = 2.dp
                    )
                }
            ),
        title = item.title,
        checked = item.isChecked,
        isHalfPadding = isSubItem,
        onCheckedChange = { value ->
            item.isChecked = value
            onClick?.invoke(item)
        },
        isHintVisible = !item.hint.isNullOrEmpty(),
        onHintClicked = if (onHintClicked != null) {
            { onHintClicked.invoke(item) }
        } else {
            // A null hint handler is passed through as null instead of wrapped. This differs from
            // the title helpers, which always pass a lambda.
            null
        },
    )
}

/**
 * The hint icon shows only for a non-null, non-empty hint. A tap forwards the item and does
 * nothing when no callback was given.
 */
@Composable
fun SettingItemTitleContent(
    modifier: Modifier = Modifier,
    item: SettingsItem,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    TitleTextWithHint(
        modifier = modifier,
        title = item.title,
        isHintVisible = !item.hint.isNullOrEmpty(),
        onHintClicked = { onHintClicked?.invoke(item) },
    )
}

/**
 * Sub-item counterpart of SettingItemTitleContent, wrapped in a top-aligned Row, with the same
 * hint visibility and forwarding rules.
 */
@Composable
fun SettingSubItemTitleContent(
    modifier: Modifier = Modifier,
    item: SettingsItem,
    onHintClicked: ((SettingsItem) -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        HintTextWithHint(
            modifier = Modifier,
            title = item.title,
            isHintVisible = !item.hint.isNullOrEmpty(),
            onHintClicked = { onHintClicked?.invoke(item) },
        )
    }
}

/**
 * The button is always enabled, and the item's edit flag only sets editable. A read-only row still
 * receives taps and calls onClick. A null value shows as empty text.
 */
@Composable
fun SettingListItemValueContent(
    modifier: Modifier = Modifier,
    value: String?,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedEditListButton(
        modifier = modifier,
        text = value.orEmpty(),
        size = ButtonSize.SMALL,
        enabled = true,
        editable = enabled,
        onClick = onClick,
    )
}

/**
 * Same as the list variant, but it adds the pencil indicator and ties isRequired to the same edit
 * flag as editable.
 */
@Composable
fun SettingEditableItemValueContent(
    modifier: Modifier = Modifier,
    value: String?,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedEditListButton(
        modifier = modifier,
        text = value.orEmpty(),
        isRequired = enabled,
        size = ButtonSize.SMALL,
        enabled = true,
        editable = enabled,
        indicatorIconRes = R.drawable.icon_edit_pencil_indicator,
        onClick = onClick,
    )
}

/**
 * Builds a category with four CategoryItems whose ids run from "0" to "3". None of these ids
 * appear in the lookup tables, so the rows get the fallback icon and common colors, and only the
 * last row has no separator.
 */
@Preview(showBackground = true)
@Composable
fun CategoryContentPreview() {
    val items = mutableListOf<SettingsItem.CategoryItem>()
    for (i in 0..3) {
        items.add(
            SettingsItem.CategoryItem(
                id = i.toString(),
                title = "Title $i".toString(),
                subtitle = "Subtitle $i".toString(),
            )
        )
    }
    val category = SettingsItem.Category(
        id = "1",
        subItems = items,
    )
    AppThemePreview {
        AppCard(modifier = Modifier.fillMaxWidth()) {
            CategoryContent(category = category)
        }
    }
}

/**
 * A STRING item with no parent takes the editable value button with full card padding.
 */
@Preview(showBackground = true)
@Composable
fun StringSettingsContentPreview() {
    AppThemePreview {
        SettingsItemContent(
            item = SettingsItem.Detail<String>(
                id = "1",
                elementType = SettingsItem.Type.STRING,
                title = "Title",
                valueTitle = "Value",
            )
        )
    }
}

/**
 * A LIST item with a hint shows the hint icon and the list-style value button.
 */
@Preview(showBackground = true)
@Composable
fun ListSettingsContentPreview() {
    AppThemePreview {
        SettingsItemContent(
            item = SettingsItem.Detail<String>(
                id = "1",
                elementType = SettingsItem.Type.LIST,
                title = "Title",
                hint = "Test hint",
                valueTitle = "Value",
            )
        )
    }
}

/**
 * A checked boolean with a null hint, so its switch shows no hint icon.
 */
@Preview(showBackground = true)
@Composable
fun BooleanSettingsContentPreview() {
    AppThemePreview {
        SettingsItemContent(
            item = SettingsItem.Detail.BooleanItem(
                id = "1",
                elementType = SettingsItem.Type.BOOLEAN,
                title = "Title",
                hint = null,
                isChecked = true,
                valueTitle = "Value",
            )
        )
    }
}

/**
 * The parent is checked, so its three sub items appear below it in sub-item style with 8dp of top
 * padding each. The nested boolean has no subItems, so nothing further is drawn.
 */
@Preview(showBackground = true)
@Composable
fun BooleanWithSubitemsSettingsContentPreview() {
    AppThemePreview {
        SettingsItemContent(
            item = SettingsItem.Detail.BooleanItem(
                id = "12",
                elementType = SettingsItem.Type.BOOLEAN,
                title = "Main boolean option",
                hint = null,
                isChecked = true,
                valueTitle = null,
                subItems = listOf(
                    SettingsItem.Detail<String>(
                        id = "121",
                        elementType = SettingsItem.Type.STRING,
                        title = "Sub item 1",
                        valueTitle = "Sub item value title",
                    ),
                    SettingsItem.Detail<String>(
                        id = "122",
                        elementType = SettingsItem.Type.LIST,
                        title = "Sub item 2",
                        valueTitle = "Sub item list value",
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = "123",
                        elementType = SettingsItem.Type.BOOLEAN,
                        title = "Sub item boolean 3",
                        hint = null,
                        isChecked = true,
                        valueTitle = null,
                    )
                )
            )
        )
    }
}
