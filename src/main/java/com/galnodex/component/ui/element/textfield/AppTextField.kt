/*
 * Builds the app's outlined text field from a TextFieldStyle, plus a helper that makes round icons
 * for its leading or trailing slot. The field is controlled: it shows valueTextField and only
 * reports edits, so the caller must feed the new text back or typing has no visible effect.
 * textFieldIcon returns a composable lambda instead of drawing, so its result can be passed
 * straight as leadingIcon or trailingIcon.
 */
package com.galnodex.component.ui.element.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.textfield.TextFieldStyle

/**
 * An outlined text field in the look of [style], showing [valueTextField] and reporting edits to
 * [onChangeTextField]; [hint] shows while it is empty.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    style: TextFieldStyle,
    valueTextField: String,
    onChangeTextField: (String) -> Unit,
    hint: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The style's one borderColor is used for the focused, unfocused and disabled states, so focus
    // brings no border change. A placeholder exists only when hint is non-null. A single-line
    // field always gets maxLines 1, whatever the caller passed; for example, singleLine = true
    // with maxLines = 3 gives 1.
    OutlinedTextField(
        value = valueTextField,
        onValueChange = onChangeTextField,
        modifier = modifier,
        enabled = enabled,
        textStyle = style.textStyle,
        placeholder = hint?.let { { Text(text = it, style = style.textStyle, color = style.hintColor) } },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = style.textColor,
            backgroundColor = style.backgroundColor,
            focusedBorderColor = style.borderColor,
            unfocusedBorderColor = style.borderColor,
            disabledBorderColor = style.borderColor,
            placeholderColor = style.hintColor,
        ),
    )
}

/**
 * A round icon button for a text field's side: the drawable [drawableResId] in [contentColor] on
 * [backgroundColor], calling [onClickTextFieldIcon] when tapped.
 */
@Composable
fun textFieldIcon(
    drawableResId: Int,
    contentColor: Color,
    backgroundColor: Color,
    onClickTextFieldIcon: () -> Unit,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .padding(start = 8.dp, end = 4.dp)
            .size(32.dp)
            .clip(CircleShape)
            .background(backgroundColor, CircleShape)
            .clickable(onClick = onClickTextFieldIcon),
        contentAlignment = Alignment.Center,
    ) {
        // The 20dp icon sits centred in a 32dp circle. Clipping to CircleShape before clickable
        // keeps the tap ripple inside the circle, and the null content description leaves the icon
        // unannounced to accessibility services.
        Icon(painter = painterResource(drawableResId), contentDescription = null, tint = contentColor, modifier = Modifier.size(20.dp))
    }
}
