/*
 * Creates the owner filter list view model from the caller's list of owner filter items.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModelImpl
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Описание формирования состояния для интерфейса управления фильтрами владельцем */
internal object OwnerFilterItemsViewModelDefinition : Function2<Scope, ParametersHolder, OwnerFilterItemsViewModel> {
    /**
     * Generic element types are erased at runtime, so the cast cannot check them and the warning
     * is suppressed; toMutableList gives the view model its own list and leaves the caller's list
     * untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, holder: ParametersHolder): OwnerFilterItemsViewModel = OwnerFilterItemsViewModelImpl(
        filterItems = (holder.elementAt(0, List::class) as List<OwnerFilterItem>).toMutableList(),
    )
}
