/*
 * Shows a changelog given as HTML text inside an Android WebView.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows the changelog page [changeLogHtml] (HTML text) in a WebView.
 */
@Composable
fun ChangelogWebView(
    changeLogHtml: String,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    // The factory builds one WebView. update loads the text as the page itself, with no base URL
    // and UTF-8 encoding.
    AndroidView(
        modifier = modifier,
        factory = { context -> WebView(context) },
        update = { webView ->
            webView.loadDataWithBaseURL(null, changeLogHtml, "text/html", "UTF-8", null)
        },
    )
}
