/*
 * Defines the route strings of the article inventory document graph and builds the navigation data
 * for its two confirmation screens. Doc and its Details and Header screens are fixed paths reached
 * through AppNavigationRoute.data() with an empty bundle. LogConfirm and LogListConfirm keep their
 * path private and expose it through getPath and getRoute; since buildPath returns its argument
 * unchanged, both give the same string, and data() uses it as the destination. Arguments travel in
 * the bundle under the ARG keys, which the receiving screen must read with the same keys.
 */
package com.galnodex.datamobile.inventory.navigation.destinations

import android.os.Bundle
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.navigation.AppNavigationRoute
import com.galnodex.datamobile.inventory.navigation.NavigationData
import com.galnodex.datamobile.inventory.navigation.NavigationData.Companion.buildPath
import com.galnodex.datamobile.inventory.navigation.NavigationRoute

/**
 * Routes inside an open article inventory document (its own navigation graph,
 * [com.galnodex.datamobile.inventory.navigation.navGraphs.InventArticleDocNavGraph]). Choosing an
 * article and the media pager use the app routes [AppDestinations.Main.ChooseArticle] and
 * [AppDestinations.MediaPager].
 */
object InventArticleDocDestinations {
    /**
     * Prefix of every route below; for example Doc.Details resolves to
     * "invent_article_doc/doc/details".
     */
    const val route = "invent_article_doc"

    object Doc : AppNavigationRoute("${InventArticleDocDestinations.route}/doc") {
        /** The document lines, the graph's first screen. */
        object Details : AppNavigationRoute("${Doc.route}/details")

        object Header : AppNavigationRoute("${Doc.route}/header")
    }

    /** Confirmation of one scanned article before it is written to the document. */
    object LogConfirm : NavigationRoute() {
        /**
         * NavigationHandler finds the node by this exact string, so the graph must register the
         * screen under the same value.
         */
        private val path: String = "${InventArticleDocDestinations.route}/log_confirm"
        private val route: String = buildPath(path)

        /**
         * The confirm screen reads its arguments back with these keys, so renaming one here breaks
         * the read on the other side.
         */
        const val ARTICLE_ID_ARG = "article_id"
        const val SCAN_INFO_ARG = "scan_info"

        override fun getPath() = path
        override fun getRoute() = route

        /**
         * Each call builds a new NavigationData; the destination is the same string that getRoute
         * returns.
         */
        fun data(articleId: String, scanInfo: InventArticleScanInfo): NavigationData {
            return object : NavigationData() {
                override val destination = buildPath(LogConfirm.getPath())
                override var bundle: Bundle = Bundle().apply {
                    putString(ARTICLE_ID_ARG, articleId)
                    putParcelable(SCAN_INFO_ARG, scanInfo)
                }
            }
        }
    }

    /** Confirmation of the articles found by one RFID read. */
    object LogListConfirm : NavigationRoute() {
        private val path: String = "${InventArticleDocDestinations.route}/log_list_confirm"
        private val route: String = buildPath(path)

        const val LIST_ARG = "list"
        const val SCAN_INFO_ARG = "scan_info"

        override fun getPath() = path
        override fun getRoute() = route

        fun data(list: List<RfidValueWithArticleId>, scanInfo: InventArticleScanInfo): NavigationData {
            return object : NavigationData() {
                override val destination = buildPath(LogListConfirm.getPath())
                override var bundle: Bundle = Bundle().apply {
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one;
                    // an empty list still arrives as an empty list rather than a missing key.
                    putParcelableArrayList(LIST_ARG, ArrayList(list))
                    putParcelable(SCAN_INFO_ARG, scanInfo)
                }
            }
        }
    }
}
