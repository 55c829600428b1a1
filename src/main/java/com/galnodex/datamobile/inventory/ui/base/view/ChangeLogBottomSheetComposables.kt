package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.localResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.presentation.main.others.about.rememberChangelogComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the changelog once when the sheet enters composition and shows Loading, Error or Loaded
 * through an animated transition.
 */
internal val changeLogSheetContent: @Composable () -> Unit = {
    val component = rememberChangelogComponent()
    val scope = rememberCoroutineScope()
    val resProvider = localResources.current
    val stateData = remember { mutableStateOf<ChangeLogState>(ChangeLogState.Loading) }

    LaunchedEffect(Unit) {
        scope.launch {
            stateData.value = ChangeLogState.Loading
            // The load runs on the IO dispatcher so it stays off the main thread; state updates
            // resume back on the caller's context.
            val result = withContext(Dispatchers.IO) {
                loadChangelog(component)
            }

            // A Result is either failure or success, so exactly one of these two branches sets the
            // final state.
            if (result.isFailure) {
                stateData.value = ChangeLogState.Error(
                    resProvider.getString(R.string.error_change_not_loaded)
                )
            }

            if (result.isSuccess) {
                // getOrThrow cannot throw here because success was checked just above.
                stateData.value = ChangeLogState.Loaded(result.getOrThrow())
            }
        }
    }

    val widgetModifier = Modifier.fillMaxSize()

    AnimatedContent(
        targetState = stateData.value,
        modifier = widgetModifier, label = "", content = changeLogContent
    )
}

/**
 * Static HTML lets the preview render without loading anything.
 */
internal val changeLogPreview: @Composable (PreviewHelper.PreviewHelperData) -> Unit = {
    Surface(content = {
        ChangelogWebView(changeLogHtml = "<html><header><H1>Preview</H1></header><body>content</body></html>")
    })
}
