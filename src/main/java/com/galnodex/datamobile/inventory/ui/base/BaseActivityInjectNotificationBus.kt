/*
 * Makes the NotificationBus available through a () -> NotificationBus; each invocation queries the
 * activity's Koin scope using the qualifier and parameters given at construction.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectNotificationBus(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> NotificationBus {
    override fun invoke(): NotificationBus {
        // With both nullable arguments null, this is a plain lookup of the default NotificationBus
        // definition.
        return activity.getKoinScope().get<NotificationBus>(_qualifier, _parameters)
    }
}
