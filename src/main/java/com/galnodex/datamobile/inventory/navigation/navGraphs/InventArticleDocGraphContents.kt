/*
 * Maps each destination inside an open article inventory document to its screen, each as a
 * composable lambda with an AnimatedContentScope receiver, the form Navigation Compose's
 * composable() takes for content. Arguments come from the back stack entry's bundle. The two
 * confirm destinations compose nothing when a required value is missing. The media pager throws
 * when its image list or article key is missing. Only the details destination passes saved state,
 * through a remembered holder.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreen
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreen
import com.galnodex.datamobile.inventory.ui.presentation.mediaPager.MediaPagerScreen

/**
 * Destinations inside an open article inventory document.
 */
internal object InventArticleDocGraphContents {
  internal val details: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      { backStackEntry: NavBackStackEntry ->
          // Keeps one state holder for the entry's saved state across recompositions. It is
          // created on the first pass only; later recompositions reuse it and keep the first
          // handle.
          val savedStateHandle = remember { mutableStateOf(backStackEntry.savedStateHandle) }
          // From the route the screen receives only the remembered saved-state holder.
          InventArticleDocDetailsScreen(savedStateHandleState = savedStateHandle)
        }

  /**
   * The entry is ignored; the header screen gets no arguments.
   */
  internal val header: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    InventArticleDocHeaderScreen()
  }

  /**
   * Needs both "article_id" and "scan_info"; if either one, or the whole bundle, is missing,
   * nothing is composed and the destination stays blank.
   */
  internal val logConfirm: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      val articleId = it.arguments?.getString("article_id")
      if (articleId != null) {
        // Read only after the article id is known to be present, so a missing id skips this lookup
        // entirely.
        val scanInfo = it.arguments?.getParcelable<InventArticleScanInfo>("scan_info")
        if (scanInfo != null) {
          // Reached only when both values are non-null.
          InventArticleLogConfirmScreen(
          artId = articleId,
          scanInfo = scanInfo
          )
      }
    }
  }

  /**
   * toList() copies the parcelable ArrayList into a read-only List; an empty list still passes the
   * null check and reaches the screen.
   */
  internal val logListConfirm: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      val list = it.arguments?.getParcelableArrayList<RfidValueWithArticleId>("list")?.toList()
      if (list != null) {
        // Like logConfirm, a missing scan info leaves the destination empty instead of throwing.
        val scanInfo = it.arguments?.getParcelable<InventArticleScanInfo>("scan_info")
        if (scanInfo != null) {
          InventArticleLogListConfirmScreen(
          list = list,
          scanInfo = scanInfo
          )
      }
    }
  }

  /**
   * No arguments or saved state are read for the article chooser.
   */
  internal val chooseArticle: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      ChooseArticleScreen()
  }

  /**
   * The image list is read first; with no bundle or no "image_file_list" key, the !! throws before
   * anything else runs.
   */
  internal val mediaPager: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val photoList = it.arguments?.getParcelableArrayList<ImageData>("image_file_list")!!

    requireNotNull(it.arguments).apply {
    // Inside apply, getString runs on the bundle; "art_id_list" is required, and the !! throws
    // when it is absent.
    val artIdKeyList = getString("art_id_list")!!

    requireNotNull(it.arguments).apply {
    // getInt returns the default 0 when "selected_page" is absent, so the pager then opens on the
    // first page.
    val selectedPage = getInt("selected_page", 0)

    // Composed inside both apply blocks, so `it` here is still the back stack entry, while the
    // bundle is `this`.
    MediaPagerScreen(
    artId = artIdKeyList,
    mediaList = photoList,
    selectedPage = selectedPage
    )
      }
    }
  }
}
