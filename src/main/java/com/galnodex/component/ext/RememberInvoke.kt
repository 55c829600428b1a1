package com.galnodex.component.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * One lambda kept across recompositions that always runs the latest [block].
 */
@Composable
fun rememberInvoke(block: () -> Unit): () -> Unit {
    val current = rememberUpdatedState(block)
    return remember { { current.value() } }
}
