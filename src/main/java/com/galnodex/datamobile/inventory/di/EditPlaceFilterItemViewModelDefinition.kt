/*
 * Creates the view model for editing a single place filter, with no dependencies from the Koin
 * scope and no caller parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Описание формирования состояния для интерфейса редактирования определенного фильтра места */
internal object EditPlaceFilterItemViewModelDefinition : Function2<Scope, ParametersHolder, EditPlaceFilterItemViewModel> {
    /**
     * The constructor call takes no arguments, so any parameters the caller passes are ignored.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): EditPlaceFilterItemViewModel = EditPlaceFilterItemViewModelImpl(
    )
}
