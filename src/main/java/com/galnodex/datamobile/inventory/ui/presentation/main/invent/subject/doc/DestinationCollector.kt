package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

import com.galnodex.datamobile.inventory.navigation.destinations.InventSubjectDocDestinations
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор событий изменения [NavDestination].
 *
 * Этот класс реализует интерфейс [FlowCollector] и используется для отслеживания изменений
 * текущей навигационной точки и состояния нижней панели. При изменении [NavDestination],
 * обновляется текущая точка и состояние панели.
 *
 * @property currentDestination Переменная состояния, хранящая текущую навигационную точку.
 * @property toolbarState Состояние панели инструментов, которое обновляется при изменении точки назначения.
 * @property bottomBarVisibilityState Переменная состояния, определяющая видимость нижней панели.
 */
internal class DestinationCollector(
    private val currentDestination: MutableState<NavDestination?>,
    private val toolbarState: AppToolbarState,
    private val bottomBarVisibilityState: MutableState<Boolean>
) : FlowCollector<NavBackStackEntry> {
    override suspend fun emit(value: NavBackStackEntry) {
        // The route can be null; null never matches the Details route, so the bottom bar is hidden
        // then.
        val route = value.destination.route
        currentDestination.value = value.destination
        // The toolbar is reset on every back-stack entry, even when the same destination is
        // emitted again. Toolbar changes made earlier are lost here.
        toolbarState.setupInitialState()
        // The bottom bar is visible only on the Details screen.
        bottomBarVisibilityState.value = route == InventSubjectDocDestinations.Doc.Details.route
    }
}
