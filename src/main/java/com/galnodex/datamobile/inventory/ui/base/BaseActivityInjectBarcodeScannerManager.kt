/*
 * Wraps resolution of the BarcodeScannerManager from the activity's Koin scope in a () ->
 * BarcodeScannerManager, so it fits anywhere a no-argument producer is accepted, such as a lazy
 * initializer.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectBarcodeScannerManager(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> BarcodeScannerManager {
    /**
     * Nothing is cached here; the Koin definition decides whether each call yields the same
     * instance.
     */
    override fun invoke(): BarcodeScannerManager {
        return activity.getKoinScope().get<BarcodeScannerManager>(_qualifier, _parameters)
    }
}
