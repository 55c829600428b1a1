/*
 * Obtains the Logger from the Koin scope attached to the supplied component whenever invoked,
 * passing along the optional qualifier and parameter factory.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.core.logger.Logger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Implemented as a function type so it can be handed to code that calls it later.
 */
@OptIn(KoinInternalApi::class)
class BaseActivityInjectLogger(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> Logger {
    override fun invoke(): Logger {
        return activity.getKoinScope().get<Logger>(_qualifier, _parameters)
    }
}
