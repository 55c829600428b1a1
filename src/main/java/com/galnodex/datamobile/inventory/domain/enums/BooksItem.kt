/*
 * Lists the reference books the app can show and gives each one a localized title through
 * ResourcesProvider and a drawable resource id for its icon.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class BooksItem {
    SUBJECTS,
    ARTICLES,
    OWNERS,
    PLACES,
    WAREHOUSES,
    ORGANIZATIONS
    ;

    /**
     * Every constant needs a branch here and in icon, because both when expressions are returned
     * and so must be exhaustive.
     */
    fun stringValue(resourcesProvider: ResourcesProvider) : String {
        return when (this) {
            SUBJECTS -> resourcesProvider.getString(R.string.title_subject_book)
            ARTICLES -> resourcesProvider.getString(R.string.title_article_book)
            OWNERS -> resourcesProvider.getString(R.string.title_owners_book)
            PLACES -> resourcesProvider.getString(R.string.title_places_book)
            WAREHOUSES -> resourcesProvider.getString(R.string.title_warehouses_book)
            ORGANIZATIONS -> resourcesProvider.getString(R.string.title_organizations_book)
        }
    }

    /**
     * Returns a drawable resource id rather than a loaded image, so the caller resolves it.
     */
    fun icon(): Int {
        return when (this) {
            SUBJECTS -> R.drawable.icon_books_subjects
            ARTICLES -> R.drawable.icon_books_articles
            OWNERS -> R.drawable.icon_books_owners
            PLACES -> R.drawable.icon_books_places
            WAREHOUSES -> R.drawable.icon_books_warehouses
            ORGANIZATIONS -> R.drawable.icons_books_organizations
        }
    }
}
