package com.galnodex.datamobile.inventory.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Navigation requests from screens and view models. They are sent as [NavigatorEvent]s on
 * [navigationFlow], which the host collects and hands to its [NavigationHandler].
 */
interface Navigator {
    val navigationFlow: SharedFlow<NavigatorEvent>

    fun navigate(navigationData: NavigationData, builder: NavOptionsBuilder.() -> Unit = {})

    fun navigateUp(result: NavigatorResult? = null)

    fun popBackStack(route: String)

    /** Back press: the same as going up without a result. */
    fun back() {
        navigateUp()
    }
}

class NavigatorImpl : Navigator {
    // Requests are buffered so that callers never suspend; the oldest is dropped only if the
    // host stops collecting.
    private val _navigationFlow = MutableSharedFlow<NavigatorEvent>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val navigationFlow: SharedFlow<NavigatorEvent> = _navigationFlow.asSharedFlow()

    override fun navigate(navigationData: NavigationData, builder: NavOptionsBuilder.() -> Unit) {
        _navigationFlow.tryEmit(NavigatorEvent.Directions(navigationData, builder))
    }

    override fun navigateUp(result: NavigatorResult?) {
        _navigationFlow.tryEmit(NavigatorEvent.NavigateUp(result))
    }

    override fun popBackStack(route: String) {
        _navigationFlow.tryEmit(NavigatorEvent.PopBackStack(route))
    }
}

@Composable
fun rememberNavigator(): Navigator {
    // remember keeps one NavigatorImpl across recompositions instead of making a new one each
    // time.
    return remember { NavigatorImpl() }
}
