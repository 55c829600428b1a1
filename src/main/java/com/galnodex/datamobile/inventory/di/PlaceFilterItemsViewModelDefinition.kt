/*
 * Creates the view model that manages all place filters from a caller-supplied list of place
 * filter items.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModelImpl
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Описание формирования состояния для интерфейса управления всеми фильтрами места */
internal object PlaceFilterItemsViewModelDefinition : Function2<Scope, ParametersHolder, PlaceFilterItemsViewModel> {
    /**
     * Generic element types are erased, so the cast to List of PlaceFilterItem is unchecked and
     * its warning is suppressed; the view model receives the new list made by toMutableList.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, holder: ParametersHolder): PlaceFilterItemsViewModel = PlaceFilterItemsViewModelImpl(
        filterItems = (holder.elementAt(0, List::class) as List<PlaceFilterItem>).toMutableList(),
    )
}
