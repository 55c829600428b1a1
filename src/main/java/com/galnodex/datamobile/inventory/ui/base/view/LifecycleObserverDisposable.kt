/*
 * Wraps a lifecycle observer as a DisposableEffect result, so disposing the effect removes that
 * observer from the given lifecycle.
 */
package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}
