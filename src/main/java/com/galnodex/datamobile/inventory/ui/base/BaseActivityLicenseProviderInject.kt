/*
 * Resolves a LicenseProvider from the Koin scope of the given component callbacks; as a Function0
 * it can be handed to lazy so lookup waits until first use.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks

import com.galnodex.datamobile.inventory.data.providers.LicenseProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityLicenseProviderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<LicenseProvider> {

    /**
     * Each call repeats the lookup, so whether callers share one instance depends on how the Koin
     * definition is declared.
     */
    override fun invoke(): LicenseProvider =
        callbacks.getKoinScope().get(LicenseProvider::class, qualifier, parameters)
}
