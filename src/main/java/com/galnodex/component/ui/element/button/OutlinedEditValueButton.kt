/*
 * Supplies the public edit-value button and the internal OutlinedEditButton, which it shares with
 * the list variant. The public function fixes the button as enabled, editable and not required,
 * with the Edit vector as its indicator, and passes its text alignment through. OutlinedEditButton
 * picks the border colour from the required, enabled and editable flags. It shows the value or
 * placeholder on one truncated line and adds an indicator only while editable: the drawable when
 * given, else the default vector.
 */
package com.galnodex.component.ui.element.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonSize

/**
 * An outlined button that shows a value typed in elsewhere (a dialog or bottom sheet), with an
 * edit indicator at its end. An empty [text] shows the [placeholder] instead.
 */
@Composable
fun OutlinedEditValueButton(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    text: String,
    placeholder: String? = null,
    size: ButtonSize = ButtonSize.USUAL,
    textAlign: TextAlign? = null,
    onClick: () -> Unit,
) {
    OutlinedEditButton(
        modifier = modifier,
        buttonModifier = buttonModifier,
        text = text,
        placeholder = placeholder,
        size = size,
        enabled = true,
        editable = true,
        isRequired = false,
        horizontalArrangement = Arrangement.SpaceBetween,
        textAlign = textAlign,
        indicatorIconRes = null,
        defaultIndicator = Icons.Filled.Edit,
        onClick = onClick,
    )
}

/**
 * Shared body of the edit buttons. Its height and icon size come from ButtonSize, and its colours
 * come from the theme rather than from a style.
 */
@Composable
internal fun OutlinedEditButton(
    modifier: Modifier,
    buttonModifier: Modifier,
    text: String,
    placeholder: String?,
    size: ButtonSize,
    enabled: Boolean,
    editable: Boolean,
    isRequired: Boolean,
    horizontalArrangement: Arrangement.Horizontal,
    textAlign: TextAlign?,
    indicatorIconRes: Int?,
    defaultIndicator: ImageVector,
    onClick: () -> Unit,
) {
    val colors = AppTheme.colors
    val isEmpty = text.isEmpty()
    // Order matters here. A required empty value gets the error border even when disabled; for
    // example, isRequired = true, text = "" and enabled = false still gives colors.material.error.
    // Otherwise a primary border marks a clickable button and the hint colour marks one that
    // cannot be clicked.
    val borderColor = when {
        isRequired && isEmpty -> colors.material.error
        enabled && editable -> colors.material.primary
        else -> colors.hint
    }
    // The button is clickable only when it is both enabled and editable. disabledContentColor
    // matches the enabled text colour, so a read-only value stays as readable as an editable one.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(size.height),
        enabled = enabled && editable,
        shape = AppTheme.shapes.medium,
        border = BorderStroke(1.dp, borderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colors.background,
            contentColor = colors.text.primaryVariant,
            disabledContentColor = colors.text.primaryVariant,
        ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // buttonModifier applies to this content row, while modifier applies to the OutlinedButton
        // itself.
        Row(
            modifier = buttonModifier.fillMaxWidth(),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With textAlign null the weight does not fill, so the text takes only the width it
            // needs and SpaceBetween pushes the indicator to the end. With an alignment set, the
            // text fills the free width so the alignment can take effect. Empty text with a null
            // placeholder shows nothing.
            Text(
                text = if (isEmpty) placeholder.orEmpty() else text,
                modifier = Modifier.weight(1f, fill = textAlign != null),
                style = if (size == ButtonSize.SMALL) AppTheme.typography.body2 else AppTheme.typography.body1,
                color = if (isEmpty) colors.hint else colors.text.primaryVariant,
                textAlign = textAlign,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A button that is not editable shows no indicator, whichever icon was passed.
            if (editable) {
                if (indicatorIconRes != null) {
                    Icon(
                        painter = painterResource(indicatorIconRes),
                        contentDescription = null,
                        tint = colors.material.primary,
                        modifier = Modifier.size(size.iconSize),
                    )
                } else {
                    Icon(
                        imageVector = defaultIndicator,
                        contentDescription = null,
                        tint = colors.material.primary,
                        modifier = Modifier.size(size.iconSize),
                    )
                }
            }
        }
    }
}
