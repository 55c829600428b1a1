/*
 * Renders a screen's floating status indicators as pills stacked in a column, 4 dp apart. The
 * public composable chooses which indicators to show and which clicks toggle expansion, keeping
 * the expanded flag in remembered state. The private view draws each pill and, while the screen
 * scrolls, hides its text, hidden count and action, leaving only the icon.
 */
package com.galnodex.component.ui.element.indicator.floating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme

/**
 * The floating indicators of a screen, stacked. When [expandable] and there are several, only the
 * first shows until it is tapped, which shows them all (and a second tap hides them again).
 * While [scrollInProgress] the indicators shrink to their icons.
 */
@Composable
fun ExpandableFloatingIndicators(
    modifier: Modifier = Modifier,
    list: List<FloatingIndicator>,
    expandable: Boolean = true,
    scrollInProgress: Boolean = false,
) {
    // An empty list draws nothing and returns before the expanded state is remembered.
    if (list.isEmpty()) return
    var expanded by remember { mutableStateOf(false) }
    // Example: three indicators, expandable and not expanded, show only the first; with expandable
    // false, all show at once.
    val shown = if (!expandable || expanded) list else list.take(1)
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Only the first pill carries the count of hidden ones, e.g. +2 when three collapse to
        // one; every pill toggles expansion, but only when expandable and there is more than one
        // indicator.
        shown.forEachIndexed { index, indicator ->
            FloatingIndicatorView(
                indicator = indicator,
                collapsed = scrollInProgress,
                hiddenCount = if (index == 0 && shown.size < list.size) list.size - shown.size else 0,
                onClick = if (expandable && list.size > 1) ({ expanded = !expanded }) else null,
            )
        }
    }
}

@Composable
private fun FloatingIndicatorView(
    indicator: FloatingIndicator,
    collapsed: Boolean,
    hiddenCount: Int,
    onClick: (() -> Unit)?,
) {
    val content = indicator.contentColors.primary
    // A 50 percent corner size gives fully rounded ends; clickable sits before padding, so the
    // padding is tappable too.
    Row(
        modifier = Modifier
            .background(indicator.contentColors.secondary, RoundedCornerShape(50))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon stays visible while collapsed and carries the indicator text as its
        // description.
        Icon(painter = painterResource(indicator.icon), contentDescription = indicator.text, tint = content, modifier = Modifier.size(20.dp))
        AnimatedVisibility(visible = !collapsed) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = indicator.text, style = AppTheme.typography.body2, color = content)
                if (hiddenCount > 0) {
                    Text(text = " +$hiddenCount", style = AppTheme.typography.body2, color = content, fontWeight = FontWeight.Bold)
                }
                // The button appears only when both action and actionText are set; the local copy
                // lets the action be passed on as non-null.
                val action = indicator.action
                if (action != null && indicator.actionText != null) {
                    TextButton(onClick = action) {
                        Text(text = indicator.actionText, color = content, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
