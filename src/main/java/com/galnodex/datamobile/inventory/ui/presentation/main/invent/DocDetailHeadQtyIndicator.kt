/*
 * Draws a quantity indicator for a document-detail header: a round cart icon with the logged
 * quantity and, when a nonzero task quantity is given, a small dot followed by the task quantity.
 * It comes in a vertical and a horizontal layout. Each layout has public Int and Float overloads
 * that convert to Float and delegate to one private content composable. getLogTaskQuantityColors
 * compares the same two quantities to pick a ColorPair, which is the same type the indicators take
 * for their icon circle, icon tint and dot.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.component.ui.element.icon.RoundIcon
import com.galnodex.component.ui.element.text.AppText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.extensions.formatDecimalPlaces
import com.galnodex.datamobile.inventory.theme.getDocDetailItemError
import com.galnodex.datamobile.inventory.theme.getDocDetailItemInProcess
import com.galnodex.datamobile.inventory.theme.getDocDetailItemSuccess
import com.galnodex.datamobile.inventory.theme.getDocDetailItemUsual

@Composable
fun DocDetailHeadQtyIndicatorVertical(
    modifier: Modifier = Modifier,
    colors: ColorPair,
    logQty: Int,
    taskQty: Int? = null,
) {
    // Int values are widened to Float and a null task quantity stays null, so both overloads go
    // through the same rendering path.
    DocDetailHeadQtyIndicatorVerticalContent(modifier, colors, logQty.toFloat(), taskQty?.toFloat())
}

@Composable
fun DocDetailHeadQtyIndicatorVertical(
    modifier: Modifier = Modifier,
    colors: ColorPair,
    logQty: Float,
    taskQty: Float? = null,
) {
    DocDetailHeadQtyIndicatorVerticalContent(modifier, colors, logQty, taskQty)
}

@Composable
private fun DocDetailHeadQtyIndicatorVerticalContent(
    modifier: Modifier,
    colors: ColorPair,
    logQty: Float,
    taskQty: Float?,
) {
    // The icon sits on the left and a fixed 58dp box on the right; inside that box the log value,
    // the dot and the task value are stacked vertically and centered.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space = 6.dp),
    ) {
        // Only the separator dot uses this size; the icon is sized separately at 36dp.
        val dotSize = 6.dp

        RoundIcon(
            modifier = Modifier.size(36.dp),
            iconPadding = PaddingValues(4.dp),
            iconRes = R.drawable.icon_quantity_cart,
            circleColor = colors.primary,
            tint = colors.secondary,
        )
        Box(
            modifier = Modifier.width(58.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppText(text = formatDecimalPlaces(logQty), style = AppTheme.typography.h4, maxLines = 1)
                // A task quantity of zero is treated like a missing one, so taskQty 0f shows only
                // the log value with no dot beneath it.
                if (taskQty != null && taskQty != 0F) {
                    Spacer(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .clip(RoundedCornerShape(50))
                            .background(color = colors.primary)
                            .size(dotSize)
                    )
                    AppText(
                        text = formatDecimalPlaces(taskQty),
                        style = AppTheme.typography.h4,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Composable
fun DocDetailHeadQtyIndicatorHorizontal(
    modifier: Modifier = Modifier,
    colors: ColorPair,
    logQty: Int,
    taskQty: Int? = null,
) {
    DocDetailHeadQtyIndicatorHorizontalContent(modifier, colors, logQty.toFloat(), taskQty?.toFloat())
}

@Composable
fun DocDetailHeadQtyIndicatorHorizontal(
    modifier: Modifier = Modifier,
    colors: ColorPair,
    logQty: Float,
    taskQty: Float? = null,
) {
    DocDetailHeadQtyIndicatorHorizontalContent(modifier, colors, logQty, taskQty)
}

@Composable
private fun DocDetailHeadQtyIndicatorHorizontalContent(
    modifier: Modifier,
    colors: ColorPair,
    logQty: Float,
    taskQty: Float?,
) {
    val firstValue = formatDecimalPlaces(qty = logQty)
    // The empty string stands for "no task quantity", and the layout below tests
    // secondValue.isNotEmpty() rather than taskQty. For example, taskQty 0f gives "" here, just as
    // null does.
    val secondValue = if (taskQty != null && taskQty != 0f) formatDecimalPlaces(qty = taskQty) else ""
    ConstraintLayout(
        modifier = modifier.heightIn(max = 72.dp)
    ) {
        // The icon is centered at the top, and dotRef is centered under it. valueRef ends at the
        // dot's start and secondRef begins at its end, so the row reads "log • task" with the dot
        // aligned under the icon.
        val (indicatorRef, valueRef, dotRef, secondRef) = createRefs()

        RoundIcon(
            modifier = Modifier
                .size(36.dp)
                .constrainAs(indicatorRef) {
                    top.linkTo(parent.top)
                    // Linking both start and end to the parent centers the icon horizontally
                    // within the layout.
                    linkTo(parent.start, parent.end)
                },
            iconPadding = PaddingValues(4.dp),
            iconRes = R.drawable.icon_quantity_cart,
            circleColor = colors.primary,
            tint = colors.secondary,
        )
        // This box keeps its minimum width of 58dp even when it is empty. That reserves space on
        // the right of the dot so the layout width stays the same whether or not a task value is
        // shown.
        Box(
            modifier = Modifier
                .widthIn(min = 58.dp)
                .constrainAs(secondRef) {
                    start.linkTo(dotRef.end)
                    top.linkTo(indicatorRef.bottom, margin = 4.dp)
                },
            contentAlignment = Alignment.CenterStart
        ) {
            if(secondValue.isNotEmpty()) {
                AppText(text = secondValue, style = AppTheme.typography.h4, maxLines = 1)
            }
        }
        // The center box has two roles. With both values it holds only the dot; with just the log
        // value it holds the log text itself, so a lone value is centered under the icon instead
        // of sitting to its left.
        Box(
            modifier = Modifier
                .constrainAs(dotRef) {
                    linkTo(indicatorRef.start, indicatorRef.end)
                    top.linkTo(indicatorRef.bottom, margin = 4.dp)
                    width = Dimension.wrapContent
                }
                .heightIn(min = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            // This is also where an empty firstValue would leave the center box blank, showing
            // only its minimum 20dp height.
            if(firstValue.isNotEmpty() && secondValue.isNotEmpty()) {
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .clip(RoundedCornerShape(50))
                        .background(color = colors.primary)
                        .size(6.dp)
                )
            }
            else if(firstValue.isNotEmpty()) {
                AppText(
                    text = firstValue,
                    modifier = Modifier.padding(horizontal = 6.dp),
                    style = AppTheme.typography.h4,
                    maxLines = 1,
                )
            }
        }
        // The left box shows the log value only when a task value also exists. Otherwise the
        // center box already shows it, and drawing it here too would duplicate it.
        Box(
            modifier = Modifier
                .constrainAs(valueRef) {
                    end.linkTo(dotRef.start)
                    top.linkTo(indicatorRef.bottom, margin = 4.dp)
                    width = Dimension.wrapContent
                },
            contentAlignment = Alignment.TopStart
        ) {
            if(firstValue.isNotEmpty() && secondValue.isNotEmpty()) {
                AppText(
                    text = firstValue,
                    style = AppTheme.typography.h4,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun getLogTaskQuantityColors(
    logQty: Int,
    taskQty: Int?,
    filter: InventDocDetailsFilter? = null,
    hasError: Boolean = true,
): ColorPair {
    // Int inputs are widened to Float so the comparisons below run on the same type as in the
    // Float overload.
    return getQuantityColors(logQty.toFloat(), taskQty?.toFloat(), filter, hasError)
}

@Composable
fun getLogTaskQuantityColors(
    logQty: Float,
    taskQty: Float?,
    filter: InventDocDetailsFilter? = null,
    hasError: Boolean = true,
): ColorPair {
    return getQuantityColors(logQty, taskQty, filter, hasError)
}

@Composable
private fun getQuantityColors(
    logQty: Float,
    taskQty: Float?,
    filter: InventDocDetailsFilter?,
    hasError: Boolean,
): ColorPair {
    // The branches are checked in order, so the LOG filter overrides every quantity comparison.
    // With no task (null or 0f), the result depends on hasError, which defaults to true and gives
    // the error colors.
    return if (filter == InventDocDetailsFilter.LOG) {
        AppTheme.colors.getDocDetailItemUsual()
    } else if (taskQty == null || taskQty == 0f) {
        if (hasError) AppTheme.colors.getDocDetailItemError() else AppTheme.colors.getDocDetailItemUsual()
    } else if (logQty == taskQty) {
        AppTheme.colors.getDocDetailItemSuccess()
    } else if (logQty > taskQty) {
        AppTheme.colors.getDocDetailItemError()
    } else if (logQty < taskQty && logQty > 0) {
        AppTheme.colors.getDocDetailItemInProcess()
    } else {
        AppTheme.colors.getDocDetailItemUsual()
    }
}
