/*
 * Supplies the AppInstallSourceDetector on demand: each call asks the activity's Koin scope for
 * it, applying the optional qualifier and parameter factory captured at construction.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectAppInstallSourceDetector(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> AppInstallSourceDetector {
    override fun invoke(): AppInstallSourceDetector {
        // A null qualifier picks the unqualified definition, and a null parameter factory passes
        // no parameters.
        return activity.getKoinScope().get<AppInstallSourceDetector>(_qualifier, _parameters)
    }
}
