package com.galnodex.component.ui.element.switch_

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.text.TitleTextWithHint

/**
 * A [title] with a switch at its end. [onCheckedChange] gets the new state; with
 * [fullSizeClickable] a tap anywhere on the row toggles it. [isHintVisible] adds an info button
 * calling [onHintClicked]; [isHalfPadding] halves the row's vertical padding (for nested items).
 */
@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    enabled: Boolean = true,
    isHalfPadding: Boolean = false,
    fullSizeClickable: Boolean = false,
    isHintVisible: Boolean = false,
    onHintClicked: (() -> Unit)? = null,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .then(
                if (fullSizeClickable) Modifier.clickable(enabled = enabled) { onCheckedChange(!checked) }
                else Modifier
            )
            .padding(vertical = if (isHalfPadding) 2.dp else 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleTextWithHint(
            modifier = Modifier.weight(1f),
            title = title,
            isHintVisible = isHintVisible,
            onHintClicked = onHintClicked ?: {},
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedThumbColor = AppTheme.colors.material.primary),
        )
    }
}
