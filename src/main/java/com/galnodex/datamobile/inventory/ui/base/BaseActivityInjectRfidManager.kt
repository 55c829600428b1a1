/*
 * Hands out the RfidManager by querying the activity's Koin scope whenever invoked, forwarding the
 * captured qualifier and optional parameter supplier.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectRfidManager(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> RfidManager {
    override fun invoke(): RfidManager {
        // No caching happens here; repeated calls repeat the scope lookup.
        return activity.getKoinScope().get<RfidManager>(_qualifier, _parameters)
    }
}
