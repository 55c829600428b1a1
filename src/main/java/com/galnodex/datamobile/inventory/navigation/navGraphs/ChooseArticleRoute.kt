package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable

/** Choosing an article; the destination takes no arguments. */
@Composable
fun ChooseArticleRoute() {
    ChooseArticleDestination(booksRouteEntry())
}
