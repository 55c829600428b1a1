/*
 * Wraps a Koin lookup of SessionProvider as a zero-argument function, keeping the component
 * callbacks, an optional qualifier and an optional parameter factory until invoke runs.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks

import com.galnodex.datamobile.inventory.data.providers.SessionProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivitySessionProviderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SessionProvider> {

    /**
     * The parameter factory, when present, is passed to Koin and evaluated at resolution time
     * rather than at construction.
     */
    override fun invoke(): SessionProvider =
        callbacks.getKoinScope().get(SessionProvider::class, qualifier, parameters)
}
