package com.galnodex.datamobile.inventory.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the screens' view models: events go to the screen through [eventFlow]; work is started
 * in [viewModelScope] on the main thread ([launchOnMain]) or off it ([launchOnIo]) and is
 * cancelled with the view model.
 */
abstract class AppViewModel<E : VMEvent> : ViewModel() {

    // No replay: an event sent while the screen is not collecting is not delivered later.
    private val _eventFlow = MutableSharedFlow<E>()

    val eventFlow: SharedFlow<E> = _eventFlow.asSharedFlow()

    /** Sends [event] to the screen; suspends until the collectors have taken it. */
    suspend fun sendEvent(event: E) {
        _eventFlow.emit(event)
    }

    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main, block = block)

    fun launchOnIo(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch(dispatcher, block = block)

    suspend fun <T> withIo(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.Main, block)
}
