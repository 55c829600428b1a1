/*
 * Produces the GetTicketsFromNfcNdefMessageUseCase by querying the Koin scope of the held
 * component when invoked, forwarding the qualifier and the parameter supplier unchanged.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.content.ComponentCallbacks
import com.galnodex.datamobile.inventory.domain.usecases.GetTicketsFromNfcNdefMessageUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BaseActivityInjectGetTicketsFromNfcNdefMessageUseCase(
    private val activity: ComponentCallbacks,
    private val _qualifier: Qualifier?,
    private val _parameters: (() -> ParametersHolder)?
) : () -> GetTicketsFromNfcNdefMessageUseCase {
    override fun invoke(): GetTicketsFromNfcNdefMessageUseCase {
        // The parameter supplier is passed through without being run here; Koin calls it while
        // resolving.
        return activity.getKoinScope().get<GetTicketsFromNfcNdefMessageUseCase>(_qualifier, _parameters)
    }
}
