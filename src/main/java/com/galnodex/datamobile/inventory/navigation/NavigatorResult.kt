/*
 * Defines the results one screen can hand back to another, with each variant packing its payload
 * into an Android Parcel so it can travel inside a Bundle. Every variant pairs a companion KEY
 * string with an instance key property, a static CREATOR that rebuilds the object, and a
 * writeToParcel that emits fields in exactly the order CREATOR reads them back. Single payloads
 * are written as strings or by delegating to the nested object's own writeToParcel, and lists as
 * an Int count followed by each element. The key is never written; it is set again from KEY when
 * the object is rebuilt.
 */
package com.galnodex.datamobile.inventory.navigation

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import kotlinx.parcelize.parcelableCreator

/**
 * Sealed class that defines all possible results that can be received from any screen/fragment.
 * Classes inheriting from it must be Parcelable for transmission between fragments via Bundle.
 */
sealed class NavigatorResult : Parcelable {
    /**
     * Each variant returns its own companion KEY here, and in the shown variants no two KEY values
     * are equal, so a receiver can tell results apart by this string alone.
     */
    abstract val key: String

    /**
     * Parcel layout is a single string holding docId.
     */
    data class CreateInventArticleDoc(val docId: String) : NavigatorResult() {

        companion object {
            /**
             * Being a compile-time constant, KEY can be used without an instance, for example to
             * register or match a listener before any result exists.
             */
            const val KEY = "create_article_doc"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<CreateInventArticleDoc> {
                override fun createFromParcel(parcel: Parcel): CreateInventArticleDoc {
                    // readString returns a nullable String, and !! turns a null into a
                    // NullPointerException; writeToParcel stores the non-null docId, so a parcel
                    // written by this class yields a string here.
                    return CreateInventArticleDoc(
                        parcel.readString()!!
                    )
                }

                // Used by the framework when it unparcels arrays of this type; the slots start as
                // null and are filled afterwards.
                override fun newArray(size: Int): Array<CreateInventArticleDoc?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Declared in the body rather than the constructor, so key is left out of the data class
         * equals, hashCode and toString, and it is not read from the parcel but reset by this
         * initializer when createFromParcel builds a new instance.
         */
        override val key: String = KEY
        /**
         * Zero means the parcelled contents carry no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(docId)
        }
    }

    /* Choose article */
    data class ChooseArticle(val article: Article, val barcode: String?) : NavigatorResult() {

        companion object {
            const val KEY = "choose_article"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChooseArticle> {
                // Reads must follow the write order in writeToParcel: the article's fields first,
                // then the barcode string. Reading the barcode first would consume bytes that
                // belong to the article.
                override fun createFromParcel(parcel: Parcel): ChooseArticle {
                    // Uses the nested class's own CREATOR field directly, while most other
                    // variants obtain the creator through parcelableCreator; both rebuild the
                    // nested object from the current parcel position.
                    return ChooseArticle(
                        Article.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ChooseArticle?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The nested article writes its fields inline, with no class name ahead of them, so
            // reading back depends on the creator of the declared type shown above.
            article.writeToParcel(parcel, flags)
            // A null barcode is allowed: writeString records the null, and readString in the
            // creator returns null for it.
            parcel.writeString(barcode)
        }
    }

    /* Choose warehouse */
    data class ChooseWarehouse(val warehouse: Warehouse) : NavigatorResult() {

        companion object {
            const val KEY = "choose_warehouse"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChooseWarehouse> {
                // The parcel holds only the warehouse's own fields, so the whole read is delegated
                // to its creator.
                override fun createFromParcel(parcel: Parcel): ChooseWarehouse {
                    return ChooseWarehouse(
                        Warehouse.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ChooseWarehouse?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            warehouse.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries one changed subject filter; the layout is just the filter item's own fields.
     */
    data class SubjectFilterUpdated(val filterItem: SubjectFilterItem) : NavigatorResult() {

        companion object {
            const val KEY = "subject_filter_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubjectFilterUpdated> {
                override fun createFromParcel(parcel: Parcel): SubjectFilterUpdated {
                    // parcelableCreator, from kotlinx.parcelize, finds the Parcelable.Creator of
                    // the reified type given in angle brackets, so SubjectFilterItem must
                    // implement Parcelable for this to compile.
                    return SubjectFilterUpdated(parcelableCreator<SubjectFilterItem>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<SubjectFilterUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            filterItem.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries a whole list of subject filters, written as a count followed by each item's fields.
     */
    data class SubjectFiltersListUpdated(val filterItems: List<SubjectFilterItem>) :
        NavigatorResult() {

        companion object {
            const val KEY = "subject_filters_list_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubjectFiltersListUpdated> {
                override fun createFromParcel(parcel: Parcel): SubjectFiltersListUpdated {
                    // The first Int is the element count written by writeToParcel; with two
                    // filters the parcel holds 2, then filter A's fields, then filter B's.
                    val size = parcel.readInt()
                    // The ArrayList is given the count as its initial capacity; a count of 0
                    // yields an empty list and the loop body never runs.
                    val mutableList = ArrayList<SubjectFilterItem>(size)
                    // Each pass reads one item from where the previous one ended, so items come
                    // back in the same order they were written.
                    for (i in 0 until size) {
                        mutableList.add(parcelableCreator<SubjectFilterItem>().createFromParcel(parcel))
                    }
                    return SubjectFiltersListUpdated(mutableList)
                }

                override fun newArray(size: Int): Array<SubjectFiltersListUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count must be written before the items, because the creator reads it first to
            // know how many items follow.
            parcel.writeInt(filterItems.size)
            // Items are written in list order, matching the reading loop in the creator.
            filterItems.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Same layout as SubjectFilterUpdated, but for an owner filter item.
     */
    data class OwnerFilterUpdated(val filterItem: OwnerFilterItem) : NavigatorResult() {

        companion object {
            const val KEY = "owner_filter_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnerFilterUpdated> {
                override fun createFromParcel(parcel: Parcel): OwnerFilterUpdated {
                    return OwnerFilterUpdated(parcelableCreator<OwnerFilterItem>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<OwnerFilterUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            filterItem.writeToParcel(parcel, flags)
        }
    }

    /**
     * Same count-then-items layout as SubjectFiltersListUpdated, with owner filter items.
     */
    data class OwnerFiltersListUpdated(val filterItems: List<OwnerFilterItem>) : NavigatorResult() {

        companion object {
            const val KEY = "owner_filters_list_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnerFiltersListUpdated> {
                override fun createFromParcel(parcel: Parcel): OwnerFiltersListUpdated {
                    // The count read here decides how many owner filter items the loop below
                    // reads; for 3 items the loop runs for i = 0, 1, 2.
                    val size = parcel.readInt()
                    val mutableList = ArrayList<OwnerFilterItem>(size)
                    for (i in 0 until size) {
                        mutableList.add(parcelableCreator<OwnerFilterItem>().createFromParcel(parcel))
                    }
                    return OwnerFiltersListUpdated(mutableList)
                }

                override fun newArray(size: Int): Array<OwnerFiltersListUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(filterItems.size)
            filterItems.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Same single-item layout as the other filter updates, with a place filter item.
     */
    data class PlaceFilterUpdated(val filterItem: PlaceFilterItem) : NavigatorResult() {

        companion object {
            const val KEY = "place_filter_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<PlaceFilterUpdated> {
                override fun createFromParcel(parcel: Parcel): PlaceFilterUpdated {
                    return PlaceFilterUpdated(parcelableCreator<PlaceFilterItem>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<PlaceFilterUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            filterItem.writeToParcel(parcel, flags)
        }
    }

    /**
     * Same count-then-items layout as the other filter lists, with place filter items.
     */
    data class PlaceFiltersListUpdated(val filterItems: List<PlaceFilterItem>) : NavigatorResult() {

        companion object {
            const val KEY = "place_filters_list_updated"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<PlaceFiltersListUpdated> {
                override fun createFromParcel(parcel: Parcel): PlaceFiltersListUpdated {
                    // Reads the element count first; the loop then rebuilds that many place filter
                    // items in order.
                    val size = parcel.readInt()
                    val mutableList = ArrayList<PlaceFilterItem>(size)
                    for (i in 0 until size) {
                        mutableList.add(parcelableCreator<PlaceFilterItem>().createFromParcel(parcel))
                    }
                    return PlaceFiltersListUpdated(mutableList)
                }

                override fun newArray(size: Int): Array<PlaceFiltersListUpdated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(filterItems.size)
            filterItems.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Same layout as CreateInventArticleDoc: a single docId string, read back with the same
     * non-null assertion.
     */
    data class CreateInventSubjectDoc(val docId: String) : NavigatorResult() {

        companion object {
            const val KEY = "create_subject_doc"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<CreateInventSubjectDoc> {
                override fun createFromParcel(parcel: Parcel): CreateInventSubjectDoc {
                    // The non-null assertion here matches the non-null docId that writeToParcel
                    // writes.
                    return CreateInventSubjectDoc(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CreateInventSubjectDoc?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(docId)
        }
    }
    /**
     * Same two-part layout as ChooseArticle: the subject's fields first, then the nullable barcode
     * string.
     */
    data class ChooseSubject(val subject: Subject, val barcode: String?) : NavigatorResult() {

        companion object {
            const val KEY = "choose_subject"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChooseSubject> {
                override fun createFromParcel(parcel: Parcel): ChooseSubject {
                    // The subject is read before the barcode to mirror writeToParcel; the barcode
                    // may come back as null.
                    return ChooseSubject(
                        parcelableCreator<Subject>().createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ChooseSubject?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            subject.writeToParcel(parcel, flags)
            parcel.writeString(barcode)
        }
    }

    /**
     * The parcel holds only the owner's fields, written and read through the owner's own
     * Parcelable code.
     */
    data class ChooseOwner(val owner: Owner) : NavigatorResult() {

        companion object {
            const val KEY = "choose_owner"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChooseOwner> {
                // Delegates fully to the Owner creator found by parcelableCreator.
                override fun createFromParcel(parcel: Parcel): ChooseOwner {
                    return ChooseOwner(
                        parcelableCreator<Owner>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ChooseOwner?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            owner.writeToParcel(parcel, flags)
        }
    }

    /**
     * The parcel holds only the place's fields, written and read through the place's own
     * Parcelable code.
     */
    data class ChoosePlace(val place: Place) : NavigatorResult() {

        companion object {
            const val KEY = "choose_place"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChoosePlace> {
                override fun createFromParcel(parcel: Parcel): ChoosePlace {
                    return ChoosePlace(
                        parcelableCreator<Place>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ChoosePlace?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            place.writeToParcel(parcel, flags)
        }
    }

    /**
     * The parcel holds only the organization's fields, written and read through its own Parcelable
     * code.
     */
    data class ChooseOrganization(val organization: Organization) : NavigatorResult() {

        companion object {
            const val KEY = "choose_organization"

            // CREATOR для Parcelable
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChooseOrganization> {
                override fun createFromParcel(parcel: Parcel): ChooseOrganization {
                    return ChooseOrganization(
                        parcelableCreator<Organization>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ChooseOrganization?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override val key: String = KEY
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Whatever the organization writes here must be exactly what its creator reads in
            // createFromParcel above, since nothing else is in this variant's parcel.
            organization.writeToParcel(parcel, flags)
        }
    }

}
