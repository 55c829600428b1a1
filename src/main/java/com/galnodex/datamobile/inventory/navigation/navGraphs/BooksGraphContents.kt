/*
 * Holds one composable lambda per books destination, each typed with an AnimatedContentScope
 * receiver to match a NavHost destination's content. All but subjectRfids ignore the scope and
 * hand their back stack entry to a destination object or function that reads the arguments.
 * subjectRfids reads subject_id itself. Since the values share one type, a graph builder can pass
 * any of them as destination content.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreen

/**
 * The books destinations' contents, one lambda each.
 */
internal object BooksGraphContents {
  /**
   * Each lambda is a val, so it is built once when the object is first used and the same instance
   * is reused on every composition.
   */
  internal val booksTab: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksTabDestination(it) }

  internal val owners: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { OwnersDestination(it) }

  internal val ownerFilters: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { OwnerFiltersDestination(it) }

  internal val editOwnerFilter: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { EditOwnerFilterDestination(it) }

  internal val places: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { PlacesDestination(it) }

  internal val placeFilters: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { placeFiltersDestination(it) }

  internal val editPlaceFilter: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { editPlaceFilterDestination(it) }

  internal val warehouses: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { warehousesDestination(it) }

  internal val organizations: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { organizationsDestination(it) }

  internal val subjects: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { subjectsDestination(it) }

  /**
   * articlesDestination is a top-level lambda value, while ArticleCardDestination and others are
   * objects with an invoke operator. The call is written the same way for both.
   */
  internal val articles: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { articlesDestination(it) }

  internal val subjectFilters: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { subjectFiltersDestination(it) }

  internal val editSubjectFilter: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { editSubjectFilterDestination(it) }

  internal val subjectCard: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { subjectCardDestination(it) }

  internal val subjectBarcodes: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { subjectBarcodesDestination(it) }

  internal val subjectBarcodeDetails: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { subjectBarcodeDetailsDestination(it) }

  /**
   * Unlike the other entries, this one reads its argument inline, and a missing subject_id throws
   * at the !!.
   */
  internal val subjectRfids: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry: NavBackStackEntry ->
          val arguments = backStackEntry.arguments
          val subjectId = arguments?.getString("subject_id")!!
          // Only the subject id comes from the route; the view model is the screen's default.
          SubjectRfidsScreen(subjectId)
        }

  internal val chooseSubject: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ChooseSubjectDestination(it) }

  /**
   * The next four targets read article_id from the entry, and barcode details also reads
   * barcode_value and operation_type. Any missing string argument throws there, not here.
   */
  internal val articleCard: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ArticleCardDestination(it) }

  internal val articleBarcodes: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ArticleBarcodesDestination(it) }

  internal val articleBarcodeDetails: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ArticleBarcodeDetailsDestination(it) }

  internal val articleRfids: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ArticleRfidsDestination(it) }

  internal val chooseArticle: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { ChooseArticleDestination(it) }
}
