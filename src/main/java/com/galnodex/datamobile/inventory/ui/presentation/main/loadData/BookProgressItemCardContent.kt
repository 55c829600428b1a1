/*
 * Draws the body of a book progress card: a title row with an optional error icon, and a quantity
 * chip below it. One check, whether data.failure is null, drives both parts. When the load failed,
 * the error icon is shown and the chip uses the negative style. Tapping the icon sends
 * ShowBookError with this element and data to the action handler. Content is declared on
 * ColumnScope, but it lays itself out inside its own Column.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.chip.ChipSize
import com.galnodex.component.ui.element.icon.RoundErrorIcon
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataActionHandler

import java.text.NumberFormat

/**
 * Holds the book's label element, its load result and the handler that receives the error icon's
 * tap action.
 */
internal class BookProgressItemCardContent(
    private val data: LoadDataScreenState.BookData,
    private val element: LoadDataScreenState.BookElement,
    private val actionHandler: LoadDataActionHandler
) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title gets weight(1f), so it takes whatever width the icon leaves and the
                // icon stays at the row's end. Long titles are cut to two lines with an ellipsis.
                TitleText(
                    modifier = Modifier.weight(1f),
                    text = element.stringValue(LocalResources.current),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                // The icon and its 4dp gap are added only when the book has a failure, so a
                // successful card shows the title across the full row width.
                if (data.failure != null) {
                    Spacer(modifier = Modifier.width(4.dp))
                    RoundErrorIcon(onClick = { actionHandler.handle(LoadDataScreenAction.ShowBookError(element, data)) })
                }
            }
            // The weighted spacer takes the column's free height, so the chip is pushed to the
            // bottom when the column has a bounded height.
            Spacer(modifier = Modifier.weight(1f))

            // This repeats the failure check above: a gray chip when loading succeeded, a negative
            // chip when it failed.
            val qtyChipTextStyle = if (data.failure == null) {
                AppTheme.style.chip.gray(ChipSize.SMALL)
            } else {
                AppTheme.style.chip.negative(ChipSize.SMALL)
            }

            // The loaded quantity is formatted with the default locale's number grouping. For
            // example, 12345 shows as "12,345" in an English locale.
            AppChip(
                text = NumberFormat.getNumberInstance().format(data.qtyLoaded),
                style = qtyChipTextStyle,
                singleLine = true,
            )
        }
    }
}
