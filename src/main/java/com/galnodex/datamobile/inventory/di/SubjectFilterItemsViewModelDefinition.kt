/*
 * Creates the subject filter list view model from a list that the caller passes as its only
 * parameter.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.SubjectFilterItemsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectFilterItemsViewModelDefinition : Function2<Scope, ParametersHolder, SubjectFilterItemsViewModel> {
    /**
     * The list is passed on as given, with no cast and no copy, unlike the owner and place
     * definitions.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SubjectFilterItemsViewModel = SubjectFilterItemsViewModelImpl(
        filterItems = holder.elementAt(0, List::class),
    )
}
