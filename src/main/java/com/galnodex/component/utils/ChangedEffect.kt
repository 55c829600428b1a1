package com.galnodex.component.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Calls [onChanged] with the new value each time [value] changes after the first composition
 * (not for the value it starts with).
 */
@Composable
fun <T> ChangedEffect(value: T, onChanged: suspend (T) -> Unit) {
    ChangedEffect(value) { _: T, new: T -> onChanged(new) }
}

/**
 * Calls [onChanged] with the previous and the new value each time [value] changes after the
 * first composition.
 */
@Composable
fun <T> ChangedEffect(value: T, onChanged: suspend (old: T, new: T) -> Unit) {
    val callback = rememberUpdatedState(onChanged)
    val previous = remember { Holder(value) }
    LaunchedEffect(value) {
        val old = previous.value
        if (old != value) {
            previous.value = value
            callback.value(old, value)
        }
    }
}

private class Holder<T>(var value: T)
