/*
 * Looks up the SoundManager in the Koin scope owned by the supplied component at invoke time, so
 * constructing this object touches no dependency.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectSoundManager(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> SoundManager {
    override fun invoke(): SoundManager {
        // A null qualifier targets the unqualified SoundManager definition.
        return activity.getKoinScope().get<SoundManager>(_qualifier, _parameters)
    }
}
