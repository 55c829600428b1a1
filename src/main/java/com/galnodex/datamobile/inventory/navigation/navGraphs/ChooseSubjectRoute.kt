package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable

/** Choosing a subject (from a document or a book): the entry's arguments are read by the graph's lambda. */
@Composable
fun ChooseSubjectRoute() {
    ChooseSubjectDestination(booksRouteEntry())
}
