package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreen

/**
 * The unchecked casts below turn each composable lambda instance into a plain three-argument
 * function type, which the compiler cannot verify.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$BooksNavGraphKt` {
  /**
   * Each field is built once when this object initialises, and the same instance is reused on
   * every composition.
   */
  internal val lambda_1: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1018616029,
      false,
      `ComposableSingletons$BooksNavGraphKt$1`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  /**
   * Field numbers do not follow the suffixes of the classes they reference (lambda_2 uses $12,
   * lambda_10 uses $2). Match each field by the instance it names, not by its position.
   */
  internal val lambda_2: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1330961068,
      false,
      `ComposableSingletons$BooksNavGraphKt$12`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_3: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1972047211,
      false,
      `ComposableSingletons$BooksNavGraphKt$17`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_4: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1681833942,
      false,
      `ComposableSingletons$BooksNavGraphKt$18`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_5: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1040747799,
      false,
      `ComposableSingletons$BooksNavGraphKt$19`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_6: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(399661656,
      false,
      `ComposableSingletons$BooksNavGraphKt$20`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_7: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-241424487,
      false,
      `ComposableSingletons$BooksNavGraphKt$21`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_8: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-882510630,
      false,
      `ComposableSingletons$BooksNavGraphKt$22`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_9: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1523596773,
      false,
      `ComposableSingletons$BooksNavGraphKt$23`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_10: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(2130284380,
      false,
      `ComposableSingletons$BooksNavGraphKt$2`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_11: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1581939418,
      false,
      `ComposableSingletons$BooksNavGraphKt$3`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_12: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(940853275,
      false,
      `ComposableSingletons$BooksNavGraphKt$4`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_13: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(299767132,
      false,
      `ComposableSingletons$BooksNavGraphKt$5`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_14: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-341319011,
      false,
      `ComposableSingletons$BooksNavGraphKt$6`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_15: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-982405154,
      false,
      `ComposableSingletons$BooksNavGraphKt$7`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_16: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1623491297,
      false,
      `ComposableSingletons$BooksNavGraphKt$8`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  /**
   * This entry's body is written inline, unlike the others, which delegate to a separate instance.
   */
  internal val lambda_17: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(2030389856,
      false,
      { backStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
          val arguments = backStackEntry.arguments
          // The `!!` throws NullPointerException if the entry has no arguments or no "subject_id"
          // string. Any route to this destination must always supply that argument.
          val subjectId = arguments?.getString("subject_id")!!
          // Only the subject id comes from the route. The second argument is always null here.
          SubjectRfidsScreen(subjectId, null, composer, 0, 2)
        }) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_18: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1389303713,
      false,
      `ComposableSingletons$BooksNavGraphKt$10`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_19: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(748217570,
      false,
      `ComposableSingletons$BooksNavGraphKt$11`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_20: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(107131427,
      false,
      `ComposableSingletons$BooksNavGraphKt$13`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_21: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1111861831,
      false,
      `ComposableSingletons$BooksNavGraphKt$14`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_22: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(-1752947974,
      false,
      `ComposableSingletons$BooksNavGraphKt$15`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit

  internal val lambda_23: (NavBackStackEntry, Composer, Int) -> Unit = composableLambdaInstance(1900933179,
      false,
      `ComposableSingletons$BooksNavGraphKt$16`.INSTANCE) as (NavBackStackEntry, Composer, Int) -> Unit
}
