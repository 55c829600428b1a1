package com.galnodex.component.ui.element.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.style.button.ButtonSize

/**
 * An outlined button that shows a value picked from a list, with a list indicator at its end.
 * An empty [text] shows the [placeholder] instead. The indicator is shown only while [editable];
 * [isRequired] marks an empty value with the error colour.
 */
@Composable
fun OutlinedEditListButton(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    text: String,
    placeholder: String? = null,
    size: ButtonSize = ButtonSize.USUAL,
    enabled: Boolean = true,
    editable: Boolean = true,
    isRequired: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    indicatorIconRes: Int? = null,
    onClick: () -> Unit,
) {
    OutlinedEditButton(
        modifier = modifier,
        buttonModifier = buttonModifier,
        text = text,
        placeholder = placeholder,
        size = size,
        enabled = enabled,
        editable = editable,
        isRequired = isRequired,
        horizontalArrangement = horizontalArrangement,
        textAlign = null,
        indicatorIconRes = indicatorIconRes,
        defaultIndicator = Icons.Filled.ArrowDropDown,
        onClick = onClick,
    )
}
