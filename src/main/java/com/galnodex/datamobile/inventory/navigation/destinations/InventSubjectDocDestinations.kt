/*
 * Defines the route strings of the subject inventory document graph and builds the navigation data
 * for its two confirmation screens. Doc with its Details and Header screens are plain paths under
 * "invent_subject_doc/doc" that navigate with an empty bundle. LogConfirm and LogListConfirm hide
 * their path behind getPath and getRoute, which return the same string because buildPath leaves it
 * unchanged. Their data() functions put the subject id or the RFID list together with the scan
 * info into the bundle, under keys the receiving screen must read back unchanged.
 */
package com.galnodex.datamobile.inventory.navigation.destinations

import android.os.Bundle
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.navigation.AppNavigationRoute
import com.galnodex.datamobile.inventory.navigation.NavigationData
import com.galnodex.datamobile.inventory.navigation.NavigationData.Companion.buildPath
import com.galnodex.datamobile.inventory.navigation.NavigationRoute

/**
 * Routes inside an open subject inventory document (its own navigation graph,
 * [com.galnodex.datamobile.inventory.navigation.navGraphs.InventSubjectDocNavGraph]). Choosing a
 * subject and the media pager use the app routes [AppDestinations.Main.ChooseSubject] and
 * [AppDestinations.MediaPager].
 */
object InventSubjectDocDestinations {
    /**
     * Prefix of every route below; for example LogConfirm resolves to
     * "invent_subject_doc/log_confirm".
     */
    const val route = "invent_subject_doc"

    object Doc : AppNavigationRoute("${InventSubjectDocDestinations.route}/doc") {
        /** The document lines, the graph's first screen. */
        object Details : AppNavigationRoute("${Doc.route}/details")

        object Header : AppNavigationRoute("${Doc.route}/header")
    }

    /** Confirmation of one scanned subject before it is written to the document. */
    object LogConfirm : NavigationRoute() {
        /**
         * The graph must register the screen under this same string, as NavigationHandler looks
         * the node up by it and ignores an unknown route.
         */
        private val path: String = "${InventSubjectDocDestinations.route}/log_confirm"
        private val route: String = buildPath(path)

        /**
         * Keys shared with the screen that reads the bundle; both sides must use the same values.
         */
        const val SUBJECT_ID_ARG = "subject_id"
        const val SCAN_INFO_ARG = "scan_info"

        override fun getPath() = path
        override fun getRoute() = route

        fun data(subjectId: String, scanInfo: InventSubjectScanInfo): NavigationData {
            return object : NavigationData() {
                override val destination = buildPath(LogConfirm.getPath())
                override var bundle: Bundle = Bundle().apply {
                    putString(SUBJECT_ID_ARG, subjectId)
                    putParcelable(SCAN_INFO_ARG, scanInfo)
                }
            }
        }
    }

    /** Confirmation of the subjects found by one RFID read. */
    object LogListConfirm : NavigationRoute() {
        private val path: String = "${InventSubjectDocDestinations.route}/log_list_confirm"
        private val route: String = buildPath(path)

        const val LIST_ARG = "list"
        const val SCAN_INFO_ARG = "scan_info"

        override fun getPath() = path
        override fun getRoute() = route

        /**
         * The subject ids arrive as parcelables, so RfidValueWithSubjectId must stay Parcelable
         * for putParcelableArrayList to accept it.
         */
        fun data(list: List<RfidValueWithSubjectId>, scanInfo: InventSubjectScanInfo): NavigationData {
            return object : NavigationData() {
                override val destination = buildPath(LogListConfirm.getPath())
                override var bundle: Bundle = Bundle().apply {
                    // The list is copied into an ArrayList because the bundle call needs one; an
                    // empty list is passed as an empty list.
                    putParcelableArrayList(LIST_ARG, ArrayList(list))
                    putParcelable(SCAN_INFO_ARG, scanInfo)
                }
            }
        }
    }
}
