/*
 * Draws the library's main button by wrapping a Material OutlinedButton and laying out its content
 * as one centred row. The ButtonStyle supplies the colours, border, height and icon size, so
 * callers choose a look by style rather than by single colours. The row holds, in order, the
 * drawable icon, the icon slot, the label, the trailing slot, the indicator drawable and the
 * drop-down arrow. Each part is drawn only when given, with 8 dp between the parts that are
 * present.
 */
package com.galnodex.component.ui.element.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonStyle

/**
 * The library's button: a [style] from AppTheme.style.button gives its colours, border and height.
 *
 * The label [text] sits between an optional leading icon ([iconRes] as a drawable, or the [icon]
 * slot) and optional trailing parts: the [trailingIcon] slot, an [iconIndicator] drawable (such as
 * an edit pencil) and a drop-down arrow when [isDropdown]. The button is clickable only when both
 * [enabled] and the style are enabled.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    text: String? = null,
    style: ButtonStyle = AppTheme.style.button.outlined(),
    enabled: Boolean = true,
    iconRes: Int? = null,
    iconIndicator: Int? = null,
    icon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    textVisibility: Boolean = true,
    singleLine: Boolean = true,
    isDropdown: Boolean = false,
    wrapContentWidth: Boolean = false,
    contentWithMinSize: Boolean = false,
    onClick: () -> Unit,
) {
    // Both flags must be true, so a style marked disabled turns the button off even when the
    // caller passes enabled = true.
    val isEnabled = enabled && style.enabled
    // Elevation is null, so the button draws flat. disabledContentColor equals the enabled text
    // colour, so a disabled button keeps its label colour and loses only the click.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .then(if (wrapContentWidth) Modifier.wrapContentWidth() else Modifier)
            .height(style.height),
        enabled = isEnabled,
        shape = AppTheme.shapes.medium,
        border = style.border,
        elevation = null,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = style.backgroundColor,
            contentColor = style.textColor,
            disabledContentColor = style.textColor,
        ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // contentWithMinSize sets the row's minimum width to the style's height. A 40 dp tall
        // style, for example, gives a row at least 40 dp wide, so an icon-only button is never
        // narrower than it is tall.
        Row(
            modifier = contentModifier
                .then(if (contentWithMinSize) Modifier.defaultMinSize(minWidth = style.height) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The drawable icon takes the style's icon size and text colour, so it matches the
            // label next to it.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = style.textColor,
                    modifier = Modifier.size(style.size),
                )
            }
            icon?.invoke()
            // The label is skipped when textVisibility is false or text is null or empty. An
            // icon-only button therefore gets no empty Text child and no extra 8 dp gap.
            if (textVisibility && !text.isNullOrEmpty()) {
                Text(
                    text = text,
                    style = style.labelTextStyle,
                    color = style.textColor,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            trailingIcon?.invoke()
            if (iconIndicator != null) {
                Icon(
                    painter = painterResource(iconIndicator),
                    contentDescription = null,
                    tint = style.textColor,
                    modifier = Modifier.size(style.size),
                )
            }
            // The arrow is drawn at its default icon size, not at style.size like the two drawable
            // icons.
            if (isDropdown) {
                Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null, tint = style.textColor)
            }
        }
    }
}
