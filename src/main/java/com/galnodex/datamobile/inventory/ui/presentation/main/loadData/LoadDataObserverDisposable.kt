package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Уничтожитель слушателя жизненного цикла.
 * @param lifecycleOwner Владелец жизненного цикла [LifecycleOwner].
 * @param observer Слушатель жизненного цикла [LifecycleEventObserver].
 */
internal class LoadDataObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * Runs when the DisposableEffect leaves composition or restarts, so the owner no longer holds
     * or calls this observer.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
