/*
 * Shows or hides the bottom bar with a fade animation, driven by a shared Boolean state that other
 * code can toggle. The bar itself is drawn by BottomBarContent using the given bar state and
 * action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galnodex.datamobile.inventory.ui.base.MainBottomBarState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler

/** Контент нижней панели главного экрана. */
class InventSubjectDocBottomBarContent(
    private val bottomBarVisibilityState: MutableState<Boolean>,
    private val mainBottomBarState: MainBottomBarState,
    private val actionHandler: InventSubjectDocActionHandler,
) {
    @Composable
    operator fun invoke() {
        // Reading bottomBarVisibilityState.value here makes this recompose whenever the flag
        // changes; fading in and fading out each take 300 ms.
        AnimatedVisibility(
            visible = bottomBarVisibilityState.value,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300))
        ) {
            BottomBarContent(
                mainBottomBarState = mainBottomBarState,
                actionHandler = actionHandler
            )
        }
    }
}
