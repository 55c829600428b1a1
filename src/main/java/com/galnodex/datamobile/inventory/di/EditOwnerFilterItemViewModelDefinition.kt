/*
 * Creates the view model for editing one owner filter item; it needs nothing from the Koin scope
 * or from the caller's parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Описание формирования состояния для интерфейса редактирования владельца в фильтре */
internal object EditOwnerFilterItemViewModelDefinition : Function2<Scope, ParametersHolder, EditOwnerFilterItemViewModel> {
    /**
     * The Function2 signature requires both arguments even though neither is read here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): EditOwnerFilterItemViewModel = EditOwnerFilterItemViewModelImpl()
}
