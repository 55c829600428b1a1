package com.galnodex.datamobile.inventory.navigation.navGraphs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.BooksTabScreen
import org.koin.androidx.compose.koinViewModel

/*
 * The books destinations. Each route reads its arguments from the bundle its back stack entry was
 * navigated with (the entry is the ViewModelStoreOwner inside a NavHost destination), gets its view
 * model from Koin with those arguments, and shows the screen.
 */

@Composable
internal fun booksRouteEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

@Composable
internal fun booksRouteArguments(): Bundle = booksRouteEntry().arguments ?: Bundle()

@Composable
internal fun booksRouteSavedState(): SavedStateHandle = booksRouteEntry().savedStateHandle

@Composable
fun BooksRoute() {
    BooksTabScreen(model = koinViewModel())
}
