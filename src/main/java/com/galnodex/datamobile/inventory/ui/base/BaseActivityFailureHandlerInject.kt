/*
 * Resolves a FailureHandler from Koin when invoked, so the stored callbacks, qualifier and
 * parameter factory together act as a zero-argument provider, for example for lazy.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks

import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityFailureHandlerInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<FailureHandler> {

    /**
     * Looks the handler up again on every call, and Koin throws if no matching definition is
     * registered.
     */
    override fun invoke(): FailureHandler =
        callbacks.getKoinScope().get(FailureHandler::class, qualifier, parameters)
}
