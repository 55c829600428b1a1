/*
 * Shows the changelog in a bottom sheet. It loads the changelog off the main thread and animates
 * between loading, error and loaded views. The sheet lambda keeps a ChangeLogState that starts as
 * Loading and fetches once through the changelog component. It turns the Result into Error with a
 * localized message or Loaded with the HTML. AnimatedContent passes each state to
 * changeLogContent, which draws a spinner, the message or ChangelogWebView.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.presentation.main.others.about.rememberChangelogComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal val changeLogSheetContent: @Composable () -> Unit = {
    val component = rememberChangelogComponent()
    val scope = rememberCoroutineScope()
    val resProvider = LocalResources.current
    val stateData = remember { mutableStateOf<ChangeLogState>(ChangeLogState.Loading) }

    LaunchedEffect(Unit) {
        // With the Unit key, the load starts once when the sheet enters composition, not on every
        // recomposition.
        scope.launch {
            stateData.value = ChangeLogState.Loading
            // loadChangelog runs on the IO dispatcher, while the state writes around it stay in
            // the launching coroutine's context.
            val result = withContext(Dispatchers.IO) {
                component.loadChangelog()
            }

            // A Result is either a failure or a success, so exactly one of these two checks sets
            // the final state.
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
 * Loading shows a progress indicator, an error its message, and a loaded changelog the page.
 */
internal val changeLogContent: @Composable AnimatedContentScope.(ChangeLogState) -> Unit = { state ->
    when (state) {
        ChangeLogState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }

        is ChangeLogState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = state.message)
        }

        is ChangeLogState.Loaded -> ChangelogWebView(changeLogHtml = state.html)
    }
}

/**
 * Fixed HTML lets the preview draw the web view without running any load.
 */
internal val changeLogPreview: @Composable (PreviewHelper.PreviewHelperData) -> Unit = {
    Surface(content = {
        ChangelogWebView(changeLogHtml = "<html><header><H1>Preview</H1></header><body>content</body></html>")
    })
}
