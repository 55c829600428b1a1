/*
 * Gives deferred access to KeyCodes: invoking the object resolves it from the activity's Koin
 * scope with the captured qualifier and optional parameters.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.component.bus.KeyCodes
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectKeyCodes(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> KeyCodes {
    override fun invoke(): KeyCodes {
        // Koin throws here when no KeyCodes definition matches the qualifier.
        return activity.getKoinScope().get<KeyCodes>(_qualifier, _parameters)
    }
}
