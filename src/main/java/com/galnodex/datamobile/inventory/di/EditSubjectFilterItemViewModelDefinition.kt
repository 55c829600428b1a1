/*
 * Supplies the view model for editing one subject filter item, built without any dependencies or
 * caller parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter.EditSubjectFilterItemViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as Function2 of Scope and ParametersHolder, matching a Koin definition, so this object
 * can replace a definition lambda.
 */
internal object EditSubjectFilterItemViewModelDefinition : Function2<Scope, ParametersHolder, EditSubjectFilterItemViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): EditSubjectFilterItemViewModel = EditSubjectFilterItemViewModelImpl()
}
