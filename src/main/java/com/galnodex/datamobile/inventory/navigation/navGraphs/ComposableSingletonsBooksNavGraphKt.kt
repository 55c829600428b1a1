package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_2 as booksLambda2
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_3 as booksLambda3
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_4 as booksLambda4
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_5 as booksLambda5
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_6 as booksLambda6
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_7 as booksLambda7
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_8 as booksLambda8
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_20 as booksLambda20
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_21 as booksLambda21
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_22 as booksLambda22
import com.galnodex.datamobile.inventory.navigation.navGraphs.lambda_23 as booksLambda23
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreen

/**
 * The books destinations' contents, one lambda each.
 */
internal object ComposableSingletonsBooksNavGraphKt {
  /**
   * Each field is built once when this object initialises, and the same instance is reused on
   * every composition.
   */
  internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda1(it) }

  /**
   * Field numbers do not follow the suffixes of the contents they call (lambda_2 calls
   * BooksNavGraphLambda12, lambda_10 calls lambda_2). Match each field by the content it names,
   * not by its position.
   */
  internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda12(it) }

  internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda17(it) }

  internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda18(it) }

  internal val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda19(it) }

  internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda20(it) }

  internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda21(it) }

  internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda22(it) }

  internal val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda23(it) }

  internal val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda2(it) }

  internal val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda3(it) }

  internal val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda4(it) }

  internal val lambda_13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda5(it) }

  internal val lambda_14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda6(it) }

  internal val lambda_15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda7(it) }

  internal val lambda_16: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { booksLambda8(it) }

  /**
   * This entry's body is written inline, unlike the others, which delegate to a separate instance.
   */
  internal val lambda_17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry: NavBackStackEntry ->
          val arguments = backStackEntry.arguments
          // The `!!` throws NullPointerException if the entry has no arguments or no "subject_id"
          // string. Any route to this destination must always supply that argument.
          val subjectId = arguments?.getString("subject_id")!!
          // Only the subject id comes from the route; the view model is the screen's default.
          SubjectRfidsScreen(subjectId)
        }

  internal val lambda_18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda10(it) }

  internal val lambda_19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda11(it) }

  internal val lambda_20: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda13(it) }

  internal val lambda_21: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda14(it) }

  internal val lambda_22: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda15(it) }

  internal val lambda_23: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { BooksNavGraphLambda16(it) }
}
