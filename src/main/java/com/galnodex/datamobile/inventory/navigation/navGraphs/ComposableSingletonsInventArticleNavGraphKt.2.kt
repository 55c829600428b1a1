package com.galnodex.datamobile.inventory.navigation.navGraphs

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreen
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreen

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$InventArticleNavGraphKt` {
  internal var lambda_1: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    973826717,
    false
  ) @Composable { it: NavBackStackEntry ->

  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal var lambda_2: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    853403924,
    false
  ) @Composable { it: NavBackStackEntry ->

  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal var lambda_3: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -594602923,
    false
  ) @Composable { it: NavBackStackEntry ->
      val articleId = it.arguments?.getString("article_id")
      // Both "article_id" and "scan_info" must be present. If either is missing, this destination
      // composes nothing instead of failing.
      if (articleId != null) {
        val scanInfo = it.arguments?.getParcelable<InventArticleScanInfo>("scan_info")
        if (scanInfo != null) {
          InventArticleLogConfirmScreen(
          artId = articleId,
          scanInfo = scanInfo
          )
      }
    }
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal var lambda_4: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -2042609770,
    false
  ) @Composable { it: NavBackStackEntry ->
      val list = it.arguments?.getParcelableArrayList<InventArticleScanInfo>("list")?.toList()
      // A missing "list" or "scan_info" leaves the destination blank. An empty list is still
      // passed through to the screen.
      if (list != null) {
        val scanInfo = it.arguments?.getParcelable<InventArticleScanInfo>("scan_info")
        if (scanInfo != null) {
          InventArticleLogListConfirmScreen(
          list = list,
          scanInfo = scanInfo
          )
      }
    }
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * Reads no arguments from the entry.
   */
  internal var lambda_5: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    804350679,
    false
  ) @Composable { it: NavBackStackEntry ->
      ChooseArticleScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * Missing arguments throw here, unlike the other routes: "image_file_list" and "art_id_list" use
   * !!, and a null bundle fails requireNotNull.
   */
  internal var lambda_6: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(
    -643656168,
    false
  ) @Composable { it: NavBackStackEntry ->
    val photoList = it.arguments?.getParcelableArrayList<Parcelable>("image_file_list")!!

    requireNotNull(it.arguments).apply {
    val artIdKeyList = getString("art_id_list")!!

    requireNotNull(it.arguments).apply {
    // Without "selected_page" the pager opens at index 0.
    val selectedPage = getInt("selected_page", 0)

    // unchecked: the bundle holds the pager's own image file items
    MediaPagerScreen(
    artIdKeyList = artIdKeyList,
    photoList = photoList as List<Nothing>,
    selectedPage = selectedPage
    )
      }
    }
  } as Function3<NavBackStackEntry, Composer, Int, Unit>
}
