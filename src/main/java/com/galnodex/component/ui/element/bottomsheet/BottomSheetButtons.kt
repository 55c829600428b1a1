package com.galnodex.component.ui.element.bottomsheet

import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.button.ButtonStyle

/**
 * A button of a bottom sheet: [content] draws it with the modifier and click the sheet gives.
 */
class BottomSheetButtonData(
    val content: @Composable (modifier: Modifier, onClick: () -> Unit) -> Unit,
)

/** A sheet button drawn by [buttonContent]. */
fun bottomSheetButtonData(
    buttonContent: @Composable (modifier: Modifier, onClick: () -> Unit) -> Unit,
): BottomSheetButtonData = BottomSheetButtonData(buttonContent)

/** The filled positive button of a sheet, labelled [title]. */
fun positiveBottomSheetButtonData(title: String, isEnabled: Boolean = true): BottomSheetButtonData =
    BottomSheetButtonData { modifier, onClick ->
        BottomSheetButtonContent(modifier, title, AppTheme.style.button.positiveFilled(enabled = isEnabled), onClick)
    }

/** The outlined negative button of a sheet, labelled [title]. */
fun negativeBottomSheetButtonData(title: String, isEnabled: Boolean = true): BottomSheetButtonData =
    BottomSheetButtonData { modifier, onClick ->
        BottomSheetButtonContent(modifier, title, AppTheme.style.button.outlined(enabled = isEnabled), onClick)
    }

/** A sheet button labelled [title] in [style]; a disabled style does not click. */
@Composable
fun BottomSheetButtonContent(
    modifier: Modifier = Modifier,
    title: String,
    style: ButtonStyle,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(style.height),
        enabled = style.enabled,
        border = style.border,
        shape = AppTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = style.backgroundColor,
            contentColor = style.textColor,
            disabledBackgroundColor = style.backgroundColor,
            disabledContentColor = style.textColor,
        ),
        elevation = null,
    ) {
        Text(text = title, style = style.labelTextStyle, color = style.textColor, textAlign = TextAlign.Center)
    }
}
