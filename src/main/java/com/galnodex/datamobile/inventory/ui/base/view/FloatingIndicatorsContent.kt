/*
 * Draws the floating indicators over a Box, pinned to its bottom-start corner with 8 dp side and
 * bottom margins, only when the screen state asks for them; the list is read from a MutableState
 * during composition, so replacing it recomposes this content.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.ui.element.indicator.floating.FloatingIndicator
import com.galnodex.datamobile.inventory.ui.base.AppScreenState

class FloatingIndicatorsContent(
    private val screenState: AppScreenState,
    private val boxScope: BoxScope,
    private val indicators: MutableState<List<FloatingIndicator>>,
) {
    @Composable
    fun invoke() {
        if (screenState.hasFloatingIndicators) {
            // align(Alignment) exists only inside BoxScope, so the modifier has to be built in the
            // caller's box scope.
            with(boxScope) {
                Indicators(
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                    , indicators.value
                )
            }
        }
    }
}
