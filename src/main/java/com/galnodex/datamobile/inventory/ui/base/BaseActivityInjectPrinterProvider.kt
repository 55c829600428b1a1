/*
 * Defers looking up the PrinterProvider until invoked, then asks the held component's Koin scope
 * for it with the stored qualifier and parameters.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.data.providers.PrinterProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectPrinterProvider(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> PrinterProvider {
    override fun invoke(): PrinterProvider {
        // Koin raises an error here when no matching PrinterProvider definition is reachable from
        // that scope.
        return activity.getKoinScope().get<PrinterProvider>(_qualifier, _parameters)
    }
}
