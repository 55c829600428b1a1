/*
 * Defines the actions in the article document-detail menu and gives each one an icon and a label.
 * The `icon` property returns a drawable resource ID. `stringValue` returns the label text, read
 * through a `ResourcesProvider`. Both use exhaustive `when` expressions, so a new constant will
 * not compile until it has both an icon and a label.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

/**
 * The ordinal and `entries` order follow the order in which the constants are declared here.
 */
enum class InventArticleDocDetailMenuListItemType {
    OPEN_CARD,
    OPEN_FORM_PRINT_LABEL,
    ENTER_ARTICLE,
    VIEW_MAIN_IMAGE,
    DELETE_ARTICLE_FROM_DOC,
    ACCEPT_TASK;

    /**
     * The value is worked out again from the `when` on every read and is not stored.
     */
    val icon: Int
        get() = when (this) {
            ACCEPT_TASK -> R.drawable.icon_invent_doc_detail_accept_task
            OPEN_CARD -> R.drawable.icon_invent_doc_detail_open_card
            ENTER_ARTICLE -> R.drawable.icon_add_round
            DELETE_ARTICLE_FROM_DOC -> R.drawable.icon_doc_clear
            OPEN_FORM_PRINT_LABEL -> R.drawable.icon_invent_log_do_print
            VIEW_MAIN_IMAGE -> R.drawable.icon_image_fill
        }

    /**
     * The label is looked up through the given provider each time this is called, so it reflects
     * whatever resources that provider has at that moment.
     */
    fun stringValue(resourcesProvider: ResourcesProvider): String {
        return resourcesProvider.getString(
            when (this) {
                ACCEPT_TASK -> R.string.action_menu_invent_article_doc_detail_accept_task
                OPEN_CARD -> R.string.action_menu_invent_article_doc_detail_open_article_card
                ENTER_ARTICLE -> R.string.action_menu_invent_article_doc_detail_enter_art
                DELETE_ARTICLE_FROM_DOC -> R.string.action_menu_invent_article_doc_detail_remove_article
                OPEN_FORM_PRINT_LABEL -> R.string.action_menu_invent_article_doc_detail_open_print_form
                VIEW_MAIN_IMAGE -> R.string.action_menu_invent_article_doc_detail_view_main_image
            }
        )
    }
}
