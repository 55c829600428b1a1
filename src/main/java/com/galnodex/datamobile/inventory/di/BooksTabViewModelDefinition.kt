/*
 * Gives Koin a definition lambda that builds the books-tab view model from a settings manager in
 * the scope, ignoring any parameters passed in.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val BooksTabViewModelDefinition: (Scope, ParametersHolder) -> BooksTabViewModel = { scope: Scope, _: ParametersHolder ->
    BooksTabViewModelImpl(
        settingsManager = scope.get()
    )
}
