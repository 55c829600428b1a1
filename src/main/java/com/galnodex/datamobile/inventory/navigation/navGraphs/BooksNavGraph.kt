/*
 * Adds the books section's screens to a navigation graph, binding each route string from
 * AppDestinations to the composable shown when the host's NavController reaches that route. The
 * nested destination objects mirror a drill-down from lists to filters, cards, barcodes and RFID
 * tags, but all screens are registered flat in this one builder, with no nested graph.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

fun NavGraphBuilder.booksGraph() {
    // Routes carry no arguments: a screen reads them from the bundle it was navigated with.
    composable(route = AppDestinations.Main.Books.route) {   BooksRoute() }
    // Some destinations expose a route property and others a getRoute() function; either way the
    // returned string is what this screen is registered under, so a navigate call must use the
    // same one.
    composable(route = AppDestinations.Main.Books.Owners.getRoute()) { OwnersRoute() }
    composable(route = AppDestinations.Main.Books.Owners.OwnerFilters.getRoute()) { OwnerFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Owners.OwnerFilters.EditOwnerFilter.getRoute()) { EditOwnerFilterRoute() }

    composable(route = AppDestinations.Main.Books.Places.getRoute()) {   PlacesRoute() }
    composable(route = AppDestinations.Main.Books.Places.PlaceFilters.getRoute()) { PlaceFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Places.PlaceFilters.EditPlaceFilter.getRoute()) { EditPlaceFilterRoute() }

    composable(route = AppDestinations.Main.Books.Warehouses.getRoute()) { WarehousesRoute() }
    composable(route = AppDestinations.Main.Books.Organizations.getRoute()) { OrganizationsRoute() }

    composable(route = AppDestinations.Main.Books.Subjects.route) { SubjectsRoute() }
    composable(route = AppDestinations.Main.Books.Articles.route) { ArticlesRoute() }

    // Filters and their editor are registered after Subjects and Articles but still hang off the
    // Subjects object, one level below the list.
    composable(route = AppDestinations.Main.Books.Subjects.SubjectFilters.getRoute()) {    SubjectFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectFilters.EditSubjectFilter.getRoute()) {  EditSubjectFilterRoute() }

    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.getRoute()) {   SubjectCardRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.getRoute()) { SubjectBarcodesRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails.getRoute()) { SubjectBarcodeDetailsRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectRfids.getRoute()) { SubjectRfidsRoute() }

    // ChooseSubject sits under Main rather than Main.Books, yet it is registered in this graph
    // beside the book screens.
    composable(route = AppDestinations.Main.ChooseSubject.getRoute()) { ChooseSubjectRoute() }

    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.getRoute()) { ArticleCardRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.getRoute()) { ArticleBarcodesRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails.getRoute()) { ArticleBarcodeDetailsRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleRfids.getRoute()) { ArticleRfidsRoute() }

    // Unlike ChooseSubject, this picker is registered through its route property rather than
    // getRoute().
    composable(route = AppDestinations.Main.ChooseArticle.route) { ChooseArticleRoute() }
}
