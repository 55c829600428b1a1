/*
 * Fetches the HardwareManager from the Koin scope of the held component each time this object is
 * invoked, using the qualifier and parameters fixed at construction.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Opt-in is needed because getKoinScope is flagged as an internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class BaseActivityInjectHardwareManager(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> HardwareManager {
    override fun invoke(): HardwareManager {
        return activity.getKoinScope().get<HardwareManager>(_qualifier, _parameters)
    }
}
