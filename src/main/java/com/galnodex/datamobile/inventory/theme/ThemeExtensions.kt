package com.galnodex.datamobile.inventory.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.ComponentPadding
import com.galnodex.component.theme.ComponentPaddings
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.component.theme.colors.ComponentColors
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

// The app's own colours and paddings on top of the component library's theme (AppTheme.colors,
// AppTheme.paddings).

/** Background of round icons and chips drawn in plain grey. */
val ComponentColors.chipUsualGrayColor: Color
    get() = tint

/** Background of the round icons of the contact links. */
val ComponentColors.circleBackgroundIcon: Color
    get() = material.secondary

val ComponentColors.closeButtonBackground: Color
    get() = tint

val ComponentColors.closeButtonContent: Color
    get() = caption

/** Icons of the document screens' bottom bar. */
val ComponentColors.docBottomBarIconColor: Color
    get() = primary

/** Icons of the bottom tabs that are not selected. */
val ComponentColors.elementUnselected: Color
    get() = tab.inactiveTabColor

val ComponentColors.orangeText: Color
    get() = relief.primaryVariant

/**
 * Colours of a document status badge by status: [get] gives the colour of one status.
 */
class DocStatusColors(
    private val new: Color,
    private val viewed: Color,
    private val inWork: Color,
    private val completed: Color,
    private val unloaded: Color,
) {
    operator fun get(status: InventDocStatus): Color = when (status) {
        InventDocStatus.NEW -> new
        InventDocStatus.VIEWED -> viewed
        InventDocStatus.IN_WORK -> inWork
        InventDocStatus.COMPLETED -> completed
        InventDocStatus.UNLOADED -> unloaded
    }
}

val ComponentColors.docStatusBackgroundColors: DocStatusColors
    get() = DocStatusColors(
        new = material.secondary,
        viewed = tint,
        inWork = relief.variant,
        completed = bottomSheetMenuItem.positive.secondary,
        unloaded = backgroundSecondary,
    )

val ComponentColors.docStatusContentColors: DocStatusColors
    get() = DocStatusColors(
        new = primary,
        viewed = caption,
        inWork = relief.primaryVariant,
        completed = bottomSheetMenuItem.positive.primary,
        unloaded = hint,
    )

// Quantity colours of a document line (content, background): as usual, above or without task
// (error), done (success), partly done (in process).

fun ComponentColors.getDocDetailItemUsual(): ColorPair = ColorPair(text.primaryVariant, tint)

fun ComponentColors.getDocDetailItemError(): ColorPair = ColorPair(material.error, errorSecondary)

fun ComponentColors.getDocDetailItemSuccess(): ColorPair = bottomSheetMenuItem.positive

fun ComponentColors.getDocDetailItemInProcess(): ColorPair =
    ColorPair(relief.primaryVariant, relief.variant)

/** The clear button of an outlined text field; greyed out while [disabled]. */
fun ComponentColors.textFieldOutlinedClearButtonContent(disabled: Boolean): Color =
    if (disabled) hint else caption

fun ComponentColors.textFieldOutlinedClearButtonBackground(disabled: Boolean): Color =
    if (disabled) backgroundSecondary else tint

/** Side padding of the sign-in form. */
val ComponentPaddings.loginContentSide
    get() = 32.dp

/** Top inset of the welcome pages' content. */
val ComponentPaddings.welcomeContentTop
    get() = 48.dp

/** Padding of a screen's own content under the toolbar. */
val ComponentPaddings.toolbarActionsContent: ComponentPadding
    get() = ComponentPadding(16.dp, 8.dp, 16.dp, 8.dp)
