/*
 * Defines every navigation destination of the app as a tree of singleton objects, where each
 * child's route string is its parent's route plus one segment, starting from "app". Destinations
 * without arguments pass their string to AppNavigationRoute. Destinations with arguments extend
 * NavigationRoute, keep a private path, derive a private route from it with buildPath, and expose
 * a data factory. Each data call returns a fresh NavigationData whose destination is buildPath of
 * the same path and whose Bundle holds the arguments under that object's key constants, so the
 * screen reading them must use the same constants.
 */
package com.galnodex.datamobile.inventory.navigation.destinations

import android.os.Bundle
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.navigation.AppNavigationRoute
import com.galnodex.datamobile.inventory.navigation.NavigationData
import com.galnodex.datamobile.inventory.navigation.NavigationData.Companion.buildPath
import com.galnodex.datamobile.inventory.navigation.NavigationRoute

/**
 * Root of the tree. Its const route is the first segment of every string below; for example SignIn
 * resolves to "app/sign_in" and MediaPager's path to "app/media".
 */
object AppDestinations {
    const val route = "app"

    /**
     * The supertype constructor argument is resolved outside the object, so the bare route here is
     * AppDestinations.route, giving "app/sign_in".
     */
    object SignIn : AppNavigationRoute("${route}/sign_in")

    /** Opened without arguments, the settings screen shows the main category. */
    object Settings : AppNavigationRoute("${route}/settings") {
        /** A category of the settings tree other than the main one, by its id and title. */
        object Category : NavigationRoute() {
            /**
             * Settings.route is written out because the bare name inside Category would resolve to
             * Category's own private route declared on the next line.
             */
            private val path: String = "${Settings.route}/category"
            /**
             * Must stay after path: object properties initialize in declaration order, so route is
             * computed from a path that is already assigned.
             */
            private val route: String = buildPath(path)

            const val CATEGORY_ID_ARG = "category_id"
            const val CATEGORY_NAME_ARG = "category_name"

            override fun getPath() = path
            override fun getRoute() = route

            /**
             * Both values go into the bundle exactly as passed; an empty id or title is stored
             * unchanged.
             */
            fun data(categoryId: String, categoryName: String): NavigationData {
                return object : NavigationData() {
                    /**
                     * Recomputed from getPath() on every call rather than read from the cached
                     * private route, so it always follows what getPath returns.
                     */
                    override val destination = buildPath(Category.getPath())
                    /**
                     * A new Bundle is created per call, so two NavigationData objects returned by
                     * this factory never share argument storage.
                     */
                    override var bundle: Bundle = Bundle().apply {
                        putString(CATEGORY_ID_ARG, categoryId)
                        putString(CATEGORY_NAME_ARG, categoryName)
                    }
                }
            }
        }

        /**
         * Settings subpages without arguments, each one segment below Settings.route.
         */
        object Db : AppNavigationRoute("${Settings.route}/db")

        object Exchange : AppNavigationRoute("${Settings.route}/exchange")

        /**
         * A different object from Main.Operations.Scanner; the two differ only by prefix, so
         * references must be qualified to reach the intended one.
         */
        object Scanner : AppNavigationRoute("${Settings.route}/scanner")
    }

    object Main : AppNavigationRoute("${route}/main") {
        /**
         * Operations is itself a destination and also the prefix for the scanner, RFID search and
         * printing screens below it.
         */
        object Operations : AppNavigationRoute("${Main.route}/operations") {
            object Scanner : AppNavigationRoute("${Operations.route}/scanner")
            
            object SearchRfid : AppNavigationRoute("${Operations.route}/search_rfid")

            object Printing : NavigationRoute() {
                /**
                 * Operations.route is qualified because the bare name would resolve to Printing's
                 * private route declared next.
                 */
                private val path: String = "${Operations.route}/printing"
                private val route: String = buildPath(path)

                const val SUBJECT_ID_ARG = "subject_id"
                const val ARTICLE_ID_ARG = "article_id"
                const val BARCODE_VALUE_ARG = "barcode_value"
                const val QUANTITY_ARG = "quantity"


                override fun getPath() = path
                override fun getRoute() = route

                /**
                 * Every parameter defaults to null so a caller passes only what it knows, for
                 * example only a barcode.
                 */
                fun data(
                    subjectId: String? = null,
                    articleId: String? = null,
                    barcode: String? = null,
                    quantity: Int? = null,
                ): NavigationData {
                    return object : NavigationData() {
                        override val destination = buildPath(Printing.getPath())
                        override var bundle: Bundle = Bundle().apply {
                            // putString with null still stores the key, mapped to null, so the
                            // reading screen sees the key present for an omitted subject or
                            // article id.
                            putString(SUBJECT_ID_ARG, subjectId)
                            putString(ARTICLE_ID_ARG, articleId)
                            putString(BARCODE_VALUE_ARG, barcode)
                            // quantity falls back to 1 when omitted: data(barcode = "123") stores
                            // subject_id null, article_id null, barcode_value "123" and quantity
                            // 1. Any passed Int, including 0 or a negative, is stored unchanged.
                            putInt(QUANTITY_ARG, quantity ?: 1)
                        }
                    }
                }

            }
        }

        object ChooseArticle : AppNavigationRoute("${Main.route}/choose_article")

        /**
         * Takes one optional argument, so it extends NavigationRoute with its own path and route
         * instead of AppNavigationRoute.
         */
        object ChooseSubject : NavigationRoute() {
            private val path = "${Main.route}/choose_subject"
            private val route = buildPath(path)

            const val DOC_ID_ARG = "doc_id"

            override fun getPath() = path
            override fun getRoute() = route

            /**
             * docId may be null; the key is written either way, holding null when no document is
             * given.
             */
            fun data(docId: String?): NavigationData {
                return object : NavigationData() {
                    override val destination = buildPath(ChooseSubject.getPath())
                    override var bundle: Bundle = Bundle().apply {
                        putString(DOC_ID_ARG, docId)
                    }
                }
            }
        }

        object Processes : AppNavigationRoute("${Main.route}/processes")

        object InventArticleDoc : AppNavigationRoute("${Main.route}/invent_article_doc") {
            /**
             * Create hangs one segment below InventArticleDoc.route, so the creation screen's
             * string starts with the document screen's string.
             */
            object Create : AppNavigationRoute("${InventArticleDoc.route}/create")
        }

        object InventSubjectDoc : AppNavigationRoute("${Main.route}/invent_subject_doc") {
            /**
             * Same pattern as InventArticleDoc.Create, one segment below InventSubjectDoc.route.
             */
            object Create : AppNavigationRoute("${InventSubjectDoc.route}/create")
        }

        object Others : AppNavigationRoute("${Main.route}/others") {
            object Load : AppNavigationRoute("${Others.route}/load")

            /**
             * The prefix comes from Others.path, whereas its sibling Load uses Others.route;
             * whatever AppNavigationRoute exposes as path is what this string starts with.
             */
            object License : AppNavigationRoute("${Others.path}/license")
        }


        object Books : AppNavigationRoute("${Main.route}/books") {

            object Subjects : AppNavigationRoute("${Books.route}/subjects") {

                object SubjectCard : NavigationRoute() {
                    /**
                     * Subjects.route is the parent AppNavigationRoute's value, so the card is one
                     * segment below the subjects list.
                     */
                    private val path: String = "${Subjects.route}/card"
                    private val route: String = buildPath(path)

                    const val SUBJECT_ID_ARG = "subject_id"

                    override fun getPath() = path
                    override fun getRoute() = route

                    /**
                     * Each call produces a new NavigationData holding only the subject id under
                     * SUBJECT_ID_ARG.
                     */
                    fun data(subjectId: String): NavigationData {
                        return object : NavigationData() {
                            override val destination = buildPath(SubjectCard.getPath())
                            override var bundle: Bundle = Bundle().apply {
                                putString(SUBJECT_ID_ARG, subjectId)
                            }
                        }
                    }

                    object SubjectBarcodes : NavigationRoute() {
                        /**
                         * The prefix is SubjectCard's private route, that is, buildPath applied to
                         * the card's path rather than the raw path. Whatever buildPath adds to the
                         * parent therefore becomes part of this path. Nested objects may read the
                         * parent's private members.
                         */
                        private val path: String = "${SubjectCard.route}/barcodes"
                        private val route: String = buildPath(path)

                        /**
                         * Holds the same string as SubjectCard.SUBJECT_ID_ARG but is declared
                         * separately, so each screen reads its argument through its own object's
                         * constant.
                         */
                        const val SUBJECT_ID_ARG = "subject_id"


                        override fun getPath() = path
                        override fun getRoute() = route

                        fun data(subjectId: String): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(SubjectBarcodes.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putString(SUBJECT_ID_ARG, subjectId)
                                }
                            }
                        }

                        object SubjectBarcodeDetails : NavigationRoute() {
                            /**
                             * Built from SubjectBarcodes' private route, so this path extends the
                             * already built barcodes route in the same way the barcodes path
                             * extends the card route.
                             */
                            private val path: String = "${SubjectBarcodes.route}/details"
                            private val route: String = buildPath(path)

                            const val BARCODE_VALUE_ARG = "barcode_value"
                            const val OPERATION_TYPE_ARG = "operation_type"
                            const val SUBJECT_ID_ARG = "subject_id"

                            override fun getPath() = path
                            override fun getRoute() = route

                            /**
                             * operationTypeValue is a plain Int stored with putInt as passed. The
                             * three keys are all always present, since none of the parameters is
                             * nullable.
                             */
                            fun data(subjectId: String, barcode: String, operationTypeValue: Int): NavigationData {
                                return object : NavigationData() {
                                    override val destination = buildPath(SubjectBarcodeDetails.getPath())
                                    override var bundle: Bundle = Bundle().apply {
                                        putString(SUBJECT_ID_ARG, subjectId)
                                        putString(BARCODE_VALUE_ARG, barcode)
                                        putInt(OPERATION_TYPE_ARG, operationTypeValue)
                                    }
                                }
                            }

                        }
                    }

                    object SubjectRfids : NavigationRoute() {
                        /**
                         * A sibling of SubjectBarcodes: both extend SubjectCard's built route,
                         * with "/rfids" and "/barcodes" respectively.
                         */
                        private val path: String = "${SubjectCard.route}/rfids"
                        private val route: String = buildPath(path)

                        const val SUBJECT_ID_ARG = "subject_id"


                        override fun getPath() = path
                        override fun getRoute() = route

                        fun data(subjectId: String): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(SubjectRfids.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putString(SUBJECT_ID_ARG, subjectId)
                                }
                            }
                        }
                    }
                }

                object SubjectFilters : NavigationRoute() {
                    /**
                     * Although declared inside Subjects, this path is built from
                     * ChooseSubject.getRoute(), so it sits below the choose-subject route and not
                     * below Subjects.route. Reading ChooseSubject here initializes that object
                     * first.
                     */
                    private val path: String = "${ChooseSubject.getRoute()}/filters"
                    private val route: String = buildPath(path)

                    const val FILTERS_ARG = "filters"

                    override fun getPath() = path
                    override fun getRoute() = route

                    /**
                     * The list is copied into a new ArrayList because putParcelableArrayList takes
                     * an ArrayList, which also requires SubjectFilterItem to be Parcelable. An
                     * empty list is stored as an empty list, not skipped.
                     */
                    fun data(filters: List<SubjectFilterItem>): NavigationData {
                        return object : NavigationData() {
                            override val destination = buildPath(SubjectFilters.getPath())
                            override var bundle: Bundle = Bundle().apply {
                                putParcelableArrayList(FILTERS_ARG, ArrayList(filters))
                            }
                        }
                    }

                    object EditSubjectFilter : NavigationRoute() {
                        /**
                         * Extends SubjectFilters' built route, so the edit screen's string begins
                         * with the filter list's string.
                         */
                        private val path: String = "${SubjectFilters.route}/edit_subject_filter"
                        private val route: String = buildPath(path)

                        const val FILTER_ARG = "filter"

                        override fun getPath() = path
                        override fun getRoute() = route

                        fun data(filter: SubjectFilterItem): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(EditSubjectFilter.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    // A single filter item is stored with putParcelable under
                                    // FILTER_ARG, distinct from the list key FILTERS_ARG used one
                                    // level up.
                                    putParcelable(FILTER_ARG, filter)
                                }
                            }
                        }

                    }
                }
            }

            /**
             * Mirrors the Subjects branch: card, barcodes, barcode details and RFIDs, each keyed
             * by an article id instead of a subject id.
             */
            object Articles : AppNavigationRoute("${Books.route}/articles") {
                object ArticleCard : NavigationRoute() {
                    private val path: String = "${Articles.route}/card"
                    private val route: String = buildPath(path)

                    const val ARTICLE_ID_ARG = "article_id"

                    override fun getPath() = path
                    override fun getRoute() = route

                    fun data(articleId: String): NavigationData {
                        return object : NavigationData() {
                            override val destination = buildPath(ArticleCard.getPath())
                            override var bundle: Bundle = Bundle().apply {
                                putString(ARTICLE_ID_ARG, articleId)
                            }
                        }
                    }

                    object ArticleBarcodes : NavigationRoute() {
                        /**
                         * As with subjects, the prefix is ArticleCard's private built route rather
                         * than its path.
                         */
                        private val path: String = "${ArticleCard.route}/barcodes"
                        private val route: String = buildPath(path)

                        const val ARTICLE_ID_ARG = "article_id"

                        override fun getPath() = path
                        override fun getRoute() = route

                        fun data(articleId: String): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(ArticleBarcodes.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putString(ARTICLE_ID_ARG, articleId)
                                }
                            }
                        }

                        object ArticleBarcodeDetails : NavigationRoute() {
                            private val path: String = "${ArticleBarcodes.route}/details"
                            private val route: String = buildPath(path)

                            const val BARCODE_VALUE_ARG = "barcode_value"
                            const val OPERATION_TYPE_ARG = "operation_type"
                            const val ARTICLE_ID_ARG = "article_id"

                            override fun getPath() = path
                            override fun getRoute() = route

                            /**
                             * Same shape as SubjectBarcodeDetails.data, with ARTICLE_ID_ARG in
                             * place of SUBJECT_ID_ARG; all three values are always written.
                             */
                            fun data(articleId: String, barcode: String, operationTypeValue: Int): NavigationData {
                                return object : NavigationData() {
                                    override val destination = buildPath(ArticleBarcodeDetails.getPath())
                                    override var bundle: Bundle = Bundle().apply {
                                        putString(ARTICLE_ID_ARG, articleId)
                                        putString(BARCODE_VALUE_ARG, barcode)
                                        putInt(OPERATION_TYPE_ARG, operationTypeValue)
                                    }
                                }
                            }

                        }
                    }

                    object ArticleRfids : NavigationRoute() {
                        /**
                         * A sibling of ArticleBarcodes, also prefixed by ArticleCard's built
                         * route.
                         */
                        private val path: String = "${ArticleCard.route}/rfids"
                        private val route: String = buildPath(path)

                        const val ARTICLE_ID_ARG = "article_id"

                        override fun getPath() = path
                        override fun getRoute() = route

                        fun data(articleId: String): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(ArticleRfids.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putString(ARTICLE_ID_ARG, articleId)
                                }
                            }
                        }
                    }
                }
            }

            object Warehouses : NavigationRoute() {
                private val path: String = "${Books.route}/warehouses"
                private val route: String = buildPath(path)

                /**
                 * The key constant here is named IS_SELECT_MODE, while Owners and Places name
                 * theirs IS_SELECT_MODE_ARG; all three hold the same string "is_select_mode".
                 */
                const val IS_SELECT_MODE = "is_select_mode"

                override fun getPath() = path
                override fun getRoute() = route

                /**
                 * The boolean is always written, so the screen always finds the key, whether
                 * selection mode is on or off.
                 */
                fun data(isSelectMode: Boolean): NavigationData {
                    return object : NavigationData() {
                        override val destination = buildPath(Warehouses.getPath())
                        override var bundle: Bundle = Bundle().apply {
                            putBoolean(IS_SELECT_MODE, isSelectMode)
                        }
                    }
                }
            }

            object Organizations : NavigationRoute() {
                private val path: String = "${Books.route}/organizations"
                private val route: String = buildPath(path)

                const val IS_SELECT_MODE = "is_select_mode"

                override fun getPath() = path
                override fun getRoute() = route

                /**
                 * Same single boolean argument as Warehouses.data, under Organizations' own key
                 * constant.
                 */
                fun data(isSelectMode: Boolean): NavigationData {
                    return object : NavigationData() {
                        override val destination = buildPath(Organizations.getPath())
                        override var bundle: Bundle = Bundle().apply {
                            putBoolean(IS_SELECT_MODE, isSelectMode)
                        }
                    }
                }
            }

            object Owners : NavigationRoute() {
                private val path: String = "${Books.route}/owners"
                private val route: String = buildPath(path)

                const val IS_SELECT_MODE_ARG = "is_select_mode"
                const val ORGANIZATION_ID_ARG = "organization_id"

                override fun getPath() = path
                override fun getRoute() = route

                /**
                 * organizationId defaults to null, in which case the key is still stored, mapped
                 * to null, next to the always-present select-mode flag.
                 */
                fun data(isSelectMode: Boolean, organizationId: String? = null): NavigationData {
                    return object : NavigationData() {
                        override val destination = buildPath(Owners.getPath())
                        override var bundle: Bundle = Bundle().apply {
                            putBoolean(IS_SELECT_MODE_ARG, isSelectMode)
                            putString(ORGANIZATION_ID_ARG, organizationId)
                        }
                    }
                }

                object OwnerFilters : NavigationRoute() {
                    /**
                     * Extends Owners' built route, and EditOwnerFilter in turn extends this built
                     * route, giving three nested levels.
                     */
                    private val path: String = "${Owners.route}/filters"
                    private val route: String = buildPath(path)

                    const val FILTERS_ARG = "filters"

                    override fun getPath() = path
                    override fun getRoute() = route

                    /**
                     * Copied into an ArrayList for putParcelableArrayList, which requires
                     * OwnerFilterItem to be Parcelable.
                     */
                    fun data(filters: List<OwnerFilterItem>): NavigationData {
                        return object : NavigationData() {
                            override val destination = buildPath(OwnerFilters.getPath())
                            override var bundle: Bundle = Bundle().apply {
                                putParcelableArrayList(FILTERS_ARG, ArrayList(filters))
                            }
                        }
                    }

                    object EditOwnerFilter : NavigationRoute() {
                        private val path: String = "${OwnerFilters.route}/edit_owner_filter"
                        private val route: String = buildPath(path)

                        const val FILTER_ARG = "filter"

                        override fun getPath() = path
                        override fun getRoute() = route

                        /**
                         * Stores one owner filter under FILTER_ARG for editing; the item is passed
                         * as it is, with no copy made here.
                         */
                        fun data(filter: OwnerFilterItem): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(EditOwnerFilter.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putParcelable(FILTER_ARG, filter)
                                }
                            }
                        }

                    }
                }
            }

            object Places : NavigationRoute() {
                private val path: String = "${Books.route}/places"
                private val route: String = buildPath(path)

                const val IS_SELECT_MODE_ARG = "is_select_mode"
                const val ORGANIZATION_ID_ARG = "organization_id"

                override fun getPath() = path
                override fun getRoute() = route

                /**
                 * Same arguments and defaults as Owners.data: select mode always written,
                 * organization id written as null when omitted.
                 */
                fun data(isSelectMode: Boolean, organizationId: String? = null): NavigationData {
                    return object : NavigationData() {
                        override val destination = buildPath(Places.getPath())
                        override var bundle: Bundle = Bundle().apply {
                            putBoolean(IS_SELECT_MODE_ARG, isSelectMode)
                            putString(ORGANIZATION_ID_ARG, organizationId)
                        }
                    }
                }

                object PlaceFilters : NavigationRoute() {
                    /**
                     * Follows the same filter-list then edit-filter nesting as Owners, built from
                     * Places' private route.
                     */
                    private val path: String = "${Places.route}/filters"
                    private val route: String = buildPath(path)

                    const val FILTERS_ARG = "filters"

                    override fun getPath() = path
                    override fun getRoute() = route

                    /**
                     * Copied into an ArrayList for putParcelableArrayList, which requires
                     * PlaceFilterItem to be Parcelable.
                     */
                    fun data(filters: List<PlaceFilterItem>): NavigationData {
                        return object : NavigationData() {
                            override val destination = buildPath(PlaceFilters.getPath())
                            override var bundle: Bundle = Bundle().apply {
                                putParcelableArrayList(FILTERS_ARG, ArrayList(filters))
                            }
                        }
                    }

                    object EditPlaceFilter : NavigationRoute() {
                        private val path: String = "${PlaceFilters.route}/edit_place_filter"
                        private val route: String = buildPath(path)

                        const val FILTER_ARG = "filter"

                        override fun getPath() = path
                        override fun getRoute() = route

                        /**
                         * Stores one place filter under FILTER_ARG, mirroring
                         * EditOwnerFilter.data.
                         */
                        fun data(filter: PlaceFilterItem): NavigationData {
                            return object : NavigationData() {
                                override val destination = buildPath(EditPlaceFilter.getPath())
                                override var bundle: Bundle = Bundle().apply {
                                    putParcelable(FILTER_ARG, filter)
                                }
                            }
                        }

                    }
                }
            }


        }
    }

    /**
     * A direct child of AppDestinations, outside the Main branch, so any screen can open it with
     * its own image list.
     */
    object MediaPager : NavigationRoute() {
        /**
         * AppDestinations.route is qualified because the bare name would resolve to MediaPager's
         * private route declared next; with the const "app", the path is "app/media".
         */
        private val path: String = "${AppDestinations.route}/media"
        private val route: String = buildPath(path)

        const val ART_ID_ARG = "art_id_list"
        const val IMAGE_WITH_FILE_LIST_ARG = "image_file_list"
        const val SELECTED_PAGE_ARG = "selected_page"

        override fun getPath() = path
        override fun getRoute() = route

        /**
         * Carries the id, the image list and the page to show. mediaList is copied into a new
         * ArrayList for putParcelableArrayList, which requires ImageData to be Parcelable. artId
         * and selectedPage are stored as passed.
         */
        fun data(
            artId: String,
            mediaList: List<ImageData>,
            selectedPage: Int
        ): NavigationData {
            return object : NavigationData() {
                override val destination = buildPath(MediaPager.getPath())
                override var bundle: Bundle = Bundle().apply {
                    putString(ART_ID_ARG, artId)
                    putParcelableArrayList(IMAGE_WITH_FILE_LIST_ARG, ArrayList(mediaList))
                    putInt(SELECTED_PAGE_ARG, selectedPage)
                }
            }
        }
    }

}
