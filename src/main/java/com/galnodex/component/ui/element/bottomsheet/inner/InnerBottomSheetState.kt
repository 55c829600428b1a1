package com.galnodex.component.ui.element.bottomsheet.inner

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sheet inside a screen's scaffold: [sheetContent] is drawn in it, [peekHeight] of it shows
 * while collapsed, [sheetState] expands and collapses it.
 */
@OptIn(ExperimentalMaterialApi::class)
class InnerBottomSheetState(val sheetState: BottomSheetState) {
    val sheetContent: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)
    var peekHeight: Dp by mutableStateOf(0.dp)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberInnerBottomSheetState(density: Density): InnerBottomSheetState =
    remember(density) { InnerBottomSheetState(BottomSheetState(BottomSheetValue.Collapsed, density)) }
