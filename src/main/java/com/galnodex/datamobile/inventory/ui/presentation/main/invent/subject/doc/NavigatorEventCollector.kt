package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.navigation.NavHostController

import com.galnodex.datamobile.inventory.navigation.NavigationHandler
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор событий навигации [NavigatorEvent].
 *
 * Этот класс реализует интерфейс [FlowCollector] и используется для обработки событий навигации.
 * Каждое полученное событие передается в [navigationHandler] вместе с [navController].
 *
 * @property navigationHandler Ссылка на [NavigationHandler], который отвечает за обработку событий навигации.
 * @property navController Контроллер навигации [NavHostController], который используется для выполнения
 * переходов между экранами.
 */
internal class NavigatorEventCollector(
    private val navigationHandler: NavigationHandler,
    private val navController: NavHostController
) : FlowCollector<NavigatorEvent> {
    /**
     * Events are handled one at a time: the next event is not handled until handleNavigationEvent
     * returns, so a slow handler delays later navigation.
     */
    override suspend fun emit(value: NavigatorEvent) {
        navigationHandler.handleNavigationEvent(navController, value)
    }
}
