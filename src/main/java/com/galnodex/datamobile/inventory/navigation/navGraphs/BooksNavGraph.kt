package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

/**
 * All destinations are flat siblings in the enclosing graph. The nested AppDestinations objects
 * only shape route names and do not create nested graphs or back stacks. Each route string must be
 * distinct.
 */
fun NavGraphBuilder.booksGraph() {
    // Routes are registered without arguments, so the screens receive no navigation arguments
    // here.
    composable(route = AppDestinations.Main.Books.route) {   BooksRoute() }
    composable(route = AppDestinations.Main.Books.Owners.route) { OwnersRoute() }
    composable(route = AppDestinations.Main.Books.Owners.OwnerFilters.route) { OwnerFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Owners.OwnerFilters.EditOwnerFilter.route) { EditOwnerFilterRoute() }

    composable(route = AppDestinations.Main.Books.Places.route) {   PlacesRoute() }
    composable(route = AppDestinations.Main.Books.Places.PlaceFilters.route) { PlaceFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Places.PlaceFilters.EditPlaceFilter.route) { EditPlaceFilterRoute() }

    composable(route = AppDestinations.Main.Books.Warehouses.route) { WarehousesRoute() }
    composable(route = AppDestinations.Main.Books.Organizations.route) { OrganizationsRoute() }

    composable(route = AppDestinations.Main.Books.Subjects.route) { SubjectsRoute() }
    composable(route = AppDestinations.Main.Books.Articles.route) { ArticlesRoute() }

    composable(route = AppDestinations.Main.Books.Subjects.SubjectFilters.route) {    SubjectFiltersRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectFilters.EditSubjectFilter.route) {  EditSubjectFilterRoute() }

    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.route) {   SubjectCardRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.route) { SubjectBarcodesRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectBarcodes.SubjectBarcodeDetails.route) { SubjectBarcodeDetailsRoute() }
    composable(route = AppDestinations.Main.Books.Subjects.SubjectCard.SubjectRfids.route) { SubjectRfidsRoute() }

    // ChooseSubject sits under Main rather than Books, yet it is registered only here, so it is
    // reachable only where booksGraph is added.
    composable(route = AppDestinations.Main.ChooseSubject.route) { ChooseSubjectRoute() }

    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.route) { ArticleCardRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.route) { ArticleBarcodesRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails.route) { ArticleBarcodeDetailsRoute() }
    composable(route = AppDestinations.Main.Books.Articles.ArticleCard.ArticleRfids.route) { ArticleRfidsRoute() }

    // Like ChooseSubject, ChooseArticle lives under Main but depends on this graph being
    // installed.
    composable(route = AppDestinations.Main.ChooseArticle.route) { ChooseArticleRoute() }
}
