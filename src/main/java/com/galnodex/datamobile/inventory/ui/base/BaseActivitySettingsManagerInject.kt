/*
 * Resolves a SettingsManager from Koin only when invoked, using the scope reached through the
 * stored callbacks plus the optional qualifier and parameter factory.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks

import com.galnodex.datamobile.inventory.data.managers.SettingsManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivitySettingsManagerInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SettingsManager> {

    /**
     * Both qualifier and parameters may be null, in which case Koin picks the unqualified
     * definition without arguments.
     */
    override fun invoke(): SettingsManager =
        callbacks.getKoinScope().get(SettingsManager::class, qualifier, parameters)
}
