/*
 * Composable function object that draws whatever sheetContent currently holds. It cross-fades over
 * 100 ms whenever the state is assigned a lambda unequal to the previous one.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SheetContentCrossfade(
    private val sheetContent: MutableState<@Composable () -> Unit>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Crossfade(targetState = sheetContent.value, animationSpec = tween(100), label = "") {
            it()
        }
    }
}
